/*
 * Tests the SMS screen opened from the main screen's SMS row. Messages and contacts are added
 * first. openSms then launches and waits until VoiceService has loaded the expected number of
 * conversations into AppCommon.sSmsLogs, so the list is built from complete data. The recent list
 * holds a header row, up to five conversations and a final button row. Taps add compose rows, long
 * presses open a write or delete menu, and typed commands are checked through the last row of the
 * screen's VoiceAdapter. ParseUtil.parseSms is also tested on its own.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.AppCommon;
import com.quarenia.common.ParseUtil;
import com.quarenia.list.SmsHandleItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** The SMS screen, opened from the main screen's SMS row, with VoiceService's conversations. */
public class SmsScreenTest extends AppHarness {

    private static final int LIST = R.id.voice_sms_listview;

    /** The SMS screen once VoiceService has loaded that many conversations. */
    private Activity openSms(int conversations) throws Exception {
        Activity main = launch();
        // If the loaded count never reaches the expected number, the wait never succeeds, so
        // openSms must be given the exact number of distinct senders.
        await(() -> AppCommon.sSmsLogs.size() == conversations);
        return openMenu(main, 1);
    }

    /**
     * Counts a sender's messages straight from the SMS provider; try-with-resources closes the
     * cursor.
     */
    private int messagesFrom(String address) {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/"), null, "address=?",
                new String[] { address }, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void listsTheFiveMostRecentConversationsThenTheButton() throws Exception {
        addContact("王五", "10000");
        // Adds seven senders, 10006 down to 10000, dated 99994 up to 100000, so 10000 is newest.
        // The seven rows are the header, the five newest conversations and the button row: 1 + 5 +
        // 1 = 7.
        for (int i = 6; i >= 0; i--) {
            addSms("1000" + i, "你好", 100000 - i);
        }
        Activity sms = openSms(7);
        ListView recent = recent(sms, LIST);
        assertEquals(7, recent.getAdapter().getCount());
        assertTrue(recentRow(recent, 1).startsWith("王五 10000 "));
        // Row 5 holds the fifth newest sender, 10004, which has no contact, so it shows the
        // unknown-contact label.
        assertTrue(recentRow(recent, 5).startsWith(text(R.string.voice_unkown_contact) + " 10004 "));
        View button = recent.getAdapter().getView(6, null, recent);
        button.findViewById(R.id.voice_sms_allSms).performClick();
        // The first button asks for the SMS app by MIME type; the second opens the contacts app by
        // package.
        assertEquals("vnd.android-dir/mms-sms", shadowOf(sms).getNextStartedActivity().getType());
        button.findViewById(R.id.voice_sms_allcontact).performClick();
        assertEquals("com.android.contacts", shadowOf(sms).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aConversationShowsItsNewestMessagesTime() throws Exception {
        long now = System.currentTimeMillis();
        // Both messages come from one number, five days (432000000 ms) apart. The row must end
        // with the HH:mm time of the newer one.
        addSms("15900001111", "好久不见", now - 5 * 86400000L);
        addSms("15900001111", "到了吗", now);
        ListView recent = recent(openSms(1), LIST);
        assertTrue(recentRow(recent, 1).endsWith(new SimpleDateFormat("HH:mm").format(new Date(now))));
    }

    @Test
    public void anEmptyStoreShowsNothingRecent() throws Exception {
        ListView recent = recent(openSms(0), LIST);
        // With no conversations the list is only the header and the empty-message row at position
        // 1.
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals(text(R.string.recent_contact_nothing), recentRow(recent, 1));
    }

    @Test
    public void aTappedConversationOpensAComposeRowForItsNumber() throws Exception {
        addSms("10086", "话费提醒", 1000);
        Activity sms = openSms(1);
        // Position 1 is the newest conversation. Tapping it adds a compose row for that number,
        // and send then records "number: text".
        recent(sms, LIST).performItemClick(null, 1, 1);
        VoiceAdapter rows = rows(sms, LIST);
        assertEquals("10086", ((SmsHandleItem) last(rows)).getNumber());
        send(sms, LIST, "收到");
        assertEquals(Arrays.asList("10086: 收到"), sentMessages());
    }

    @Test
    public void aLongPressWritesToTheConversationOrDeletesIt() throws Exception {
        addContact("张三", "111");
        addSms("111", "早", 1000);
        addSms("222", "你好", 2000);
        Activity sms = openSms(2);
        ListView recent = recent(sms, LIST);
        // 222 is newer (2000), so it sits in row 1 and 111 in row 2. The menu title shows the
        // contact name rather than the number.
        recent.getOnItemLongClickListener().onItemLongClick(recent, null, 2, 2);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) menu.findViewById(R.id.voice_long_sms_title)).getText().toString());
        menu.findViewById(R.id.voice_long_sms).performClick();
        assertFalse(menu.isShowing());
        assertEquals("111", ((SmsHandleItem) last(rows(sms, LIST))).getNumber());

        recent.getOnItemLongClickListener().onItemLongClick(recent, null, 2, 2);
        menu = ShadowDialog.getLatestDialog();
        // Cancel closes the menu and leaves 111's single message in place.
        menu.findViewById(R.id.voice_long_cancel).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, messagesFrom("111"));

