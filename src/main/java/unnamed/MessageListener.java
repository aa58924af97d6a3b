package unnamed;

/**
 * A screen that takes room messages.
 */
public interface MessageListener<T> {
    void onMessage(T message);

    default void onFailed2(String message, boolean flag) {
    }
}
