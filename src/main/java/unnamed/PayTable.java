/*
 * SQLite-backed store for pay events, adding a data key and a retry count to the URL and payload
 * columns. Its poll returns the single row with the lowest retry_count; e.g. with counts 0 and 3
 * stored, the count-0 row is sent first, and ties fall to SQLite's row order. Inserts and updates
 * run on the shared helper's database. They log and swallow failures, and do nothing when that
 * database is null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// 支付表

public class PayTable extends SqliteEventStore {

	public PayTable(Context context) {
		super(context, "pay");
	}

	@Override
	public void createTable() {
		this.createTableSql = "CREATE TABLE IF NOT EXISTS " + this.tableName
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "request_url TEXT NOT NULL, " + "data_string TEXT NOT NULL, "
				+ "data_key TEXT NOT NULL, retry_count INTEGER NOT NULL" + ")";
	}

	@Override
	public void prepareQueries() {
		this.pollSql = "SELECT id,request_url,data_string,data_key,retry_count FROM " + this.tableName
				+ " " + "ORDER BY retry_count asc limit 0,1";
	}

	@Override
	public void prepareStatements() {
		this.insertSql = "INSERT INTO " + this.tableName + " VALUES(null, ?, ?, ?, ?)";
	}

	@Override
	public PingEvent readEvent(Cursor cursor) {
		// The base reader fills id, URL and payload; this adds the two pay-only columns, which are
		// present because this table's poll query selects them.
		PingEvent event = super.readEvent(cursor);
		String dataKey = cursor.getString(cursor.getColumnIndex("data_key"));
		int retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"));
		event.setDataKey(dataKey);
		event.setRetryCount(retryCount);
		return event;
	}

	@Override
	public void insertEvent(PingEvent event) {
		try {
			SQLiteDatabase db = dbHelper.getDatabase();
			if (db != null) {
				// Parameters follow the table's column order after id: request_url, data_string,
				// data_key, retry_count.
				db.execSQL(insertSql, new Object[] {
						event.getUrl(),
						event.getDataString(),
						event.getDataKey(),
						event.getRetryCount()
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(getClass().getSimpleName(), "Offer Event Failed.");
		}
	}

	@Override
	public void updateEvent(PingEvent event) {
		try {
			SQLiteDatabase db = dbHelper.getDatabase();
			if (db != null) {
				ContentValues values = new ContentValues();
				values.put("retry_count", event.getRetryCount());
				String[] whereArgs = new String[] {event.getDataKey()};
				// Updates every row with this key, not only the polled id, and changes only
				// retry_count.
				db.update(this.tableName, values, "data_key=?", whereArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log(getClass().getSimpleName(), "UpdateEvent Failed.");
		}
	}
}
