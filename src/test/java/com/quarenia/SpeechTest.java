/*
 * Tests spoken commands. Microphone.say queues the words that the next listen will hear. Clicking
 * btnStartMic starts listening, which shows as an AnimationDrawable background, and after a wait
 * the recognized command and its result appear as rows in the screen's VoiceAdapter. The tests
 * cover the main, call, SMS and app screens, missing speech and missing network, and running a
 * command only once. They also check how many content observers are registered across screen
 * lifecycles, dictation into a compose row, the spoken() log of read-aloud answers, and
 * JsonParser.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.speech.Microphone;
import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.JsonParser;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.HandleItem;
import com.quarenia.list.OrderItem;
import com.quarenia.list.SmsHandleItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Spoken commands through VoiceService and the speech stand-in, and the answers read aloud. */
public class SpeechTest extends AppHarness {

    /**
     * The mic button's background becomes an animation only while listening.
     */
    private static boolean listening(Activity screen) {
        return screen.findViewById(R.id.btnStartMic).getBackground() instanceof AnimationDrawable;
    }

    /**
     * The words are queued before the click, because the listen started by the click reads them. A
     * null value means nothing was said.
     */
    private static void speak(Activity screen, String words) {
        Microphone.say(words);
        screen.findViewById(R.id.btnStartMic).performClick();
        settle();
    }

    @Test
    public void theMainScreenRunsASpokenCommand() throws Exception {
        Activity main = launch();
        speak(main, "打电话给13800138000");
        assertTrue(listening(main));
        assertEquals(text(R.string.voice_listening), toast());

        // After this wait listening has ended. The command row holds the spoken text, and the row
        // before the last holds the dialled number.
        wait(1100);
        assertFalse(listening(main));
        VoiceAdapter rows = rows(main, R.id.main_listview);
        assertEquals("打电话给13800138000", ((OrderItem) rows.getItem(lastCommand(rows))).getStr());
        assertEquals("13800138000", ((HandleItem) rows.getItem(rows.getCount() - 2)).getNumber());
    }

    /**
     * Each call to getNextStartedActivity removes one activity from the shadow's queue, so this
     * both counts the starts and empties the queue for the next check.
     */
    private static int started(Activity screen) {
        int count = 0;
        while (shadowOf(screen).getNextStartedActivity() != null) {
            count++;
        }
        return count;
    }

    @Test
    public void aSpokenCommandRunsOnceAlsoAfterACountdown() throws Exception {
        addContact("赵敏", "18733334444");
        installApp("支付宝", "com.example.alipay");
        Activity main = launch();
        speak(main, "给赵敏打电话");
        // The 6500 ms wait lets the countdown run out. Exactly one start proves the command ran
        // once and not a second time when the countdown ended; the app launch is checked the same
        // way.
        wait(6500);
        assertEquals(1, started(main));

        speak(main, "打开支付宝");
        wait(6500);
        assertEquals(1, started(main));
    }

