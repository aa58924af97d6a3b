package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.ping.PBEventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

/**
 * Pings are kept in SQLite and sent by each channel's sender: a client log that the stand-in
 * accepts leaves the table; a pay ping that fails stays with one more retry, and is dropped once
 * it has failed 30 times.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticManagerTest {

    @Test
    public void pingsAreSentFromSqliteAndFailedPayPingsRetried() throws Exception {
        String gateway = GameServer.startInProcess();
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Platform.getInstance().getShowSetting().setServerPath(gateway.substring(0, gateway.lastIndexOf('/') + 1));
        SQLiteDatabase db = PingDbHelper.getInstance(app).getDatabase();

        // A claw result's stream log, as the room offers it.
        MyController.statisticManager.offerEvent(PBEventType.STREAM_LOG, "client/log", "{\"gameId\":77,\"clawResult\":\"CLAW_FAIL\"}", "77");
        // The senders work on other threads, so the table is polled rather than read once.
        waitFor(db, "SELECT COUNT(*) FROM log", 0);

        // The stand-in has no reply for this path, so the ping fails.
        MyController.statisticManager.offerEvent(PBEventType.PAY, "no/such/ping", "{\"payType\":\"WECHAT\"}", "order-9");
        waitFor(db, "SELECT retry_count FROM pay WHERE data_key='order-9'", 1);

        PingEvent event = new PingEvent();
        event.setUrl(gateway);
        event.setDataString("{}");
        event.setDataKey("order-9");
        // At 30 retries, one more failure removes the row instead of counting it again.
        event.setRetryCount(30);
        new PayRequest(event).onFailure(1, "refused");
        assertEquals(0, count(db, "SELECT COUNT(*) FROM pay"));
    }

    private static void waitFor(SQLiteDatabase db, String sql, int expected) throws InterruptedException {
        // Polls for up to 200 × 50 ms = 10 s, then asserts, with the SQL as the failure message.
        for (int i = 0; i < 200 && count(db, sql) != expected; i++) {
            Thread.sleep(50);
        }
        assertEquals(sql, expected, count(db, sql));
    }

    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            // Gives -1 when no row matches, so a deleted row is not mistaken for a count of 0.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
