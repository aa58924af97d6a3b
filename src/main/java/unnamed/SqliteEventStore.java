/*
 * Stores PingEvents (id, request URL, data string) in one table of the shared PingDbHelper
 * database. open runs the subclass hooks createTable, prepareQueries and prepareStatements, then
 * registers the table with createTableSql, so it must precede the other calls. Every operation
 * fetches the database from the helper and does nothing if it is null. Deletes, polls and inserts
 * catch errors and log them; close and clear do not.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.WeakReference;

public abstract class SqliteEventStore implements EventStore {
    /**
     * Held weakly so the store does not keep the context reachable.
     */
    private WeakReference<Context> contextRef;
    protected PingDbHelper dbHelper;
    protected String pollSql;
    protected String insertSql;
    protected String createTableSql;
    protected String tableName;

    public SqliteEventStore(Context ctx, String tableName) {
        this.contextRef = new WeakReference<>(ctx);
        this.tableName = tableName;
        // All stores share the helper instance from PingDbHelper.getInstance.
        dbHelper = PingDbHelper.getInstance(ctx);
    }

    @Override
    public void open() {
        Logger.debug(this.getClass().getSimpleName(), "==========>init");
        createTable();
        prepareQueries();
        prepareStatements();
        // Runs after the hooks because it passes createTableSql, which they may set.
        dbHelper.addTable(tableName, createTableSql);
    }

    abstract public void createTable();

    abstract public void prepareQueries();

    abstract public void prepareStatements();


    @Override
    public void deleteEvent(PingEvent event) {
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                // Deletes the row whose id column equals the event id, passed as a string
                // argument.
                database.delete(tableName, "id=?",
                        new String[]{event.getId() + ""});
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(this.getClass().getSimpleName(), "Remove Event Failed.");
        }
    }

    @Override
    public void deleteWhere(String key, String value) {
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                // key is concatenated into the clause as a column name, and only value is bound.
                // Because of the "" + value, a null value matches the text "null".
                database.delete(tableName, key + "=?",
                        new String[]{"" + value});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(this.getClass().getSimpleName(), "Remove Event Failed.");
        }
    }

    @Override
    public void updateEvent(PingEvent event) {

    }


    @Override
    public PingEvent nextEvent() {
        PingEvent event = null;
        try {
            Logger.debug(this.getClass().getSimpleName(), "SQL " + pollSql);
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                // pollSql runs with no bound arguments, and only its first row is read. The method
                // returns null when there is no row, no database or an error.
                Cursor cs = database.rawQuery(pollSql, null);
                try {
                    if (cs.moveToNext()) {
                        event = readEvent(cs);
                    }
                } finally {
                    // The cursor is closed even if readEvent throws.
                    cs.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(this.getClass().getSimpleName(), "Poll Event Failed.");
        }
        return event;
    }

    public PingEvent readEvent(Cursor cs) {
        // The poll result must include the id, request_url and data_string columns.
        int id = cs.getInt(cs.getColumnIndex("id"));
        String url = cs.getString(cs.getColumnIndex("request_url"));
        String data = cs.getString(cs.getColumnIndex("data_string"));
        PingEvent pe = new PingEvent();
        pe.setId(id);
        pe.setUrl(url);
        pe.setDataString(data);
        return pe;
    }

    @Override
    public void insertEvent(PingEvent event) {
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            if (database != null) {
                // The bind order, URL then data string, must match the placeholders in insertSql.
                final Object[] bindArgs = new Object[]{
                        event.getUrl(),
                        event.getDataString()
                };
                database.execSQL(insertSql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(this.getClass().getSimpleName(), "Offer Event Failed.");
        }
    }

    @Override
    public void close() {
        SQLiteDatabase database = dbHelper.getDatabase();
        if (database != null) {
            // Closes the database the helper shares with other stores.
            database.close();
        }
    }

    @Override
    public void clear() {
        SQLiteDatabase database = dbHelper.getDatabase();
        if (database != null) {
            // An empty where clause makes SQLiteDatabase.delete remove every row in the table.
            database.delete(tableName, "", new String[]{});
        }
    }

}
