/*
 * Keeps a room's audience list, newest first, in a UserListData whose total count changes with the
 * list. Users who enter before initialize has run are buffered, then merged into the list on the
 * next entry after it. Leaves remove users from the buffer and, once initialized, from the list.
 * Entries and full replacements hold the list to GlobalConfig.watchUserLimit by dropping its last
 * item. Change methods report whether the list changed, and catch and print exceptions instead of
 * throwing.
 */
package unnamed;

import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.UserListData;

import java.util.ArrayList;
import java.util.List;

public class WatchUserManager {
    private static String logTag = "WatchUserLogic";
    /**
     * 观战用户列表数据
     */
    private UserListData userListData;
    /**
     * 列表初始化前进入的用户，初始化后合并进列表
     */
    private List<UserListData.User> pendingUsers = new ArrayList<>();
    /**
     * 列表是否已经初始化完毕
     */
    private boolean initialized = false;

    /**
     * 获取玩家列表数据
     *
     * @return 玩家列表数据
     */
    public UserListData getUserListData() {
        return userListData;
    }

    private UserListData.User findUserById(List<UserListData.User> users, long userId) {
        // Null or empty lists give null; otherwise the first user with a matching id wins.
        if (users == null || users.size() <= 0) {
            return null;
        }
        UserListData.User findUser = null;
        for (UserListData.User user : users) {
            if (user.getUserId() == userId) {
                findUser = user;
                break;
            }
        }
        return findUser;
    }

    /**
     * 玩家进入房间
     *
     * @param user 进入的玩家
     * @return 列表是否有变化
     */
    public boolean enterUser(UserListData.User user) {
        boolean userChanged = false;
        try {
            Logger.log(logTag, "enterUser " + JsonUtils.toJson(user));
            if (user == null)
                return false;

            // Only id, nickname and avatar are carried into the stored copy; other fields of the
            // incoming user are not kept.
            UserListData.User newUser = new UserListData.User();
            newUser.setUserId(user.getUserId());
            newUser.setNickName(user.getNickName());
            newUser.setAvatar(user.getAvatar());

            if (!initialized) {
                // Before initialize the user is only buffered and the call returns false, even
                // though the user appears in the list later.
                pendingUsers.add(newUser);
            } else {
                if (userListData.getData() == null) {
                    userListData.setData(new ArrayList<UserListData.User>());
                }

                int num = userListData.getITotalRecords();

                // Buffered users are prepended first, each unless already listed, so the incoming
                // user still ends up at index 0; the buffer is emptied either way.
                if (pendingUsers.size() > 0) {
                    for (UserListData.User existingUser : pendingUsers) {
                        if (findUserById(userListData.getData(), existingUser.getUserId()) == null) {
                            userListData.getData().add(0, existingUser);
                            userListData.setITotalRecords(num + 1);
                            userChanged = true;
                        }
                    }

                    pendingUsers.clear();
                }

                // 新用户不在列表中就加进来
                if (findUserById(userListData.getData(), user.getUserId()) == null) {
                    userListData.getData().add(0, newUser);
                    userListData.setITotalRecords(num + 1);
                    userChanged = true;
                }
                // 超过观战人数上限时移除最后一条
                int userSize = userListData.getData().size();
                // At most one item is removed per call: with a limit of 50, a list that grows to
                // 51 loses the entry at index 50.
                if (userSize > GlobalConfig.watchUserLimit) {
                    userListData.getData().remove(userSize - 1);
                    userChanged = true;
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the call returns whatever change flag had been set so
            // far.
            e.printStackTrace();
        }
        return userChanged;
    }

    /**
     * 玩家离开房间
     *
     * @param user 离开的玩家
     * @return 列表是否有变化
     */
    public boolean outUser(UserListData.User user) {
        boolean userChanged = false;
        try {
            Logger.log(logTag, "outUser " + JsonUtils.toJson(user));
            if (user == null)
                return false;

            // A user leaving before initialization is taken out of the buffer, which does not
            // count as a list change.
            if (pendingUsers.size() > 0) {
                UserListData.User user2b = findUserById(pendingUsers, user.getUserId());
                if (user2b != null) {
                    pendingUsers.remove(user2b);
                }
            }
            // Leaves affect the list only when it is initialized and non-empty; true comes back
            // only when the user was found and removed.
            if (initialized && userListData.getData() != null && userListData.getData().size() > 0) {
                int num = userListData.getITotalRecords();

                // 减少一个观众的计数
                userListData.setITotalRecords(num - 1);
                UserListData.User user2b = findUserById(userListData.getData(), user.getUserId());
                if (user2b != null) {
                    userListData.getData().remove(user2b);
                    userChanged = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userChanged;
    }

    public void resetInitialized() {
        // Later entries are buffered again; the current list data is kept until initialize
        // replaces it.
        initialized = false;
    }

    /**
     * 初始化
     *
     * @param listData 列表数据
     */
    public void initialize(UserListData listData) {
        // A null argument starts an empty list, and a missing data list is created, so entry
        // handling can always add to it.
        initialized = true;
        if (listData == null) {
            userListData = new UserListData();
        } else {
            userListData = listData;
        }

        if (userListData.getData() == null) {
            userListData.setData(new ArrayList<UserListData.User>());
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Empties the list, the total count and the buffer, but leaves the initialized flag as it
        // was.
        if (userListData != null && userListData.getData() != null) {
            userListData.getData().clear();
            userListData.setITotalRecords(0);
        }

        if (pendingUsers != null) {
            pendingUsers.clear();
        }
    }

    /**
     * 替换用户列表
     */
    public boolean replaceUserList(List<UserListData.User> newGuards) {
        boolean userChanged = false;
        try {
            // Null or empty input leaves the current list unchanged and returns false.
            if (newGuards == null || newGuards.size() == 0)
                return userChanged;

            if (newGuards.size() > 0) {
                userListData.setData(newGuards);
                userChanged = true;
                // The total is the full size of the given list, set before the limit trim below.
                userListData.setITotalRecords(newGuards.size());
            }
            // 超过观战人数上限时移除最后一条
            int userSize = userListData.getData().size();
            if (userSize > GlobalConfig.watchUserLimit) {
                userListData.getData().remove(userSize - 1);
                userChanged = true;
            }
        } catch (Throwable e) {
            // Throwable is caught, so calling this before initialize, when there is no list data
            // yet, returns false instead of failing.
            e.printStackTrace();
        }
        return userChanged;
    }

}
