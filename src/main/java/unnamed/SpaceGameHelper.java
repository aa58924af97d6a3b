package unnamed;

/**
 * The space games (basketball, diary) can win real prizes: a new game starts without the prizes
 * of the one before.
 */
public class SpaceGameHelper {
    private static String TAG = "SpaceGameHelper";

    /**
     * gameId is only logged.
     */
    public static void onGameStart(long gameId) {
        Logger.log(TAG, "onGameStart " + gameId);
        ArcadeGameManager gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        // Without game info there are no prizes to clear, so nothing changes.
        if (gameManager.getGameInfo() != null) {
            gameManager.setRealRewards(null);
        }
    }
}
