package com.valrotra.wawa.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valrotra.lib.modules.MyController;
import com.valrotra.showuilib.ui.custom.ImageEdittextImage;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigPrefs;

/**
 * Password login: the fields are checked on the device, then the password goes out RSA-encrypted
 * (the stand-in refuses one that is not an RSA block).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final AppDriver run = new AppDriver();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Each test starts on a fresh login screen.
        login = run.start(LoginActivity.class);
    }

    private void fill(String name, String password) {
        ((ImageEdittextImage) login.findViewById(R.id.iet_user_name)).getEditText().setText(name);
        ((ImageEdittextImage) login.findViewById(R.id.iet_password)).getEditText().setText(password);
        // The click goes to the login button's inner layout, which holds the listener.
        login.findViewById(R.id.lt_login).findViewById(R.id.ll_ltb_linear).performClick();
    }

    @Test
    public void anEmptyFieldIsRefusedAndAFullOneSignsIn() throws Exception {
        fill("player1", "");
        // Gives the toast 500 ms to show.
        run.run(500);
        assertEquals(login.getString(R.string.input_password_null), ShadowToast.getTextOfLatestToast());
        assertNull(MyController.baiscData.getActiveUser());

        fill("player1", "secret1");
        run.waitFront(HomeActivity.class);
        // player1 signs in as userId 10001.
        assertEquals(10001, MyController.baiscData.getActiveUser().getUserId());
    }

    @Test
    public void aSignInKeepsNoPasswordOnTheDevice() throws Exception {
        fill("player1", "secret1");
        run.waitFront(HomeActivity.class);
        // Neither the prefs nor the user cache keep the password after a sign-in.
        assertEquals("", ConfigPrefs.getString("password"));
        assertEquals("", MyController.userInfoCache.getPassword());
    }

    @Test
    public void anEmptyFieldIsNamedBeforeABadlyFormedOne() throws Exception {
        // A badly formed name with an empty password: the empty field is named first.
        fill("pl", "");
        run.run(300);
        assertEquals(login.getString(R.string.input_password_null), ShadowToast.getTextOfLatestToast());
        fill("pl", "secret1");
        run.run(300);
        // With the password filled, the name's format is the error reported.
        assertEquals(login.getString(R.string.input_username_or_mobile_error), ShadowToast.getTextOfLatestToast());
        assertNull(MyController.baiscData.getActiveUser());
    }
}
