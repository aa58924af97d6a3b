package unnamed;

import android.view.View;

import com.valrotra.wawa.model.socket.MessageData;

/**
 * What a quick-grab page hears from QuickGrabActivity: its lifecycle, the swipes to the next or
 * last room, the rooms as they load, and the room's messages and game results.
 */
public interface QuickGrabPageListener {
    void onActivityRestart();

    void onWindowFocusChanged(boolean hasFocus);

    void onVoiceInteractionStopped();

    /**
     * Swipes and room loads are separate calls: onScrollToNext pairs with onNextRoomLoaded, and
     * onScrollToLast with onLastRoomLoaded.
     */
    void onScrollToNext();

    void onScrollToLast();

    void onNextRoomLoaded();

    void onLastRoomLoaded();

    void onMessage(MessageData message);

    void onLoadingStart();

    void onLoadingFinish();

    void onResult(boolean success);

    void onDismissClicked(View view);
}
