/*
 * Stand-in for the speech cloud SDK (not served by any registry), written from the app's calls.
 * It stands in for the speech cloud, its sign-in, and the phone's microphone and speaker.
 */
package com.iflytek.cloud.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

/** Reads the contacts' names through the ContentResolver and hands them to its listener. */
public class ContactManager {

    public interface ContactListener {
        void onContactQueryFinish(String contactInfos, boolean changeFlag);
    }

    private static ContactManager sManager;

    private static String sLastNames;

    private final Context mContext;

    private final ContactListener mListener;

    private ContactManager(Context context, ContactListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static ContactManager createManager(Context context, ContactListener listener) {
        sManager = new ContactManager(context, listener);
        return sManager;
    }

    public static ContactManager getManager() {
        return sManager;
    }

    /** The names come to the listener on the main thread, flagged as changed when they differ from the last query. */
    public void asyncQueryAllContactsName() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String names = queryAllContactsName();
                boolean changed = !names.equals(sLastNames);
                sLastNames = names;
                mListener.onContactQueryFinish(names, changed);
            }
        });
    }

    /** The names, one a line. */
    public String queryAllContactsName() {
        StringBuilder names = new StringBuilder();
        Cursor cursor = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.append(cursor.getString(0)).append('\n');
            }
            cursor.close();
        }
        return names.toString();
    }
}
