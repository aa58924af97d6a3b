// Stand-in for ShareSDK's OnekeyShare: no share screen or network; show() hands the share to the target and calls the listener back with what was shared; lastShared() tells a test what was shared last.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;
    private static HashMap<String, Object> last;

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** The last share shown (its fields and "platform"), for tests; null before any. */
    public static HashMap<String, Object> lastShared() {
        return last;
    }

    /**
     * Shows no share screen and always reports success on the main thread, where ShareSDK's can
     * also call onError or onCancel.
     */
    public void show(Context context) {
        final Platform target = ShareSDK.getPlatform(platform);
        final PlatformActionListener listener = callback;
        final HashMap<String, Object> result = new HashMap<String, Object>(params);
        last = new HashMap<String, Object>(params);
        last.put("platform", platform);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(target, ACTION_SHARE, result);
            }
        });
    }
}
