/*
 * Shares one SQLite database among the event tables. Tables are registered through addTable as
 * parallel lists of names and create statements. onCreate runs every registered create statement,
 * and onUpgrade drops and recreates each registered table, discarding stored events whenever
 * DB_VERSION changes. getDatabase returns null until openDatabase has been called.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PingDbHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database = null;
	private static final String DB_NAME = "HappyWawaPingbackEvent.db";
	private static final int DB_VERSION = 2;
	/**
	 * Index i of tableNames pairs with index i of createSqls, and addTable keeps the two lists in
	 * step.
	 */
	private List<String> tableNames = new ArrayList<>();
	private List<String> createSqls = new ArrayList<>();
	
	private static PingDbHelper instance = null;
	
	public static void resetInstance(){
		instance = null;
	}

	public static PingDbHelper getInstance(Context context) {
		if (instance == null) {
			// Later calls ignore their Context and return this first instance until resetInstance
			// clears it.
			instance = new PingDbHelper(context);
		}
		return instance;
	}
	
	public void addTable(String tableName, String sql) {
		tableNames.add(tableName);
		createSqls.add(sql);
	}

	public PingDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only tables registered before the first getWritableDatabase call are created here.
		for (String sql : createSqls) {
			Logger.log("PingBackSQLiteOpenHelper","============>onCreate " + sql);
			db.execSQL(sql);
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.log("PingBackSQLiteOpenHelper","============>onUpgrade DataBase onUpgrade : from  " + oldVersion + " to " + newVersion);
        for (int i = 0; i < createSqls.size(); i++) {
        	Logger.log("PingBackSQLiteOpenHelper","============>onUpgrade DROP TABLE " + tableNames.get(i));
			// IF EXISTS lets the upgrade continue when a registered table does not exist yet.
			db.execSQL("DROP TABLE IF EXISTS " + tableNames.get(i));
			Logger.log("PingBackSQLiteOpenHelper","============>onUpgrade " + createSqls.get(i));
        	db.execSQL(createSqls.get(i));
        }
	}

	public void openDatabase(Context context) {
		database = getWritableDatabase();
	}

	public synchronized SQLiteDatabase getDatabase() {
		return database;
	}

}
