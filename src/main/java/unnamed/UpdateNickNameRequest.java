/*
 * Token-carrying request that sends a new nickname to the UPDATE_NICK_NAME path under the key
 * nickName.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

public abstract class UpdateNickNameRequest extends BaseRequest {

    public UpdateNickNameRequest(String nickName) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.UPDATE_NICK_NAME);
        withToken();
        addParam("nickName", nickName);
        registerResponse();
    }

}
