package com.valrotra.wawa.activities;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrerio.media.player.MusicPlayer;
import com.valrotra.lib.modules.MyController;
import com.valrotra.net.download.DownloadService;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.login.SelectLoginActivity;
import com.valrotra.wawa.activities.newroom.QuickGrabActivity;
import com.valrotra.wawa.model.ABTestConfig;
import com.valrotra.wawa.modules.ConfigsManager;
import com.valrotra.wawa.room.proto.Wawaji;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.ConfigPrefs;
import unnamed.MainDialogManager;
import unnamed.Md5Utils;

/**
 * Settings (home, the "my" tab, settings): the sound, decoding and player switches kept across a
 * restart, with the room's music following them; the update check, download and its MD5 check;
 * logout: the server ends the session, and the device forgets the sign-in and is back on the login
 * chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();

    @Test
    public void logoutEndsTheSessionAndForgetsTheSignIn() throws Exception {
        run.signedIn("o-standin-1", true);
        run.start(SplashActivity.class);
        HomeActivity home = run.waitFront(HomeActivity.class);
        // Kept before logout clears the active user; the last check replays this uuid to the
        // server.
        String uuid = MyController.baiscData.getActiveUser().getUuid();
        ((RadioGroup) home.findViewById(R.id.rg_home_tab)).check(R.id.rb_my);
        run.run(200);
        home.findViewById(R.id.cl_setting).findViewById(R.id.cl_rl_iti).performClick();
        SettingsActivity settings = run.waitFront(SettingsActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        run.waitFront(SelectLoginActivity.class);
        assertNull(MyController.baiscData.getActiveUser());
        assertNull(ConfigsManager.getInstance().getWxOpenIdByCode());
        assertEquals("", ConfigPrefs.getString("uuid"));
        // The old uuid no longer opens a session, so the server ended it, not only the device.
        assertEquals("FAIL", AppDriver.call("login/user/session/login?userId=10001&uuid=" + uuid).getString("status"));
    }

    /**
     * From home to the settings screen; home must already be up and signed in.
     */
    private void settings() {
        run.waitFront(HomeActivity.class);
        run.click(R.id.rb_my);
        run.click(R.id.cl_setting, R.id.cl_rl_iti);
        run.waitFront(SettingsActivity.class);
    }

    /**
     * The id must name a CompoundButton on the front screen, or the cast fails.
     */
    private boolean on(int id) {
        return ((CompoundButton) run.view(id)).isChecked();
    }

    /** Enters the room from its card on the home screen: whether its music plays. */
    private boolean musicInRoom() {
        // Home's pop-ups, due 2 s after it shows again, would cover the list: they are not this test's.
        MainDialogManager.getSingleton(MainDialogManager.class).drainDialogs();
        run.click(R.id.rb_home);
        run.tapRoomCard("Pink Bunny");
        run.waitFront(QuickGrabActivity.class);
        // Waits up to 3000 ms for playback; false if it never starts.
        boolean playing = run.until(() -> MusicPlayer.getSingleton(MusicPlayer.class).isPlaying(), 3000);
        // Finishing the room and following brings home back to the front for the next step.
        run.front().finish();
        run.follow();
        return playing;
    }

    @Test
    public void switchesKeptAcrossARestartAndTheMusicFollows() throws Exception {
        // As host the device plays any sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        run.home();
        assertTrue(musicInRoom());
        settings();
        // A first run starts with both sounds and hardware decoding on.
        assertTrue(on(R.id.switch_bgm) && on(R.id.switch_bgs) && on(R.id.switch_decoding));
        // The stand-in's global config keeps the player out of the A/B test: the player is chosen here.
        assertFalse(on(R.id.switch_player));
        // The pull-stream switch stays hidden while the player switch is off.
        assertEquals(View.GONE, run.view(R.id.switch_pull_stream).getVisibility());
        for (int id : new int[]{R.id.switch_bgm, R.id.switch_bgs, R.id.switch_decoding, R.id.switch_player}) {
            run.click(id);
        }
        // Clicked only after the player switch is on, since until then it is GONE.
        run.click(R.id.switch_pull_stream);

        // A new run, from the launcher with the sign-in kept, reads what was kept.
        run.leave();
        // Clearing the user and reloading configs makes the splash sign in anew, so the switches
        // come from what was saved, not from memory.
        MyController.baiscData.setActiveUser(null);
        // Home pop-ups still pending from the first run are dropped so they do not cover the
        // second.
        MainDialogManager.getSingleton(MainDialogManager.class).drainDialogs();
        ConfigsManager.getInstance().loadConfigs(RuntimeEnvironment.getApplication());
        run.start(SplashActivity.class);
        run.waitFront(HomeActivity.class);
        settings();
        assertFalse(on(R.id.switch_bgm) || on(R.id.switch_bgs) || on(R.id.switch_decoding));
        // Both switches kept on, so the A/B config now reports the CDN line.
        assertTrue(on(R.id.switch_player) && on(R.id.switch_pull_stream));
        assertTrue(ABTestConfig.isCdnLine());
        // Software decoding needs the player's native library, which this host lacks.
        run.click(R.id.switch_decoding);
        run.front().finish();
        run.follow();
        // Background music was switched off, so the room stays silent.
        assertFalse(musicInRoom());
    }

    @Test
    public void anUpdateIsDownloadedAndAPackageWithAnotherMd5Refused() throws Exception {
        run.home();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The name the download uses: channel id and the offered version, 1.0.
        File apk = new File(dir, "HappyWawa_" + MyController.channelId + "_1.0.apk");
        // Saved to restore in finally, since these static fields outlive this test.
        String name = MyController.versionName;
        int code = MyController.versionCode;
        // An older install: the stand-in offers 1.0.
        MyController.versionName = "0.9";
        MyController.versionCode = 0;
        try {
            settings();
            // The hint names 1.0 once the check finds it newer than the installed 0.9.
            run.until(() -> str(R.string.versioncode_update_hint, "1.0").equals(run.text(R.id.tv_versioncode_update_hint)));
            run.click(R.id.layout_check_version);
            run.clickInDialog(R.id.confirm_convert);
            // Not on wifi, the download is asked for once more.
            run.clickInDialog(R.id.confirm_convert);
            // The download is finished when the dialog's cancel button reads as complete.
            run.until(() -> str(R.string.down_load_compelet).equals(((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.tv_bottom_btn_cancle)).getText().toString()));
        } finally {
            MyController.versionName = name;
            MyController.versionCode = code;
        }
        // The MD5 the server names for the package is that of the file on disk.
        assertEquals(AppDriver.call("service/misc/version/check").getJSONObject("data").getString("fileMd5"),
                Md5Utils.fileMd5(apk.getPath()));

        // A package whose MD5 is not the one named is refused and deleted.
        Intent download = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("path", System.getProperty("wawa.standin") + "service/misc/version/download")
                .putExtra("apkName", "other.apk").putExtra("fileMd5", "0123456789abcdef0123456789abcdef");
        RuntimeEnvironment.getApplication().startService(download);
        run.until(() -> str(R.string.loaded_apk_file_not_safe).equals(toast()));
        // The mismatched file is gone as well as refused.
        assertFalse(new File(dir, "other.apk").exists());
    }

    @Test
    public void roomMusicPlaysAgainAfterAPause() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // As on a device, a call in the wrong state throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MusicPlayer music = MusicPlayer.getSingleton(MusicPlayer.class);
        music.play(RuntimeEnvironment.getApplication(), 1, Wawaji.GameType.WAWA);
        music.pause();
        // Back in the room: its music is not playing, so it is played anew.
        music.play(RuntimeEnvironment.getApplication(), 1, Wawaji.GameType.WAWA);
        assertTrue(music.isPlaying());
        // Stopped so the shared MusicPlayer does not keep playing into later tests.
        music.stop();
    }
}
