package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts that signed in on this device with a name and password, one row a name.
 */
public class UserLoginDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_login.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every saved account.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "account";

    public UserLoginDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which makes CONFLICT_REPLACE in saveAccount overwrite by
        // name.
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Adds the account, or gives a name already there its new password.
     */
    public void saveAccount(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        // Replace deletes the old row and inserts the new one, so a name keeps one row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The account of that name, null when there is none.
     */
    public UserAccount findAccount(String username) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                "username = ?", new String[]{username}, null, null, null);
        try {
            // Only the password is kept; column 1 is password in the query's column list.
            return cursor.moveToFirst() ? new UserAccount(cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }

    public static class UserAccount {
        private final String password;

        public UserAccount(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }
    }
}
