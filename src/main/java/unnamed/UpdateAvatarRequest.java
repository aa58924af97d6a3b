package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * Sends the clipped avatar, a JPEG in Base64; the server answers the new avatar's address.
 */
public abstract class UpdateAvatarRequest extends BaseRequest {

    public UpdateAvatarRequest(String avatar) {
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + ApiPaths.UPDATE_AVATAR);
        withToken();
        addParam("avatar", avatar);
        // Shows a progress dialog while the upload runs, unlike the room-entry check.
        enableProgressDialog(true);
        registerResponse();
    }

}
