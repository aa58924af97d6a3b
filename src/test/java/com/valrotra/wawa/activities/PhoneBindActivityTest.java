package com.valrotra.wawa.activities;

import static com.valrotra.wawa.AppDriver.str;
import static com.valrotra.wawa.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.AppDriver;
import com.valrotra.wawa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A phone bound from the "my" tab's settings (account safety): the code sent to it binds it, and a
 * wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCodeSentBindsThePhoneAndAWrongOneIsRefused() throws Exception {
        app.home();
        app.click(R.id.rb_my);
        app.click(R.id.cl_setting, R.id.cl_rl_iti);
        app.waitFront(SettingsActivity.class);
        app.click(R.id.layout_settings_account_safety);
        app.waitFront(AccountSafetyActivity.class);
        app.click(R.id.layout_bind_phone);
        app.waitFront(PhoneBindActivity.class);
        app.type(R.id.et_phone_bind_phone_input, "13800138000");
        app.click(R.id.tv_phone_bind_get_verification);
        // The code sent to the phone is read back from the server by phone number.
        String code = AppDriver.call("standin/sms?phone=13800138000").getString("data");

        // This is a wrong code of the same length: the first digit becomes 9, or 0 if it already
        // was 9. For example, "123456" becomes "923456" and "987654" becomes "087654".
        app.type(R.id.et_phone_bind_verification_input, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        app.click(R.id.tv_phone_bind_commit);
        assertEquals("wrong verification code", toast());
        // A refused code keeps the bind screen in front.
        assertTrue(app.front() instanceof PhoneBindActivity);

        app.type(R.id.et_phone_bind_verification_input, code);
        app.click(R.id.tv_phone_bind_commit);
        app.waitFront(AccountSafetyActivity.class);
        assertEquals(str(R.string.bind_success), toast());
        assertEquals("13800138000", app.text(R.id.tv_bind_phone_number));
        // The server's copy of the user now carries the bound phone.
        assertEquals("13800138000", AppDriver.call("login/user/session/login?userId=10001&uuid="
                + MyController.baiscData.getActiveUser().getUuid()).getJSONObject("data").getString("cellPhone"));
    }
}
