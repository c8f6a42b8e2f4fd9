/*
 * Tests the call screen that opens from the main screen's first menu row. Its recent-calls list is
 * built from the numbers VoiceService loads into AppCommon.sLogs and holds a header row, one row
 * per recent number and a buttons row. The tests cover taps and long presses on those rows,
 * ParseUtil.parseCall's name extraction, and typed call commands with their countdown. openCalls
 * waits until sLogs holds the expected count, so each list reflects every call added beforehand.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.AppCommon;
import com.quarenia.common.ParseUtil;
import com.quarenia.list.HandleItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The call screen, opened from the main screen's call row, with VoiceService's call log. */
public class CallScreenTest extends AppHarness {

    private static final int LIST = R.id.voice_call_listview;

    /**
     * Milliseconds in one day, used to date calls whole days back.
     */
    private static final long DAY = 86400000L;

    /** What the list shows for a call at that time: today's time, 昨天, 前天 or the date. */
    private static String shown(long date, String word, String pattern) {
        // Mirrors the list's choice of time text: a call from another year shows yyyy-MM-dd,
        // otherwise the given word or the time in pattern. For example, now minus one day expects
        // the yesterday string, but early in January, when that day falls in the previous year, it
        // expects the full date.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(date);
        if (then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
        }
        return word != null ? word : new SimpleDateFormat(pattern).format(new Date(date));
    }

    /** The call screen once VoiceService has loaded that many numbers. */
    private Activity openCalls(int numbers) throws Exception {
        Activity main = launch();
        // Waiting for the exact count keeps the list from being read before VoiceService has
        // loaded every added call.
        await(() -> AppCommon.sLogs.size() == numbers);
        return openMenu(main, 0);
    }

    @Test
    public void listsTheFiveMostRecentNumbersThenTheButtons() throws Exception {
        long now = System.currentTimeMillis();
        // Calls are added oldest first, call i dated i days ago, so 联系人0 is the most recent.
        for (int i = 6; i >= 0; i--) {
            addCall("联系人" + i, "1000" + i, now - i * DAY);
        }
        ListView recent = recent(openCalls(7), LIST);
        // Seven rows: the header, the five most recent numbers and the buttons row; the two oldest
        // calls are left out.
        assertEquals(7, recent.getAdapter().getCount());
        assertEquals(text(R.string.recent_contact), recentRow(recent, 0));
        assertEquals("联系人0 10000 " + shown(now, null, "HH:mm"), recentRow(recent, 1));
        assertEquals("联系人1 10001 " + shown(now - DAY, text(R.string.voice_yesterday), null), recentRow(recent, 2));
        assertEquals("联系人2 10002 " + shown(now - 2 * DAY, text(R.string.voice_day_before_yesterday), null),
                recentRow(recent, 3));
        // Four days back is past yesterday and the day before, so the month-day pattern is
        // expected.
        assertEquals("联系人4 10004 " + shown(now - 4 * DAY, null, "MM-dd"), recentRow(recent, 5));
        View buttons = recent.getAdapter().getView(6, null, recent);
        assertEquals(text(R.string.voice_all_calllog),
                ((TextView) buttons.findViewById(R.id.voice_calllog_allcalllog)).getText().toString());
    }

    @Test
    public void anEmptyCallLogShowsNothingRecent() throws Exception {
        ListView recent = recent(openCalls(0), LIST);
        // With no calls the list holds two rows, the second being the nothing-recent text.
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals(text(R.string.recent_contact_nothing), recentRow(recent, 1));
    }

