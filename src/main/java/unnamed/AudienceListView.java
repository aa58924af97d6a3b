/*
 * Keeps the watcher list in step with audience messages from the room socket. Both onMessage and
 * onError cast their argument to Wawaji.Out and pass it to handleAudienceOut. That method updates
 * the total count and hands enter, leave or full-list changes to the game timer of the shared
 * ArcadeGameManager. The watch number is redrawn only when the timer reports a change.
 */
package unnamed;

import android.view.View;

import com.valrotra.wawa.model.UserListData;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 线上队列盼着你，玩家观看视图
 */


public class AudienceListView extends WatchUserView implements SocketListener {

    private ArcadeGameManager gameManager;


    public AudienceListView(View rootView) {
        super(rootView);
        gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    }

    @Override
    public void loadUserList() {
        // No list is fetched here; the timer starts with no data, and replaceUserList fills it
        // when an AUDIENCE message arrives.
        gameManager.getGameTimer().initialize((UserListData) null);
    }

    @Override
    public void onMessage(Object messageObject) {
        Wawaji.Out out = (Wawaji.Out) messageObject;
        handleAudienceOut(out);
    }

    @Override
    public void onError(Object errorObject) {
        Wawaji.Out out = (Wawaji.Out) errorObject;
        handleAudienceOut(out);
    }


    public void handleAudienceOut(Wawaji.Out out) {
        Wawaji.Out.OutMessageTypeCase caseType = out.getOutMessageTypeCase();

        // Only messages without an out type are treated as audience updates; any other message
        // passes through untouched.
        if (!out.hasOutType()) {
            if (caseType ==
                    Wawaji.Out.OutMessageTypeCase.AUDIENCE_ENTER) {
                Wawaji.AudienceEnter rspd = out.getAudienceEnter();
                List<Wawaji.UserInfo> users = rspd.getUserInfoList();
                UserListData.User joinUser = firstUser(users);
                // The total comes from the server count even when no user is parsed. For example,
                // an AudienceEnter with three users and audienceNumber 57 sets the total to 57 and
                // passes only the first user to enterUser.
                setTotalRecords(rspd.getAudienceNumber());
                if (joinUser != null && gameManager.getGameTimer().enterUser(joinUser)) {
                    updateWatchNumber(false);
                }
            } else if (caseType ==
                    Wawaji.Out.OutMessageTypeCase.AUDIENCE_LEAVE) {
                Wawaji.AudienceLeave rspd = out.getAudienceLeave();
                List<Wawaji.UserInfo> users = rspd.getUserInfoList();
                UserListData.User leaveUser = firstUser(users);
                setTotalRecords(rspd.getAudienceNumber());
                if (leaveUser != null && gameManager.getGameTimer().outUser(leaveUser)) {
                    updateWatchNumber(false);
                }
            } else if (caseType ==
                    Wawaji.Out.OutMessageTypeCase.AUDIENCE) {
                Wawaji.Audience rspd = out.getAudience();
                List<Wawaji.UserInfo> users = rspd.getUserInfoList();
                setTotalRecords(rspd.getAudienceNumber());
                // An empty list leaves the timer's current list in place; only the total changes.
                if (users != null && users.size() > 0) {
                    List<UserListData.User> userList = toUsers(users);
                    if (gameManager.getGameTimer().replaceUserList(userList)) {
                        updateWatchNumber(false);
                    }
                }
            }
        }
    }


    private List<UserListData.User> toUsers(List<Wawaji.UserInfo> users) {
        List<UserListData.User> userList = new ArrayList<>();
        if (users != null || users.size() != 0) {
            for (int i = 0; i < users.size(); i++) {
                Wawaji.UserInfo one = users.get(i);
                // Null entries are skipped, so the result can be shorter than the input.
                if (one != null) {
                    UserListData.User user = new UserListData.User();
                    user.setUserId(one.getUserId());
                    user.setNickName(one.getNickName());
                    user.setAvatar(one.getAvatar());
                    userList.add(user);
                }
            }
        }
        return userList;
    }

    /**
     * Copies the id, nickname and avatar of the first entry only. Returns null for a null or empty
     * list, and callers check for that before touching the timer.
     */
    private UserListData.User firstUser(List<Wawaji.UserInfo> users) {
        UserListData.User joinUser = null;
        if (users != null && users.size() != 0) {
            Wawaji.UserInfo one = users.get(0);
            joinUser = new UserListData.User();
            joinUser.setUserId(one.getUserId());
            joinUser.setNickName(one.getNickName());
            joinUser.setAvatar(one.getAvatar());
        }
        return joinUser;
    }

    public void onOutIgnored(Wawaji.Out out) {
    }

}
