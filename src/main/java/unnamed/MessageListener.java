package unnamed;

/**
 * A screen that takes room messages; the socket controllers hand them on as to a ResultCallback3.
 */
public interface MessageListener<T> extends ResultCallback3<T> {
    void onMessage(T message);

    @Override
    default void onSuccess2(T message) {
        onMessage(message);
    }

    /**
     * Failures are ignored by default; only successes reach onMessage.
     */
    @Override
    default void onFailed2(String message, boolean flag) {
    }
}
