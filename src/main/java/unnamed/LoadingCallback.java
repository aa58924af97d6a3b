package unnamed;

/**
 * Implemented by the room screens: GameController tells the top activity when a game request
 * starts, finishes, and how it ended.
 */
public interface LoadingCallback {
    void onStart2();

    void onFinish();

    void onResult(boolean success);
}