    @Test
    public void saysWhenNothingWasSpokenAndOffersTheSheetWithNoNetwork() throws Exception {
        Activity main = launch();
        // Speaking nothing ends listening and shows voice_error_no_speak.
        speak(main, null);
        wait(1100);
        assertEquals(text(R.string.voice_error_no_speak), toast());
        assertFalse(listening(main));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network a sheet with voice_cancel is shown instead, and no command row is added,
        // so lastCommand returns -1.
        shadowOf(network).setActiveNetworkInfo(null);
        speak(main, "打电话给13800138000");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.voice_cancel) != null);
        wait(1100);
        assertFalse(listening(main));
        assertEquals(-1, lastCommand(rows(main, R.id.main_listview)));
    }

    @Test
    public void theCallSmsAndAppScreensRunSpokenCommands() throws Exception {
        addContact("张三", "13912345678");
        installApp("计算器", "com.example.calculator");
        Activity main = launch();

        // openMenu indices 0, 1 and 2 open the call, SMS and app screens.
        Activity call = openMenu(main, 0);
        speak(call, "打电话给张三");
        wait(1100);
        VoiceAdapter rows = rows(call, R.id.voice_call_listview);
        assertEquals("13912345678", ((HandleItem) rows.getItem(rows.getCount() - 2)).getNumber());

        Activity sms = openMenu(main, 1);
        speak(sms, "发短信给张三");
        wait(1100);
        rows = rows(sms, R.id.voice_sms_listview);
        assertEquals("13912345678", ((SmsHandleItem) last(rows)).getNumber());

        Activity apps = openMenu(main, 2);
        speak(apps, "打开计算器");
        wait(1100);
        rows = rows(apps, R.id.voice_app_listview);
        assertEquals("com.example.calculator", ((AppHandleItem) rows.getItem(rows.getCount() - 2)).getPackageName());
    }

    /** How many command rows of the screen hold that command. */
    private static int commands(Activity screen, int listId, String command) {
        VoiceAdapter rows = rows(screen, listId);
        int count = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof OrderItem && command.equals(((OrderItem) rows.getItem(i)).getStr())) {
                count++;
            }
        }
        return count;
    }

    private int watchers(Uri uri) {
        return shadowOf(app.getContentResolver()).getContentObservers(uri).size();
    }

    @Test
    public void aScreenLeftAndReturnedToTakesEachSpokenCommandOnceAndWatchesTheStoreOnce() throws Exception {
        launch();
        Object[][] screens = {
            { com.quarenia.voice.MainActivity.class, R.id.main_listview, "打电话给13800138000" },
            { com.quarenia.voice.VoiceCallActivity.class, R.id.voice_call_listview, "打电话给13800138000" },
            { com.quarenia.voice.VoiceSmsActivity.class, R.id.voice_sms_listview, "发短信给13800138000" },
            { com.quarenia.voice.VoiceAppActivity.class, R.id.voice_app_listview, "打开计算器" },
        };
        // Baseline counts taken after launch. Each screen must unregister on destroy what it
        // registered, so the totals return to these values.
        int callWatchers = watchers(CallLog.Calls.CONTENT_URI);
        int smsWatchers = watchers(Uri.parse("content://sms/"));
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            // Pausing and resuming before speaking checks that a resumed screen does not register
            // a second listener, which would add the same command twice.
            controller.pause().resume();
            settle();
            speak(controller.get(), (String) screen[2]);
            wait(1100);
            assertEquals(1, commands(controller.get(), (Integer) screen[1], (String) screen[2]));
            controller.pause().stop().destroy();
        }
        assertEquals(callWatchers, watchers(CallLog.Calls.CONTENT_URI));
        assertEquals(smsWatchers, watchers(Uri.parse("content://sms/")));
    }

    @Test
    public void theComposeRowTakesDictationAndItsCancelDropsIt() throws Exception {
        addContact("张三", "13912345678");
        Activity main = launch();
        type(main, "发短信给张三");

        Microphone.say("今晚回家吃饭");
        // The compose row's mic opens a dictation dialog whose start animation is running. When it
        // ends, the dialog closes and the dictated words are put into the edit field.
        composeRow(main, R.id.main_listview).findViewById(R.id.voice_send_start_mic).performClick();
        settle();
        Dialog dictation = ShadowDialog.getLatestDialog();
        assertTrue(dictation.isShowing());
        View start = dictation.findViewById(R.id.voice_sms_dlg_start);
        assertTrue(((AnimationDrawable) start.getBackground()).isRunning());
        wait(1100);
        assertFalse(dictation.isShowing());
        EditText text = composeRow(main, R.id.main_listview).findViewById(R.id.voice_send_edit);
        assertEquals("今晚回家吃饭", text.getText().toString());

        Microphone.say("不要了");
        composeRow(main, R.id.main_listview).findViewById(R.id.voice_send_start_mic).performClick();
        settle();
        dictation = ShadowDialog.getLatestDialog();
        // Cancelling dictation closes it without touching the field, so the earlier dictated text
        // stays.
        dictation.findViewById(R.id.voice_sms_dlg_cancel).performClick();
        wait(1100);
        text = composeRow(main, R.id.main_listview).findViewById(R.id.voice_send_edit);
        assertEquals("今晚回家吃饭", text.getText().toString());
    }

    @Test
    public void voiceServiceReadsTheAnswersAloudAndStopsWhenAsked() throws Exception {
        installApp("计算器", "com.example.calculator");
        Activity main = launch();
        type(main, "打电话给李四");
        // spoken() records "speak: " entries and "stop". An unknown contact is read aloud as
        // no_found_contact.
        assertTrue(spoken().contains("speak: " + text(R.string.no_found_contact, "李四")));

        type(main, "13800138000");
        type(main, "13800138001");
        // Typing a second number first stops the reading for the first one, so "stop" is the
        // next-to-last entry.
        assertEquals("stop", spoken().get(spoken().size() - 2));
        VoiceAdapter rows = rows(main, R.id.main_listview);
        // Tapping the last row cancels the pending call and reads voice_call_canceled; the app
        // launch is cancelled the same way with voice_app_cancel.
        tap(main, R.id.main_listview, rows.getCount() - 1);
        assertTrue(spoken().contains("speak: " + text(R.string.voice_call_canceled)));

        type(main, "打开计算器");
        tap(main, R.id.main_listview, rows.getCount() - 1);
        assertTrue(spoken().contains("speak: " + text(R.string.voice_app_cancel)));
    }

    @Test
    public void jsonParserReadsUnderstandingAndDictationResults() {
        assertEquals("打电话给张三", JsonParser.parseUnderstandResult("{\"rc\":0,\"text\":\"打电话给张三\"}"));
        // Input that is not JSON gives "" from both parsers, as does JSON with no ws array.
        assertEquals("", JsonParser.parseUnderstandResult("打电话给张三"));
        // parseIatResult takes only the first candidate of each ws entry, so "今晚" + "见" is
        // returned and the alternative "金湾" is dropped.
        assertEquals("今晚见", JsonParser.parseIatResult(
                "{\"ws\":[{\"cw\":[{\"w\":\"今晚\"},{\"w\":\"金湾\"}]},{\"cw\":[{\"w\":\"见\"}]}]}"));
        assertEquals("", JsonParser.parseIatResult("今晚见"));
        assertEquals("", JsonParser.parseIatResult("{\"text\":\"今晚见\"}"));
    }
}
