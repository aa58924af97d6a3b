package com.valrotra.wawa.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.valrotra.wawa.model.UserProfile;
import com.valrotra.wawa.modules.ConfigsManager;

import java.util.Locale;

import unnamed.ErrorLog;

/**
 * The room's sound effects: one short sound per MusicType, loaded from assets/sound/<type>.wav
 * by init and played only while the profile's sound-effect setting is on.
 */
public class SoundPlayUtils {

    public enum MusicType {
        GO, OPER, TIME_COUNT_DOWN, GAME_FAIL, GAME_SUCCESS, READY_GO, DOWN_MACHINE, NEW_GAME_REWARD,
        EAT_BALL, ADVANCE, SHOT, ECPTOMA_BALL, SEND_BALL, BUY_BALL;

        public int getValue() {
            return ordinal();
        }
    }

    private static SoundPool soundPool;
    /**
     * Indexed by MusicType ordinal, so reordering the enum changes the numbers callers pass to
     * play.
     */
    private static int[] soundIds = new int[MusicType.values().length];
    private static int streamId;

    public static void init(Context context) {
        // Loads only once; later calls do nothing until release.
        if (soundPool != null) {
            return;
        }
        // At most 4 sounds play at the same time.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        for (MusicType type : MusicType.values()) {
            String asset = "sound/" + type.name().toLowerCase(Locale.US) + ".wav";
            try {
                // A failed load leaves the slot at 0, which is not a loaded sound id.
                soundIds[type.getValue()] = soundPool.load(context.getAssets().openFd(asset), 1);
            } catch (Exception e) {
                ErrorLog.log("SoundPlayUtils", "cannot load " + asset);
            }
        }
    }

    public static void play(int value) {
        UserProfile userProfile = ConfigsManager.getInstance().getActiveUserProfile();
        // With no active profile, sounds play.
        if (soundPool != null && (userProfile == null || userProfile.isSoundEffect())) {
            // Only the last stream is kept, so stop ends only the latest sound.
            streamId = soundPool.play(soundIds[value], 1f, 1f, 1, 0, 1f);
        }
    }

    public static void stop() {
        if (soundPool != null) {
            soundPool.stop(streamId);
        }
    }

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            // Cleared so that a later init can load the sounds again.
            soundPool = null;
        }
    }
}
