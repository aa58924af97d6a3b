package unnamed;

/**
 * Implemented by the room screens: the socket controllers hand the top activity each room
 * message (onSuccess2) and each failure (onFailed2).
 */
public interface ResultCallback3<T> {
    /**
     * Does nothing by default, so a screen need only implement onFailed2.
     */
    default void onSuccess2(T message) {
    }

    void onFailed2(String message, boolean flag);
}
