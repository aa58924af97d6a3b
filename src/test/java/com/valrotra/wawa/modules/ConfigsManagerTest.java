package com.valrotra.wawa.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valrotra.lib.model.User;
import com.valrotra.lib.model.WxOpenIdByCode;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.GlobalConfigData;
import com.valrotra.wawa.model.UserProfile;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.JsonUtils;

/**
 * The plain Application runs no app start, so restart() loads the configs itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigsManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        restart();
    }

    /** A new run of the app: the manager is made anew and MyApplication loads the configs. */
    private ConfigsManager restart() throws Exception {
        // Clears the private static "instance" so getInstance() builds a new manager, as a new run
        // would; renaming the field breaks this.
        Field instance = ConfigsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With no active user, no profile is found until signIn.
        MyController.baiscData.setActiveUser(null);
        // The same Application is kept, so only what saveConfig stored outlives the restart.
        ConfigsManager.getInstance().loadConfigs(app);
        return ConfigsManager.getInstance();
    }

    /**
     * Only the user id is set; profiles are told apart by it, as users 7 and 8 show.
     */
    private static void signIn(int userId) {
        User user = new User();
        user.setUserId(userId);
        MyController.baiscData.setActiveUser(user);
    }

    @Test
    public void profileAndWeChatLoginOutliveARestartWhileTheRunsConfigDoesNot() throws Exception {
        ConfigsManager configs = ConfigsManager.getInstance();
        assertNull("nobody signed in", configs.getActiveUserProfile());
        signIn(7);
        UserProfile profile = configs.getActiveUserProfile();
        assertTrue("a new profile plays music", profile.isBgMusic());
        // SettingsActivity turns the music off, RoomViewController notes a rule guide seen
        profile.setBgMusic(false);
        profile.setPayCurrencyType(2);
        profile.addShowGameRuleGuide("MONSTER_HUNTER", true);
        configs.saveUserProfile(profile);
        WxOpenIdByCode wx = new WxOpenIdByCode();
        wx.setOpenid("o-1");
        wx.setRefresh_token("r-1");
        configs.saveConfig(app, ConfigsManager.WX_CONFIG, JsonUtils.toJson(wx));
        // Set in memory but never saved, hence null after the restart.
        configs.setGlobalConfigData(new GlobalConfigData());

        configs = restart();
        assertNull("the global config is synced again each run", configs.getGlobalConfigData());
        assertEquals("o-1", configs.getWxOpenIdByCode().getOpenid());
        assertEquals("r-1", configs.getWxOpenIdByCode().getRefresh_token());
        signIn(7);
        profile = configs.getActiveUserProfile();
        assertFalse(profile.isBgMusic());
        assertEquals(2, profile.getPayCurrencyType());
        assertTrue(profile.getShowGameRuleGuide().get("MONSTER_HUNTER"));
        signIn(8);
        // User 8 gets a new profile's defaults; user 7's settings do not carry over.
        assertTrue("another user has a profile of their own", configs.getActiveUserProfile().isBgMusic());
    }

    @Test
    public void aClearedWeChatLoginStaysClearedAfterARestart() throws Exception {
        ConfigsManager configs = ConfigsManager.getInstance();
        WxOpenIdByCode wx = new WxOpenIdByCode();
        wx.setOpenid("o-1");
        configs.saveConfig(app, ConfigsManager.WX_CONFIG, JsonUtils.toJson(wx));
        assertNotNull(configs.getWxOpenIdByCode());
        // LoginHelper.clearWxLogin
        configs.saveConfig(app, ConfigsManager.WX_CONFIG, "");
        configs.setWxOpenIdByCode(null);
        assertNull(configs.getWxOpenIdByCode());
        assertNull(restart().getWxOpenIdByCode());
    }
}
