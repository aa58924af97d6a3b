// Stand-in for an anti-fraud device-id SDK: it makes a stable id from the app id and ANDROID_ID and reports it to the callback.
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdHelper {
    private static Callback2 callback;
    private static String deviceId = "";

    public static void setCallback(Callback2 cb) {
        callback = cb;
    }

    public static void init(Context context, Builder builder) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = UUID.nameUUIDFromBytes((builder.appId + ":" + androidId).getBytes()).toString().replace("-", "");
        if (callback != null) {
            callback.onResult(deviceId, 0);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static class Builder {
        private String appId;
        private String channel;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    public interface Callback2 {
        void onResult(String deviceId, int code);
    }
}
