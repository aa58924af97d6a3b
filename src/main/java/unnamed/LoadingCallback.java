package unnamed;

/**
 * Implemented by the room screens: GameController tells the top activity when a game request
 * starts, finishes, and how it ended.
 */
public interface LoadingCallback {
    void onLoadingStart();

    /**
     * Marks the end of the request; onResult says separately whether it succeeded.
     */
    void onFinish();

    void onResult(boolean success);
}
