package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Parameter;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.net.NetworkCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Requests go out through the NetworkClient that Platform/MyController create, to a local server,
 * and come back into onSuccess / onFailed on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestTest {
    private HttpServer server;
    /**
     * Reply body by request path; a path not in the map gets a 404 with "no such path".
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Written on the server's thread and read on the test thread.
     */
    private volatile String query;
    private volatile String auth;
    /**
     * Only filled by callbacks run on the main looper, which this thread idles in awaitCall.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Set on the request's worker thread.
     */
    private volatile Thread workerThread;

    @Before
    public void setUp() throws Exception {
        // Loopback on a system-picked port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            query = ex.getRequestURI().getRawQuery();
            auth = ex.getRequestHeaders().getFirst("Authorization");
            String reply = replies.get(ex.getRequestURI().getPath());
            byte[] out = (reply == null ? "no such path" : reply).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        ContextHelper.init(RuntimeEnvironment.getApplication());
        Platform.getInstance().initialize(RuntimeEnvironment.getApplication(), new Parameter(), new ShowSetting(), null);
        // Set after initialize, on the ShowSetting the platform now holds, so every request goes
        // to the local server.
        Platform.getInstance().getShowSetting().setServerPath("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        User user = new User();
        user.setUserId(7);
        user.setUuid("uuid-7");
        user.setAccessToken("token-7");
        MyController.baiscData.setActiveUser(user);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Idles the main looper every 20 ms so posted callbacks run, for up to 15 s. It then demands
     * exactly one callback: none, or a second one, fails.
     */
    private void awaitCall() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, calls.size());
    }

    @Test
    public void okReplyComesBackIntoOnSuccessOnTheMainThread() throws Exception {
        replies.put("/service/user/v1/user/coin/get", "{\"status\":\"OK\",\"data\":42}");
        new UserCoinRequest(false) {
            @Override
            protected void onSuccessRunThread(Result result) {
                // Recorded to show that the work before onSuccess runs off the main thread.
                workerThread = Thread.currentThread();
            }

            @Override
            protected void onSuccess(Result result) {
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                calls.add(result);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                calls.add(status + " " + errorCode + " " + message);
            }
        }.connect();
        awaitCall();
        Result result = (Result) calls.get(0);
        assertEquals(42, result.getJsonData().getIntValue("data"));
        assertNotEquals(Looper.getMainLooper().getThread(), workerThread);
        // withToken: the user goes into the address
        assertTrue(query, query.contains("userId=7") && query.contains("uuid=uuid-7"));
    }

    @Test
    public void failReplyComesBackIntoOnFailedWithItsErrorCode() throws Exception {
        replies.put("/service/user/v1/user/coin/get",
                "{\"status\":\"FAIL\",\"error\":{\"errorCode\":\"00-000-103\",\"errorMessage\":\"not logged in\"}}");
        new UserCoinRequest(false) {
            @Override
            protected void onSuccess(Result result) {
                calls.add(result);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                calls.add(status + " " + errorCode + " " + message);
            }
        }.connect();
        awaitCall();
        // A FAIL body becomes KNOWN_SERVER_ERROR, with the server's errorCode and errorMessage
        // passed through unchanged.
        assertEquals(NetworkCode.KNOWN_SERVER_ERROR + " 00-000-103 not logged in", calls.get(0));
    }

    @Test
    public void httpErrorComesBackIntoOnFailedAsServerError() throws Exception {
        // No reply is registered, so the server answers 404; that maps to UNKNOWN_SERVER_ERROR.
        new UserCoinRequest(false) {
            @Override
            protected void onSuccess(Result result) {
                calls.add(result);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                calls.add(status);
            }
        }.connect();
        awaitCall();
        assertEquals(NetworkCode.UNKNOWN_SERVER_ERROR, calls.get(0));
    }

    @Test
    public void getRequestSendsTheTokenHeaderAndItsParamsAfterTheTokenQuery() throws Exception {
        replies.put("/service/misc/v1/share/info", "{\"status\":\"OK\",\"data\":{}}");
        new ShareInfoRequest(5, ShareInfoRequest.TYPE_LEGACY) {
            @Override
            protected void onSuccess(Result result) {
                calls.add(result);
            }

            @Override
            protected void onFailed(int status, String errorCode, String message) {
                calls.add(status + " " + errorCode + " " + message);
            }
        }.connect();
        awaitCall();
        assertEquals("Bearer token-7", auth);
        // The token travels as a Bearer header. The request's own params follow the token query
        // with '&', never starting a second '?'.
        assertTrue(query, query.contains("&gameId=5") && query.contains("userId=7") && !query.contains("?"));
    }
}
