package unnamed;

import android.view.View;

import com.valrotra.wawa.model.socket.MessageData;

/**
 * A room page hosted by the quick-grab screen: told of the host's lifecycle, room messages and
 * game changes.
 */
public interface RoomMessageListener {
    /**
     * These mirror the host activity's callbacks of the same names, so the page follows its
     * lifecycle.
     */
    void onWindowFocusChanged(boolean hasFocus);

    void onRestart();

    void onRelease();

    void onReceiveMessage(MessageData message);

    void onGameStart();

    void onGameEnd();

    void onGameChange(boolean sessionChanged);

    void onDismissDialog(View view);

    void onRefreshRoom();

    void onReloadRoom();

    void onDollAnimReset();

    void onDollAnimClear();
}
