/*
 * Plays looping background music from the app's assets through one Android MediaPlayer held by
 * this singleton. The play, playOnGame and playUnderWay methods each pick an asset name, stop and
 * release any current player, and hand the name to playInternal. playInternal plays only when
 * there is no active user profile or that profile has background music on; it then builds a player
 * if the field is null, prepares it synchronously and starts it looping. stop releases the player
 * and nulls the field, so the next play builds a fresh one, and start, pause and isPlaying do
 * nothing or return false while no player exists.
 */
package com.dalrerio.media.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.valrotra.lib.model.Singleton;
import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.modules.Constants;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.ResourceUtil;

public class MusicPlayer extends Singleton<MusicPlayer> {

    private String TAG = "MusicPlayer";

    /**
     * Track lists filled once by the static block; play indexes them by cpStatus modulo 5 and 3,
     * which matches their sizes.
     */
    private static List<String> bgMusicFiles = new ArrayList<>();
    private static List<String> bgNewGameMusicFiles = new ArrayList<>();
    private MediaPlayer mMediaPlayer;

    static {
        bgMusicFiles.add("01.ogg");
        bgMusicFiles.add("02.ogg");
        bgMusicFiles.add("03.ogg");
        bgMusicFiles.add("04.ogg");
        bgMusicFiles.add("05.ogg");
        bgNewGameMusicFiles.add("new_game_music_01.ogg");
        bgNewGameMusicFiles.add("new_game_music_02.ogg");
        bgNewGameMusicFiles.add("new_game_music_03.ogg");
    }

    public void play(Context context, long cpStatus, Wawaji.GameType gameType) {
        try {

            if (null != mMediaPlayer) {
                stop();
            }

            // Java's remainder keeps the sign of cpStatus, so the index falls in -4..4 before the
            // clamp and the int cast cannot overflow. For example, cpStatus 12 gives 12 % 5 = 2,
            // "03.ogg", for WAWA and 12 % 3 = 0, "new_game_music_01.ogg", for any other type.
            int index = gameType == Wawaji.GameType.WAWA ? (int)(cpStatus % 5) : (int)(cpStatus % 3);
            // A negative cpStatus such as -7 gives -7 % 5 = -2, which is clamped to 0 so that get
            // does not throw.
            index = index < 0 ? 0 : index;
            String bgMuiscUrl = null;
            if (gameType == Wawaji.GameType.WAWA) {
                bgMuiscUrl = ResourceUtil.format("$0", new String[]{bgMusicFiles.get(index)});
            } else {
                bgMuiscUrl = ResourceUtil.format("$0", new String[]{bgNewGameMusicFiles.get(index)});
            }

            Logger.debug(TAG, Constants.LOG_PREFIX + "bgMuiscUrl " + bgMuiscUrl);

            if (!TextUtils.isEmpty(bgMuiscUrl)) {
                playInternal(context, bgMuiscUrl);
            }

        } catch (Exception ex) {

            ex.printStackTrace();

            Log.e(TAG, "jdoe ********** play ex: " + ex);
        }
    }

    public void playOnGame(Context context, Wawaji.GameType gameType) {
        try {

            if (null != mMediaPlayer) {
                stop();
            }

            String bgMuiscUrl = null;
            // Only three game types map to a file; any other leaves the name null, so the empty
            // check skips playback after the old player has already been stopped, leaving silence.
            if (gameType == Wawaji.GameType.CRAZY_HIPPOS) {
                bgMuiscUrl = "bg_music_crazy_hippos.ogg";
            } else if (gameType == Wawaji.GameType.OCEAN_PARK) {
                bgMuiscUrl = "bg_music_ocean_park.ogg";
            } else if (gameType == Wawaji.GameType.SPACE_DIARY) {
                bgMuiscUrl = "bg_music_space_diary.ogg";
            }

            Logger.debug(TAG, Constants.LOG_PREFIX + "bgMuiscUrl " + bgMuiscUrl);
            if (!TextUtils.isEmpty(bgMuiscUrl)) {
                playInternal(context, bgMuiscUrl);
            }

        } catch (Exception ex) {

            ex.printStackTrace();

            Log.e(TAG, "jdoe ********** play ex: " + ex);
        }
    }

    /**
     * Unlike play and playOnGame, this method does not catch exceptions from stop here, though
     * stop catches its own.
     */
    public void playUnderWay(Context context) {

        if (null != mMediaPlayer) {
            stop();
        }
        playInternal(context, "06.ogg");
    }


    public void playInternal(Context context, String uri) {
        try {

            UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
            // A missing profile counts as music enabled.
            if (userProfile == null || userProfile.isBgMusic()) {

                final AssetFileDescriptor afd =
                        context.getAssets().openFd(uri);

                // After stop the field is null, so the play methods always reach this line with no
                // player and get a new instance.
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
                // The descriptor is closed only after setDataSource has taken its offset and
                // length.
                afd.close();
                // prepare blocks the calling thread until the asset is ready, and it must finish
                // before setLooping and start.
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(true);
                start();
            }
        } catch (Exception ex) {

            ex.printStackTrace();

            Log.e(TAG, "jdoe ********** play ex: " + ex);
        }
    }

    public void start() {

        Log.e(TAG, "jdoe ********** MusicPlayer start");

        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stop() {

        try {
            if (null != mMediaPlayer) {
                // The player is stopped before it is released, and the field is nulled so later
                // calls see no player.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e(TAG, "jdoe ********** MusicPlayer stop");
    }

    public void pause() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isPlaying() {
        try {
            if (null != mMediaPlayer) {
                return mMediaPlayer.isPlaying();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returns false both when no player exists and when the query throws.
        return false;
    }
}
