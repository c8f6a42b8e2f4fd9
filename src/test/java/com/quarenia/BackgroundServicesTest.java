/*
 * Drives the settings screen's toggles, then fakes phone events and checks how the services those
 * toggles start respond. Call-state changes come through the shadowed TelephonyManager and new
 * messages go into the inbox. The responses checked are logging or speaking call states, and
 * showing, filling and acting on an SMS pop-up. Each test follows the same order: open settings,
 * switch toggles on, inject an event, settle, then inspect the log, the spoken list or the latest
 * dialog.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cloud.speech.Microphone;
import com.quarenia.service.VoiceServiceCallJT;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Phone;

/** The services that the settings' toggles start, acting on the phone's calls and messages. */
public class BackgroundServicesTest extends AppHarness {

    /**
     * Fixed epoch-millisecond time of the main test message; other messages are dated 1000 ms
     * before or after it, so each test controls which one is newer than the message on show.
     */
    private static final long DATE = 1765958400000L;

    /**
     * Uses one fixed caller number, which the speech test expects to hear back, and settles so the
     * call listener has reacted before any assertion.
     */
    private void ring(int state) {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(state, "13800138000");
        settle();
    }

    /**
     * Throws if the id is missing or isn't a TextView, so a wrong layout fails the test instead of
     * passing.
     */
    private static String shownText(Dialog popUp, int id) {
        return ((TextView) popUp.findViewById(id)).getText().toString();
    }

    /** The settings with SMS read-aloud and the SMS pop-up on. */
    private Activity smsPopUpOn(Activity settings) throws Exception {
        // Both switches are needed: readAloudTurnedOffSpeaksAndPopsUpNothing shows that the pop-up
        // switch alone, with read-aloud off, brings no dialog.
        toggle(settings, R.id.togBtnSmsPlay);
        toggle(settings, R.id.togBtnSmsDialog);
        return settings;
    }

