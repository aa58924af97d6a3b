package unnamed;

import android.app.Activity;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.activities.room.ArcadeRoomActivity;
import com.valrotra.wawa.activities.room.coindozer.CoinDozerRoomActivity;

/**
 * Takes the player out of the arcade room when the server has put them out of it: the room
 * screen on top is closed.
 */
public class RoomExitHelper {
    private static String TAG = "RoomExitHelper";

    public static void exitRoom() {
        Logger.log(TAG, "exitRoom");
        final Activity activity = Platform.getInstance().getTopActivity();
        // Any other top screen is left open; only the two room screens are closed.
        if (activity instanceof ArcadeRoomActivity || activity instanceof CoinDozerRoomActivity) {
            // finish() is posted to the UI thread, so exitRoom may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
