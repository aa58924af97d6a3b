/*
 * Callback interface through which the client receives a push message, a display setting and an
 * Android context.
 */
package unnamed;

import android.content.Context;

import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.model.PushMessage;

public interface ClientCallback {
    public void handlePush(PushMessage pushMessage);
    public void handleSetting(ShowSetting setting);
    public void handleContext(Context context);
}