    @Test
    public void aTappedNumberIsDialledAndALongPressCallsOrDeletesIt() throws Exception {
        addCall("张三", "111", 1000);
        addCall("李四", "222", 2000);
        Activity call = openCalls(2);
        ListView recent = recent(call, LIST);
        // 李四's call is later, so it takes row 1 and a tap dials 222.
        recent.performItemClick(null, 1, 1);
        assertEquals("tel:222", shadowOf(call).getNextStartedActivity().getDataString());

        // Long-pressing row 2 opens a menu titled 张三; its call, cancel and delete buttons act on
        // that row.
        recent.getOnItemLongClickListener().onItemLongClick(recent, null, 2, 2);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) menu.findViewById(R.id.voice_long_title)).getText().toString());
        menu.findViewById(R.id.voice_long_call).performClick();
        assertEquals("tel:111", shadowOf(call).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.voice_long_cancel).performClick();
        assertFalse(menu.isShowing());

        recent.getOnItemLongClickListener().onItemLongClick(recent, null, 2, 2);
        menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.voice_long_delete).performClick();
        settle();
        assertFalse(menu.isShowing());
        // The list is fetched again after delete and drops to three rows, with 李四 first.
        recent = recent(call, LIST);
        assertEquals(3, recent.getAdapter().getCount());
        assertTrue(recentRow(recent, 1).startsWith("李四 222"));
    }

    @Test
    public void theButtonsOpenTheCallLogAndTheContacts() throws Exception {
        addCall("张三", "111", 1000);
        Activity call = openCalls(1);
        ListView recent = recent(call, LIST);
        // With one number the buttons row sits at position 2.
        View buttons = recent.getAdapter().getView(2, null, recent);
        buttons.findViewById(R.id.voice_calllog_allcalllog).performClick();
        assertEquals("android.intent.action.CALL_BUTTON", shadowOf(call).getNextStartedActivity().getAction());
        buttons.findViewById(R.id.voice_calllog_allcontact).performClick();
        assertEquals("com.android.contacts", shadowOf(call).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void parseCallDropsTheCallWordsMarkersAndMarksFromTheName() {
        addContact("张三", "111");
        addContact("李四", "222");
        // Each phrase mixes several call words; the expected name is the one after the last call
        // word, with the 的电话 or 的号码 marker, a trailing 电话 and punctuation dropped.
        assertEquals("李四", ParseUtil.parseCall("给张三电话拨电话李四的电话", app));
        assertEquals("张三", ParseUtil.parseCall("给李四电话呼叫张三的电话", app));
        assertEquals("张三", ParseUtil.parseCall("给张三的电话呼张三的电话", app));
        assertEquals("张三", ParseUtil.parseCall("给电话呼叫电话呼叫电话张三的号码电话", app));
        assertEquals("张三", ParseUtil.parseCall("给电话致电张三的号码电话", app));
        assertEquals("李四", ParseUtil.parseCall("张三的电话打电话给李四的电话", app));
        assertEquals("张三", ParseUtil.parseCall("打电话给张三！", app));
    }

    @Test
    public void runsTypedCallCommandsWithTheCountdownAndItsCancelRow() throws Exception {
        addContact("张三", "13912345678");
        Activity call = openCalls(0);
        VoiceAdapter rows = rows(call, LIST);
        // A name with no contact gets the not-found reply, and a bare call word asks who to call.
        type(call, "打电话给李四");
        assertEquals(text(R.string.no_found_contact, "李四"), lastFeedback(rows));
        type(call, "打电话");
        assertEquals(text(R.string.voice_who_want_to), lastFeedback(rows));

        type(call, "13800138000");
        // A typed number becomes the row just before the cancel row; tapping cancel stops the
        // countdown, so nothing dials even after 6000 ms.
        assertEquals("13800138000", ((HandleItem) rows.getItem(rows.getCount() - 2)).getNumber());
        tap(call, LIST, rows.getCount() - 1);
        assertEquals(text(R.string.voice_call_canceled), lastFeedback(rows));
        wait(6000);
        assertNull(shadowOf(call).getNextStartedActivity());

        type(call, "打电话给张三");
        // A known contact is dialled at their stored number once the countdown ends within the
        // 5600 ms waited.
        wait(5600);
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }
}
