/*
 * Holds one access token and its version as a singleton. checkToken starts a NetworkTask carrying
 * both values, and only when the token is non-empty; with a null or empty token nothing is sent.
 */
package unnamed;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.Singleton;

public class TokenHolder extends Singleton<TokenHolder> {
    private String accessToken;
    private int tokenVersion;

    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getTokenVersion() {
        return tokenVersion;
    }

    public void setTokenVersion(int tokenVersion) {
        this.tokenVersion = tokenVersion;
    }

    public void checkToken() {
        if (StringUtil.isNotEmpty(accessToken)) {
            new NetworkTask(accessToken, tokenVersion) {
                @Override
                protected void onSuccess(Result result) {

                }

                @Override
                protected void onFailed(int statusCode, String msg, String method) {

                }
            }.connect();
        }
    }
}