    /** A new message from 张三, and the pop-up it brings. */
    private Dialog newMessage() {
        // The contact is added first so the pop-up can show the sender's name and not only the
        // number.
        addContact("张三", "111");
        addSms("111", "晚上见", DATE);
        settle();
        // This is the most recent dialog Robolectric tracks, not necessarily one made for this
        // message, so callers expecting no pop-up check that it isn't showing.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void callServiceOfTheDefaultEngineReadsItsAccountsAndLogsEachCallState() throws Exception {
        Activity settings = openSettings();
        toggle(settings, R.id.togBtnCallPlay);
        // Reads the running call service's private account map by reflection; the default engine
        // must fill it with the user guest.
        Map<String, String> accounts = ReflectionHelpers.getField(Phone.service(VoiceServiceCallJT.class), "mAccountInfo");
        assertEquals("guest", accounts.get("user"));
        ring(TelephonyManager.CALL_STATE_RINGING);
        ring(TelephonyManager.CALL_STATE_OFFHOOK);
        ring(TelephonyManager.CALL_STATE_IDLE);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VoiceServiceCallJT.class.getName())) {
            logged.add(item.msg);
        }
        // Only the last three entries are compared because the tag may hold earlier lines; the
        // three states must close the log in the order rung.
        assertEquals(Arrays.asList("Call state changed:TelephonyManager.CALL_STATE_RINGING",
                "Call state changed:TelephonyManager.CALL_STATE_OFFHOOK",
                "Call state changed:TelephonyManager.CALL_STATE_IDLE"), logged.subList(logged.size() - 3, logged.size()));

        // Toggling again stops the service, so a further ring must leave the log count where it
        // was.
        toggle(settings, R.id.togBtnCallPlay);
        ring(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(logged.size(), ShadowLog.getLogsForTag(VoiceServiceCallJT.class.getName()).size());
    }

    @Test
    public void callServiceSpeaksTheRingingNumberAndStopsWhenAnswered() throws Exception {
        toggle(openSettingsWithTheEngine(), R.id.togBtnCallPlay);
        ring(TelephonyManager.CALL_STATE_RINGING);
        // spoken() holds each engine call as text, either speak: plus the words or stop.
        assertEquals("speak: 13800138000", spoken().get(spoken().size() - 1));
        ring(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals("stop", spoken().get(spoken().size() - 1));
    }

    @Test
    public void readAloudTurnedOffSpeaksAndPopsUpNothing() throws Exception {
        Activity settings = openSettingsWithTheEngine();
        // Switched on and straight off, so the ring below checks that a stopped service speaks
        // nothing.
        toggle(settings, R.id.togBtnCallPlay);
        toggle(settings, R.id.togBtnCallPlay);
        int said = spoken().size();
        ring(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(said, spoken().size());

        // With read-aloud turned back off, the pop-up switch alone must not show a dialog for a
        // new message.
        toggle(smsPopUpOn(settings), R.id.togBtnSmsPlay);
        assertFalse(newMessage().isShowing());
    }

    @Test
    public void aNewMessagePopsUpOnceAndOnlyWithThePopUpSettingOn() throws Exception {
        Activity settings = smsPopUpOn(openSettings());
        Dialog popUp = newMessage();
        assertTrue(popUp.isShowing());
        assertEquals("张三", shownText(popUp, R.id.textViewName));
        assertEquals("111", shownText(popUp, R.id.textViewNumber));
        assertEquals("晚上见", shownText(popUp, R.id.textViewSms));
        // The expected time is formatted the same way from DATE in the default time zone, so the
        // check holds wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(DATE)),
                shownText(popUp, R.id.textViewTime));

        popUp.findViewById(R.id.imageViewClose).performClick();
        assertFalse(popUp.isShowing());
        // A message dated before the one shown arrives after closing and must not reopen the
        // pop-up.
        addSms("222", "旧消息", DATE - 1000);
        settle();
        assertFalse(popUp.isShowing());

        // With the pop-up switch off, even a message newer than DATE must leave it closed.
        toggle(settings, R.id.togBtnSmsDialog);
        addSms("111", "还在吗", DATE + 1000);
        settle();
        assertFalse(popUp.isShowing());
    }

    @Test
    public void thePopUpRepliesCallsAndDeletes() throws Exception {
        smsPopUpOn(openSettings());
        Dialog popUp = newMessage();
        // An empty reply box is refused with a toast; the filled reply then goes to the sender's
        // number, and sentMessages records it as number: text.
        popUp.findViewById(R.id.textViewSend).performClick();
        assertEquals("短信内容为空，不允许发送", toast());
        ((EditText) popUp.findViewById(R.id.editTextReplaySms)).setText("好的");
        popUp.findViewById(R.id.textViewSend).performClick();
        assertEquals("111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(Arrays.asList("111: 好的"), sentMessages());

        // The call button asks for confirmation naming the number; confirming starts ACTION_CALL
        // for tel:111, read from the application's queue of started activities.
        popUp.findViewById(R.id.imageViewCall).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("111"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:111", dial.getDataString());

        // A newer message from the same sender keeps the pop-up showing; confirming delete closes
        // it and removes only one message, so one of the two remains in the inbox.
        addSms("111", "在吗", DATE + 1000);
        settle();
        assertTrue(popUp.isShowing());
        popUp.findViewById(R.id.imageViewDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(popUp.isShowing());
        try (Cursor inbox = app.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null)) {
            assertEquals(1, inbox.getCount());
        }
    }

    @Test
    public void thePopUpDeletesTheMessageItShowsAndClosesWhenTurnedOff() throws Exception {
        Activity settings = smsPopUpOn(openSettings());
        addSms("222", "旧消息", DATE - 1000);
        settle();
        // The pop-up for the older message is closed, so the message added next is the one on
        // show.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageViewClose).performClick();
        Dialog popUp = newMessage();
        // the phone's own messages app deletes the message that the pop-up shows
        app.getContentResolver().delete(Uri.parse("content://sms/inbox"), "body=?", new String[] { "晚上见" });
        settle();
        // Deleting from the pop-up after its message is already gone must not remove a different
        // one: the older message stays the inbox's only entry.
        popUp.findViewById(R.id.imageViewDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        try (Cursor inbox = app.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
                null, null, null)) {
            assertEquals(1, inbox.getCount());
            inbox.moveToFirst();
            assertEquals("旧消息", inbox.getString(0));
        }

        // A newer message shows the pop-up again, and turning read-aloud off closes a pop-up that
        // is already showing.
        addSms("111", "还在吗", DATE + 1000);
        settle();
        assertTrue(popUp.isShowing());
        toggle(settings, R.id.togBtnSmsPlay);
        assertFalse(popUp.isShowing());
    }

    @Test
    public void theEngineSmsServiceReadsTheMessageAloudAndTakesASpokenReply() throws Exception {
        smsPopUpOn(openSettingsWithTheEngine());
        Dialog popUp = newMessage();
        assertEquals("晚上见", shownText(popUp, R.id.textViewSms));
        // The engine speaks the sender's number, the new-message phrase, the body and a newline as
        // one utterance.
        assertTrue(spoken().contains("speak: 111" + text(R.string.voice_send_new_sms) + "晚上见\n"));

        // The play button alternates: the first press stops the reading in progress, the second
        // speaks the body alone, the third stops again.
        popUp.findViewById(R.id.imageViewPlay).performClick();
        assertEquals("stop", spoken().get(spoken().size() - 1));
        popUp.findViewById(R.id.imageViewPlay).performClick();
        assertEquals("speak: 晚上见", spoken().get(spoken().size() - 1));
        popUp.findViewById(R.id.imageViewPlay).performClick();
        assertEquals("stop", spoken().get(spoken().size() - 1));

        // The phrase given to Microphone.say must appear in the reply box once the speech-input
        // button is pressed and 1100 ms pass.
        Microphone.say("马上到");
        popUp.findViewById(R.id.imageViewStartAsr).performClick();
        wait(1100);
        assertEquals("马上到", ((EditText) popUp.findViewById(R.id.editTextReplaySms)).getText().toString());
    }
}
