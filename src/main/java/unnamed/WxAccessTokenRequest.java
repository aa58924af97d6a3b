package unnamed;

/**
 * Exchanges the WeChat authorization code for an access token by calling the WeChat server
 * directly. The system property wawa.wxTokenUrl points it at another server.
 */
public abstract class WxAccessTokenRequest extends BaseRequest {
    private final String URL = System.getProperty("wawa.wxTokenUrl", "https://api.weixin.qq.com/sns/oauth2/access_token");
    public WxAccessTokenRequest(String appId, String clientToken, String clientSecret) {
        super("GET");
        // The default client is skipped because this host is not the master server.
        isUseDefaultClient = false;
        setRequestAddress(URL);
        addParam("appid", appId);
        addParam("code", clientToken);
        addParam("secret", clientSecret);
        addParam("grant_type", "authorization_code");
        enableProgressDialog(false);
        registerResponse();
    }

}
