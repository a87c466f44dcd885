/*
 * Keeps cached records in one SQLite table and reads them back by their three text keys. The host
 * must call start() first, which runs initialize() once to open the database and create the table;
 * until then query() throws IllegalStateException.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The cached records, in an SQLite database in the host's context, stored under three keys. */
public final class DataStore extends ServiceComponent {

    public static final String DATABASE_NAME = "cache.db";

    public SQLiteDatabase database;

    public DataStore(final ServiceHost host) {
        super(host);
    }

    @Override
    public void initialize() {
        database = host.context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS keeps the table and its rows across later runs; flag and time are 0 when
        // an insert leaves them out.
        database.execSQL("CREATE TABLE IF NOT EXISTS records (first TEXT NOT NULL, second TEXT NOT NULL,"
                + " third TEXT NOT NULL, value TEXT, flag INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0)");
    }

    public List<CacheRecord> query(final String first, final String second, final String third) {
        checkInitialized();
        final List<CacheRecord> records = new ArrayList<>();
        // Rows come back in insertion order (by rowid), and a nonzero flag reads as true: the row
        // (v, 1, 5) becomes value "v", flag true, time 5. No match gives an empty list.
        try (Cursor cursor = database.rawQuery("SELECT value, flag, time FROM records"
                + " WHERE first = ? AND second = ? AND third = ? ORDER BY rowid", new String[]{first, second, third})) {
            while (cursor.moveToNext()) {
                records.add(new CacheRecord(cursor.getString(0), cursor.getInt(1) != 0, cursor.getLong(2)));
            }
        }
        return records;
    }
}
