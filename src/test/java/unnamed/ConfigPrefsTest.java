package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigPrefsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set up before any ConfigPrefs call; the calls below that take no context must reach the
        // same settings as those given app.
        ContextHelper.init(app);
    }

    @Test
    public void settingsKeepTheirValuesWhicheverFormWroteThem() {
        // UserAuthManager writes with a screen as context, LoginHelper and ProfileHelper read
        ConfigPrefs.putString(app, "uuid", "u-1");
        // The forms with and without a context share one store, so either reads what the other
        // wrote.
        ConfigPrefs.putLong("userid", 42L);
        assertEquals("u-1", ConfigPrefs.getString("uuid"));
        assertEquals(42L, ConfigPrefs.getLong("userid", 0L));
        assertEquals("u-1", ConfigPrefs.getString(app, "uuid", ""));
        // SelectLoginActivity shows the guide pages until it has stored false
        assertTrue(ConfigPrefs.getBoolean("showGuideVP", true));
        ConfigPrefs.putBoolean("showGuideVP", false);
        assertFalse(ConfigPrefs.getBoolean("showGuideVP", true));
        // CommonUtils compares the stored version code with -1 for "never stored"
        assertEquals(-1, ConfigPrefs.getInt("VERSION_CODE", -1));
        // -1 is the default meaning "never stored", so the first read above must give -1.
        ConfigPrefs.putInt("VERSION_CODE", 7);
        assertEquals(7, ConfigPrefs.getInt("VERSION_CODE", -1));
    }

    @Test
    public void savedConfigComesBackFromTheBackupWhenTheFileIsLost() {
        // LocalCache.saveConfig writes it, MyController.onLoad reads it and then the backup
        SdFolderManager.setRootFolder("wawa");
        // The root folder is set first so the save also writes the backup that readBackup returns.
        assertNull(ConfigStorage.read(app, "cfg", true));
        ConfigStorage.save(app, "{\"uuid\":\"u-1\"}", "cfg", true);
        assertEquals("{\"uuid\":\"u-1\"}", ConfigStorage.read(app, "cfg", true));
        // The main copy is the file of that name in getFilesDir; with it deleted, read gives null
        // while the backup still holds the text.
        assertTrue(new File(app.getFilesDir(), "cfg").delete());
        assertNull(ConfigStorage.read(app, "cfg", true));
        assertEquals("{\"uuid\":\"u-1\"}", ConfigStorage.readBackup(app, "cfg", true));
    }
}
