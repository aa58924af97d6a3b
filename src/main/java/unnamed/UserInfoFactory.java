/*
 * Builds a Wawaji.UserInfo message with a fixed user id and nickname, creating a new message on
 * each call.
 */
package unnamed;

import com.valrotra.wawa.room.proto.Wawaji;

public class UserInfoFactory {

    private Wawaji.UserInfo userInfo;

    public Wawaji.UserInfo buildUserInfo() {
        Wawaji.UserInfo.Builder builder = Wawaji.UserInfo.newBuilder();
        builder.setUserId(1111111111L)
                .setNickName("devuser");
        return builder.build();
    }
}
