package unnamed;

import com.valrotra.wawa.activities.room.event.EventType;

/**
 * Callback for room events.
 */
public interface EventCallback {
    /**
     * Receives one room event type per call.
     */
    public void onEvent(EventType eventType);
}
