package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.Singleton;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;

/**
 * The active user's access token. The token is a JWT whose payload carries exp, sub and created
 * in milliseconds; a new one is had by logging in again with the stored session.
 */
public class AuthTokenManager extends Singleton<AuthTokenManager> {
    private static final String TAG = "AuthTokenManager";

    /**
     * The payload of the token, null when it is not a token that can be read.
     */
    public User.AuthToken parseToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        // A JWT is header.payload.signature, and only the payload is read; the signature is not
        // checked here.
        String[] parts = accessToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            // JWT parts are base64url without padding, so these flags are needed to decode them.
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return JSON.parseObject(new String(payload, "UTF-8"), User.AuthToken.class);
        } catch (Exception e) {
            Logger.log(TAG, "parseToken " + e);
            return null;
        }
    }

    /**
     * True when the active user's token has an expiry and it has passed by the server's clock.
     */
    public boolean isTokenExpired() {
        User user = MyController.baiscData.getActiveUser();
        // No token, or no positive expiry, counts as not expired, so refreshToken renews nothing.
        if (user == null || user.getAuthToken() == null || user.getAuthToken().getExp() <= 0) {
            return false;
        }
        // The server's clock is the local time plus the stored difference. For example, local 1000
        // with diff -200 gives 800.
        long now = System.currentTimeMillis() + MyController.baiscData.getTimeServerDiff();
        return user.getAuthToken().getExp() <= now;
    }

    /**
     * Logs in again with the active user's session and takes the new token, session and refresh
     * token onto that user.
     */
    public void queryToken(final ResponseCallback callback) {
        final User user = MyController.baiscData.getActiveUser();
        if (user == null) {
            if (callback != null) {
                // Fails at once with status -1; no request is sent.
                callback.onFailure(-1, "no active user", null);
            }
            return;
        }
        new SessionLoginRequest(user.getUuid(), user.getUserId()) {
            @Override
            protected void onSuccess(Result result) {
                User fresh = JSON.parseObject(result.getJsonData().getString("data"), User.class);
                // The active user object is updated in place, so every holder of it sees the new
                // token.
                user.setUuid(fresh.getUuid());
                user.setAccessToken(fresh.getAccessToken());
                user.setRefreshToken(fresh.getRefreshToken());
                // An unreadable token leaves authToken null, which isTokenExpired treats as not
                // expired.
                user.setAuthToken(parseToken(fresh.getAccessToken()));
                // The new uuid is kept in preferences for the next session login.
                ConfigPrefs.putString("uuid", fresh.getUuid());
                Logger.log(TAG, "queryToken ok, expires " + (user.getAuthToken() != null ? user.getAuthToken().getExp() : 0));
                if (callback != null) {
                    callback.onSuccess3(user.getAuthToken());
                }
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                Logger.log(TAG, "queryToken failed " + errorCode + " " + message);
                if (callback != null) {
                    callback.onFailure(status, errorCode, message);
                }
            }
        }.connect();
    }

    /**
     * The server refused the token: a new one is asked for.
     */
    public void requestToken() {
        // Unlike refreshToken, this renews whether or not the token has expired.
        queryToken(null);
    }

    /**
     * Asked when the app comes to the front: an expired token of a signed-in user is renewed.
     */
    public void refreshToken() {
        if (MyController.baiscData.getActiveUser() != null && isTokenExpired()) {
            queryToken(null);
        }
    }
}
