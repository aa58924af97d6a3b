/*
 * Builds a GET request for a game's share info. The type argument chooses between two endpoint
 * paths, and the token is attached both as a header and through withToken.
 */
package unnamed;

import com.valrotra.lib.modules.Platform;

/**
 * 请求分享数据
 *
 */
public abstract class ShareInfoRequest extends BaseRequest {

    /**
     * 请求类型 ： 原来的
     */
    public static final int TYPE_LEGACY = 0;
    /**
     * 请求类型 ： 新的
     */
    public static final int TYPE_NEW = 1;

    public ShareInfoRequest(long gameId, int type) {
        super("GET");
        // Only TYPE_LEGACY (0) selects the original path; any other value, not just TYPE_NEW,
        // selects the new share path.
        if (type == TYPE_LEGACY) {
            setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/misc/v1/share/info");
        } else {
            setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/misc/v1/share/new/info");
        }
        headerWithToken();
        // The gameId is sent as a string rather than as a number.
        addParam("gameId", String.valueOf(gameId));
        withToken();
        enableProgressDialog(false);
        registerResponse();
    }

}
