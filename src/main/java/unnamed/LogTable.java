/*
 * SQLite-backed store for log events in a table named "log" with an autoincrement id, the request
 * URL and the payload. Its poll query selects the row with the smallest id, so events go out in
 * insertion order. On an empty table MIN(id) is null and no row matches.
 */
package unnamed;

import android.content.Context;

// 统计表

public class LogTable extends SqliteEventStore {

	public LogTable(Context context) {
		super(context, "log");
	}

	@Override
	public void createTable() {
		this.createTableSql = "CREATE TABLE IF NOT EXISTS " + this.tableName
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "request_url TEXT NOT NULL, "
				+ "data_string TEXT NOT NULL"
				+ ")";
	}

	@Override
	public void prepareQueries() {
		this.pollSql = "SELECT id,request_url,data_string FROM " + this.tableName
				+ " " +"WHERE id=(SELECT MIN(id) FROM "+ this.tableName +")";
	}

	@Override
	public void prepareStatements() {
		// Passing null for id lets AUTOINCREMENT assign it, and the two placeholders take the URL
		// and the payload in column order.
		this.insertSql = "INSERT INTO " + this.tableName + " VALUES(null, ?, ?)";
	}

}