        recent.getOnItemLongClickListener().onItemLongClick(recent, null, 2, 2);
        // Delete removes only 111's messages. After the looper settles, the list is rebuilt as
        // header, 222 and the button row, which is 3 rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_long_sms_delete).performClick();
        settle();
        assertEquals(0, messagesFrom("111"));
        assertEquals(1, messagesFrom("222"));
        recent = recent(sms, LIST);
        assertEquals(3, recent.getAdapter().getCount());
        assertTrue(recentRow(recent, 1).contains(" 222 "));
    }

    @Test
    public void parseSmsFindsTheRecipientAndTheText() {
        addContact("张三", "111");
        // Each call returns a map whose keys show the outcome: contactName and smsContent when
        // both are found, isError or isFound for other word orders, and smsContent without the
        // trailing full-width exclamation mark.
        Map<String, Object> sendTo = ParseUtil.parseSms(app, "发送给张三你好");
        assertEquals("张三", sendTo.get("contactName"));
        assertEquals("你好", sendTo.get("smsContent"));
        assertEquals(true, ParseUtil.parseSms(app, "发送你好给张三").get("isError"));
        assertEquals(true, ParseUtil.parseSms(app, "给张三把发送你好").get("isFound"));
        assertEquals("你好", ParseUtil.parseSms(app, "发短信给张三说你好！").get("smsContent"));
    }

    @Test
    public void runsTypedSmsCommands() throws Exception {
        addContact("张三", "13912345678");
        Activity sms = openSms(0);
        VoiceAdapter rows = rows(sms, LIST);
        // Every typed command adds rows, and the newest SmsHandleItem is the last row. A bare
        // number gives a compose row with empty content; a saved name gives that contact's number.
        type(sms, "给张三发短信说会议改到三点");
        assertEquals("会议改到三点", ((SmsHandleItem) last(rows)).getSmsContent());
        type(sms, "13800138000");
        assertEquals("13800138000", ((SmsHandleItem) last(rows)).getNumber());
        assertEquals("", ((SmsHandleItem) last(rows)).getSmsContent());
        type(sms, "发短信给张三");
        assertEquals("13912345678", ((SmsHandleItem) last(rows)).getNumber());
        assertEquals("", ((SmsHandleItem) last(rows)).getSmsContent());
        type(sms, "发短信给李四");
        // An unknown name, a command with no recipient and a call command on this screen each
        // answer only with a feedback text.
        assertEquals(text(R.string.no_found_contact, "李四"), lastFeedback(rows));
        type(sms, "发短信");
        assertEquals(text(R.string.voice_who_want_tosms), lastFeedback(rows));
        type(sms, "打电话给张三");
        assertEquals(text(R.string.voice_unkown_command), lastFeedback(rows));
    }
}
