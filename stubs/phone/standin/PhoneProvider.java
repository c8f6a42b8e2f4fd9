/*
 * Stand-in for the phone's own content providers (outside code): contacts (com.android.contacts),
 * call log (call_log) and SMS store (sms), kept in SQLite. Each change is notified at the URI it
 * touched, so the app's ContentObservers fire. Registered by Phone for the three authorities.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Serves all three authorities from one SQLite database, unlike the phone's separate providers; it
 * maps each URI to a table and notifies each insert and delete at that URI.
 */
public class PhoneProvider extends ContentProvider {

    /** A contact is a name; its numbers are its rows of phones. */
    private static final String CONTACTS = "(SELECT MIN(_id) AS _id, display_name FROM phones GROUP BY display_name)";

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = new SQLiteOpenHelper(getContext(), "phone.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, data1 TEXT)");
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT,"
                        + " date INTEGER, type INTEGER)");
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                        + " date INTEGER, body TEXT, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** The table of a URI, and the rows of it that the URI names, joined to the caller's selection. */
    private static final class Target {
        String table;
        String where;
        String[] args;

        Target(Uri uri, String selection, String[] selectionArgs) {
            List<String> segments = uri.getPathSegments();
            String first = segments.isEmpty() ? "" : segments.get(0);
            String column = null;
            String value = null;
            if ("sms".equals(uri.getAuthority())) {
                table = "sms";
                if ("inbox".equals(first) || "sent".equals(first)) {
                    column = "type";
                    value = "inbox".equals(first) ? "1" : "2";
                } else if ("conversations".equals(first)) {
                    column = "thread_id";
                    value = segments.get(1);
                }
            } else if ("call_log".equals(uri.getAuthority())) {
                table = "calls";
            } else {
                table = "contacts".equals(first) ? CONTACTS : "phones";
            }
            where = selection;
            args = selectionArgs;
            if (column != null) {
                where = column + "=?" + (selection == null ? "" : " AND (" + selection + ")");
                int count = selectionArgs == null ? 0 : selectionArgs.length;
                args = new String[count + 1];
                args[0] = value;
                for (int i = 0; i < count; i++) {
                    args[i + 1] = selectionArgs[i];
                }
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target target = new Target(uri, selection, selectionArgs);
        return mDb.query(target.table, projection, target.where, target.args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target target = new Target(uri, null, null);
        ContentValues row = new ContentValues(values);
        if ("sms".equals(target.table)) {
            if (target.args != null) {
                row.put("type", Integer.parseInt(target.args[0]));
            }
            if (!row.containsKey("thread_id")) {
                row.put("thread_id", threadOf(row.getAsString("address")));
            }
        }
        long id = mDb.insert(target.table, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** One thread per address: the one it has, or a new one. */
    private long threadOf(String address) {
        Cursor cursor = mDb.rawQuery("SELECT thread_id FROM sms WHERE address=? UNION ALL"
                + " SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", new String[] { address });
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target target = new Target(uri, selection, selectionArgs);
        int count = mDb.delete(target.table, target.where, target.args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Any update throws in this stub, unlike the phone's own contacts, call-log and SMS
        // providers, which change the matched rows and return how many changed.
        throw new UnsupportedOperationException("the app updates no rows");
    }

    @Override
    public String getType(Uri uri) {
        // The type of any URI is null in this stub, unlike the phone's own providers, which give a
        // MIME type for each URI they serve.
        return null;
    }
}
