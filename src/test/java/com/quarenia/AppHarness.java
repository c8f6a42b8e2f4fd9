package com.quarenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.AppCommon;
import com.quarenia.list.BaseItem;
import com.quarenia.list.FeedBackItem;
import com.quarenia.list.OrderItem;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Phone;

/** The phone around the app, and the steps that the tests take through its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected Application app;

    @Before
    public void startPhone() throws Exception {
        // a new app process: its statics as they start
        AppCommon.mAppSetting = null;
        AppCommon.g_iVoiceEngineSet = AppCommon.VOICE_ENGINE_JIETONG;
        AppCommon.g_bCallVoicePlay = false;
        AppCommon.g_bSmsVoicePlay = false;
        AppCommon.g_bSmsDialogShow = false;
        AppCommon.g_bVoiceSouceBluetooth = false;
        AppCommon.mCurrPos = 0;
        AppCommon.sLogs = new ArrayList<>();
        AppCommon.sSmsLogs = new ArrayList<>();
        AppCommon.timer = null;
        AppCommon.app_timer = null;
        app = RuntimeEnvironment.getApplication();
        Phone.setUp();
        // the parse tasks' background work runs as it is handed on, so the steps stay in order
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    /** Waits, up to ten seconds, for work that the app does on its own threads. */
    protected static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the app's background work did not finish");
        }
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void addContact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }

    protected void addCall(String name, String number, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** A message received from address. */
    protected void addSms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    protected void installApp(String label, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** The launcher's screen, with the services that it starts created as the phone creates them. */
    protected Activity launch() throws Exception {
        Activity main = Robolectric.buildActivity(com.quarenia.voice.MainActivity.class).setup().get();
        Phone.runServices();
        settle();
        return main;
    }

    /** The main screen that opened the settings. */
    protected Activity main;

    /** The settings, opened by the main screen's settings button. */
    protected Activity openSettings() throws Exception {
        main = launch();
        main.findViewById(R.id.voice_set).performClick();
        return opened(main);
    }

    /** Presses a settings toggle; the phone then runs the services that it starts or stops. */
    protected static void toggle(Activity settings, int id) throws Exception {
        settings.findViewById(id).performClick();
        Phone.runServices();
        settle();
    }

    /** The settings with the speech engine chosen in its dialog. */
    protected Activity openSettingsWithTheEngine() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layoutVoiceEngine).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return settings;
    }

    /** The screen that from has just opened. */
    @SuppressWarnings("unchecked")
    protected static Activity opened(Activity from) throws Exception {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return next;
    }

    /** Opens the main screen's menu row at position, the way a tap does. */
    protected static Activity openMenu(Activity main, int position) throws Exception {
        ListView menu = rowView(main, R.id.main_listview, 1).findViewById(R.id.voice_listview);
        menu.performItemClick(null, position, position);
        return opened(main);
    }

    /** The recent calls or conversations: the list inside the screen's first row. */
    protected static ListView recent(Activity screen, int listId) {
        return rowView(screen, listId, 0).findViewById(R.id.voice_listview);
    }

    /** The text of a row of the recent list, its views' texts joined by spaces. */
    protected static String recentRow(ListView recent, int position) {
        View row = recent.getAdapter().getView(position, null, recent);
        StringBuilder text = new StringBuilder();
        for (int id : new int[] { R.id.voice_calllog_name, R.id.voice_calllog_number, R.id.voice_calllog_date,
                R.id.voice_calllog_nothing_text, R.id.voice_calllog_tag_text }) {
            android.widget.TextView view = row.findViewById(id);
            if (view != null) {
                text.append(text.length() == 0 ? "" : " ").append(view.getText());
            }
        }
        return text.toString();
    }

    protected static VoiceAdapter rows(Activity screen, int listId) {
        return (VoiceAdapter) ((ListView) screen.findViewById(listId)).getAdapter();
    }

    protected static BaseItem last(VoiceAdapter rows) {
        return (BaseItem) rows.getItem(rows.getCount() - 1);
    }

    /** The text of the last row, a feedback row. */
    protected static String lastFeedback(VoiceAdapter rows) {
        return ((FeedBackItem) last(rows)).getStr();
    }

    /** The text of the feedback rows, in order. */
    protected static List<String> feedback(VoiceAdapter rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FeedBackItem) {
                texts.add(((FeedBackItem) rows.getItem(i)).getStr());
            }
        }
        return texts;
    }

    /** The position of the last command row. */
    protected static int lastCommand(VoiceAdapter rows) {
        for (int i = rows.getCount() - 1; i >= 0; i--) {
            if (rows.getItem(i) instanceof OrderItem) {
                return i;
            }
        }
        return -1;
    }

    /** Types a command into the screen's keyboard bar and sends it. */
    protected static void type(Activity screen, String command) {
        screen.findViewById(R.id.btnUseText).performClick();
        ((EditText) screen.findViewById(R.id.editTextCommand)).setText(command);
        screen.findViewById(R.id.textBtnSend).performClick();
        settle();
    }

    protected static void tap(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        list.performItemClick(null, position, position);
        settle();
    }

    protected static void longPress(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        settle();
    }

    /** A row's view as the list would show it. */
    protected static View rowView(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** The view of the screen's last compose row. */
    protected static View composeRow(Activity screen, int listId) {
        VoiceAdapter rows = rows(screen, listId);
        for (int i = rows.getCount() - 1; i >= 0; i--) {
            if (((BaseItem) rows.getItem(i)).getType() == BaseItem.SMS_HANDLE_ITEM) {
                return rowView(screen, listId, i);
            }
        }
        return null;
    }

    /** Writes text into the screen's compose row and presses its send button. */
    protected static void send(Activity screen, int listId, String text) {
        View compose = composeRow(screen, listId);
        ((EditText) compose.findViewById(R.id.voice_send_edit)).setText(text);
        compose.findViewById(R.id.voice_send_sure).performClick();
        settle();
    }

    /** The sent messages in the SMS store, as "address: body". */
    protected List<String> sentMessages() {
        List<String> sent = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/sent"),
                new String[] { "address", "body" }, null, null, "_id")) {
            while (cursor.moveToNext()) {
                sent.add(cursor.getString(0) + ": " + cursor.getString(1));
            }
        }
        return sent;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the speaker has said, in order. */
    protected static List<String> spoken() {
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SpeechSynthesizer.TAG)) {
            said.add(item.msg);
        }
        return said;
    }

    protected String text(int id, Object... args) {
        return app.getString(id, args);
    }
}
