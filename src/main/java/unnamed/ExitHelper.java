package unnamed;

import com.dalrerio.media.player.MusicPlayer;

/**
 * Lets go of what runs for a session when the player leaves the app: the game sockets and the
 * music.
 */
public class ExitHelper {

    public static void releaseAll() {
        GameController.getSingleton(GameController.class).closeSocket();
        MusicPlayer.getSingleton(MusicPlayer.class).stop();
    }
}
