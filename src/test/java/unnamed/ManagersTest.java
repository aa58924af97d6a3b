package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.valrotra.lib.event.LoginEvent;
import com.valrotra.lib.event.LogoutEvent;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.IResponse;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.responser.LoginResponser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {

    @After
    public void tearDown() {
        // The active user is static in MyController; it is cleared so no test sees another's user.
        MyController.baiscData.setActiveUser(null);
    }

    @Test
    public void platformEventsReachTheirHandlersOnly() {
        EventManager events = new EventManager();
        events.init(RuntimeEnvironment.getApplication());
        final List<Integer> results = new ArrayList<>();
        // An anonymous subclass of LoginResponser; results records each code it is handed.
        LoginResponser responser = new LoginResponser(new IResponse<User>() {
            @Override
            public void onResponse(int code, User data) {
                results.add(code);
            }
        }) {
        };
        events.register(responser);
        // A LogoutEvent must not reach a LoginResponser.
        events.post(new LogoutEvent(1, null));
        assertTrue("a logout is not a login", results.isEmpty());
        events.post(new LoginEvent(3, new User()));
        assertEquals(1, results.size());
        assertEquals(3, (int) results.get(0));
        // Once unregistered, the responser gets nothing more, so the count stays at 1.
        events.unregister(responser);
        events.post(new LoginEvent(4, new User()));
        assertEquals(1, results.size());
    }

    @Test
    public void accountsKeepTheLastPasswordSaved() {
        UserLoginDatabase db = new UserLoginDatabase(RuntimeEnvironment.getApplication());
        assertNull(db.findAccount("player1"));
        db.saveAccount("player1", "a");
        // Saving the same account again replaces its password. Text with a quote and SQL words is
        // stored and read back literally.
        db.saveAccount("player1", "b'; DROP TABLE account; --");
        db.saveAccount("player2", "c");
        assertEquals("b'; DROP TABLE account; --", db.findAccount("player1").getPassword());
        assertEquals("c", db.findAccount("player2").getPassword());
        db.close();
    }

    /**
     * A header.payload.sig token in URL-safe base64 with no padding or wrapping. parseToken
     * accepts the fake ".sig" part, and exp is compared in milliseconds against currentTimeMillis.
     */
    private static String token(long exp) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(), flags) + "."
                + Base64.encodeToString(("{\"sub\":7,\"exp\":" + exp + "}").getBytes(), flags) + ".sig";
    }

    @Test
    public void aTokenIsExpiredOnlyPastItsExpiry() {
        AuthTokenManager tokens = AuthTokenManager.getSingleton(AuthTokenManager.class);
        assertNull(tokens.parseToken("not-a-token"));
        // With nobody signed in, no token counts as expired.
        assertFalse("nobody signed in", tokens.isTokenExpired());
        User user = new User();
        user.setAuthToken(tokens.parseToken(token(System.currentTimeMillis() + 60000)));
        assertEquals(7, user.getAuthToken().getSub());
        MyController.baiscData.setActiveUser(user);
        assertFalse(tokens.isTokenExpired());
        user.setAuthToken(tokens.parseToken(token(System.currentTimeMillis() - 1000)));
        assertTrue(tokens.isTokenExpired());
    }

    @Test
    public void alipayAnswersAreRead() {
        assertEquals("6001", new AliPayResultParser(new PayTask(null).pay("order")).getResultStatus());
        // The paid flag is static on PayTask, so it is reset in finally. Unpaid gives "6001", paid
        // gives "9000".
        PayTask.setPaid(true);
        try {
            assertEquals("9000", new AliPayResultParser(new PayTask(null).pay("order")).getResultStatus());
        } finally {
            PayTask.setPaid(false);
        }
        // An empty answer has no status, giving null.
        assertNull(new AliPayResultParser("").getResultStatus());
    }
}
