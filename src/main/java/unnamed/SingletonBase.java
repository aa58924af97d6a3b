package unnamed;

/**
 * Base of the game-side singletons (GameController, PlayerController): the shared game info of
 * GameSession, and the camera that the player shows, -1 until one is chosen.
 */
public abstract class SingletonBase<T> extends GameSession<T> {
    /**
     * -1 means no camera; it is not a valid index.
     */
    protected int cameraIndex = -1;
}
