/*
 * Tests the app-opening screen end to end. Each test installs apps on the simulated phone, opens
 * the screen from the main menu, types commands and reads back the rows in the screen's
 * VoiceAdapter. An exact name starts a countdown that opens the app unless cancelled; a partial
 * name lists similar apps; an unknown name gets feedback. One test calls ParseUtil.parseApp
 * directly, and the last checks the mic button after an error broadcast and without Bluetooth.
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
import android.widget.EditText;
import android.widget.ListView;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.common.ParseUtil;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;
import com.quarenia.list.CancelItem;
import com.quarenia.list.OrderItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The app screen, opened from the main screen's app row, with apps installed on the phone. */
public class AppScreenTest extends AppHarness {

    private static final int LIST = R.id.voice_app_listview;

    /**
     * Three apps are installed before launch, so the partial name 计算 matches two of them while 日历
     * shares no character with it; menu row 2 opens the app screen.
     */
    private Activity openApps() throws Exception {
        installApp("计算器", "com.example.calculator");
        installApp("科学计算器", "com.example.science");
        installApp("日历", "com.example.calendar");
        return openMenu(launch(), 2);
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so a second call in the same test
     * sees the next start or null.
     */
    private static String openedPackage(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void opensTheNamedAppWhenTheCountdownEnds() throws Exception {
        Activity apps = openApps();
        // An exact name: the feedback names the app, and a cancel row is appended last while the
        // countdown runs.
        type(apps, "打开计算器");
        VoiceAdapter rows = rows(apps, LIST);
        assertTrue(feedback(rows).contains(text(R.string.voice_app_find_app, "计算器")));
        assertTrue(last(rows) instanceof CancelItem);
        // Nothing has started at 5000 ms, but the app has opened by 5600 ms, so the countdown
        // fires between those times; a delay outside that window breaks this test.
        wait(5000);
        assertNull(shadowOf(apps).getNextStartedActivity());
        wait(600);
        assertEquals("com.example.calculator", openedPackage(apps));
        // Once the app has opened, the last row is no longer the cancel row but the app row
        // itself, now hidden.
        AppHandleItem app = (AppHandleItem) last(rows);
        assertTrue(app.isHide());
    }

    @Test
    public void listsSimilarAppsToOpenOrToCancel() throws Exception {
        Activity apps = openApps();
        // 计算 matches the two installed names that contain it, so the feedback count is "2", and
        // the similar-apps row sits just before the last row.
        type(apps, "打开计算");
        VoiceAdapter rows = rows(apps, LIST);
        assertEquals(text(R.string.voice_find_similiar_app, "2"), feedback(rows).get(0));
        assertEquals(BaseItem.APP_SIMILIAR_ITEM, ((BaseItem) rows.getItem(rows.getCount() - 2)).getType());
        ListView similar = rowView(apps, LIST, rows.getCount() - 2).findViewById(R.id.voice_listview);
        // Position 1 of the nested list opens whatever app its adapter holds there, so the
        // expected package is read from that same adapter instead of assuming an order.
        similar.performItemClick(null, 1, 1);
        assertEquals(((com.quarenia.entity.AppEntity) similar.getAdapter().getItem(1)).getPackageName(),
                openedPackage(apps));

        // Each of the three installed names shares a character with 历计, and the test expects all
        // three listed; that feedback sits two rows before the last.
        type(apps, "打开历计");
        assertEquals(text(R.string.voice_find_similiar_app, "3"), lastFeedbackBefore(rows, 2));
        // Tapping the last row, the cancel row, answers with the cancel feedback and removes every
        // similar-apps row, as the loop below checks.
        tap(apps, LIST, rows.getCount() - 1);
        assertEquals(text(R.string.voice_app_cancel), lastFeedback(rows));
        for (int i = 0; i < rows.getCount(); i++) {
            assertFalse(((BaseItem) rows.getItem(i)).getType() == BaseItem.APP_SIMILIAR_ITEM);
        }
    }

    /** The feedback row that stands back rows before the last. */
    private static String lastFeedbackBefore(VoiceAdapter rows, int back) {
        // back counts rows before the last: with 10 rows and back 2, position 10 - 1 - 2 = 7 is
        // read.
        return ((com.quarenia.list.FeedBackItem) rows.getItem(rows.getCount() - 1 - back)).getStr();
    }

    @Test
    public void answersAnAppThatIsMissingOrNotNamed() throws Exception {
        Activity apps = openApps();
        VoiceAdapter rows = rows(apps, LIST);
        // An unknown name is echoed in the not-found feedback, while an open word with no name
        // asks which app to open.
        type(apps, "打开微博");
        assertEquals(text(R.string.voice_app_no_found, "微博"), lastFeedback(rows));
        type(apps, "打开");
        assertEquals(text(R.string.voice_which_want_to_open), lastFeedback(rows));
    }

    @Test
    public void cancellingTheCountdownOpensNothing() throws Exception {
        Activity apps = openApps();
        type(apps, "打开日历");
        VoiceAdapter rows = rows(apps, LIST);
        // The cancel row is tapped before the countdown ends; 6000 ms is past the point by which
        // the first test saw an app open, yet nothing has started.
        tap(apps, LIST, rows.getCount() - 1);
        wait(6000);
        assertNull(shadowOf(apps).getNextStartedActivity());
        // A cancel tap adds a command row with the cancel text, followed by the cancel feedback.
        assertEquals(text(R.string.cancel), ((OrderItem) rows.getItem(rows.getCount() - 2)).getStr());
        assertEquals(text(R.string.voice_app_cancel), lastFeedback(rows));
    }

    @Test
    public void aTappedAppRowOpensAtOnceAndCommandRowsRunAgainOrAreEdited() throws Exception {
        Activity apps = openApps();
        type(apps, "打开日历");
        VoiceAdapter rows = rows(apps, LIST);
        // The app row sits just before the cancel row; tapping it opens the app at once and hides
        // the row, and the later wait shows the countdown no longer fires.
        tap(apps, LIST, rows.getCount() - 2);
        assertEquals("com.example.calendar", openedPackage(apps));
        assertTrue(((AppHandleItem) last(rows)).isHide());
        wait(6000);
        assertNull(shadowOf(apps).getNextStartedActivity());

        // Tapping a command row runs it again, so the second-to-last row becomes a new app row for
        // the same package.
        tap(apps, LIST, lastCommand(rows));
        assertEquals("com.example.calendar", ((AppHandleItem) rows.getItem(rows.getCount() - 2)).getPackageName());

        // A long press opens an edit dialog; confirming new text runs the edited command, here
        // turning the new app row into 计算器.
        longPress(apps, LIST, lastCommand(rows));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.voice_longclick_content)).setText("打开计算器");
        edit.findViewById(R.id.voice_longclick_sure).performClick();
        settle();
        assertEquals("com.example.calculator", ((AppHandleItem) rows.getItem(rows.getCount() - 2)).getPackageName());

        longPress(apps, LIST, lastCommand(rows));
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.voice_longclick_content)).setText("");
        edit.findViewById(R.id.voice_longclick_sure).performClick();
        assertEquals(text(R.string.not_empty), toast());
    }

    @Test
    public void parseAppFindsTheAppNameAroundItsKeywords() {
        installApp("计算器", "com.example.calculator");
        // Each phrasing puts 计算器 before, after or between open words and extra words such as 应用,
        // 的, 把 or a full stop, and each must give the same name and a match.
        for (String command : new String[] { "打开计算器", "计算器打开", "打开计算器应用", "打开计算器的应用", "把计算器打开",
                "open计算器", "打开计算器。" }) {
            Map<String, Object> parsed = ParseUtil.parseApp(app, command);
            assertEquals(command, "计算器", parsed.get("appName"));
            assertEquals(command, true, parsed.get("isMatch"));
        }
        // A name that is not installed still comes back as appName, with isMatch false.
        Map<String, Object> unknown = ParseUtil.parseApp(app, "打开微博");
        assertEquals("微博", unknown.get("appName"));
        assertEquals(false, unknown.get("isMatch"));
        // Both commands must report noFound: the first has no name left beside 应用, and the second
        // does despite holding an installed name.
        assertEquals(true, ParseUtil.parseApp(app, "打开应用").get("noFound"));
        assertEquals(true, ParseUtil.parseApp(app, "open计算器打开open").get("noFound"));

        // a name on either side of a repeated open word, with or without 把
        for (String command : new String[] { "把微打开打开应用计算器", "微打开打开应用计算器", "把微openopen应用计算器",
                "微openopen应用计算器", "请open计算器", "计算器open" }) {
            assertEquals(command, "计算器", ParseUtil.parseApp(app, command).get("appName"));
        }
    }

    @Test
    public void theMicStartsAfterANetworkTimeoutLeftOneRowAndNoBluetoothIsNeeded() throws Exception {
        Activity apps = openApps();
        // The test expects this error broadcast to leave the network-timeout feedback as the last
        // row of the open screen.
        app.sendBroadcast(new Intent("com.bluesoleil.voice.error").putExtra("error", 20002));
        settle();
        assertEquals(text(R.string.voice_error_network_timeout), lastFeedback(rows(apps, LIST)));
        // The mic button must still start listening after that error, shown by the listening
        // toast.
        apps.findViewById(R.id.btnStartMic).performClick();
        settle();
        assertEquals(text(R.string.voice_listening), toast());

        // With Bluetooth reported unsupported, a fresh launch must still show the mic button on
        // each of the first three menu screens.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity main = launch();
        for (int row = 0; row < 3; row++) {
            assertTrue(openMenu(main, row).findViewById(R.id.btnStartMic).isShown());
        }
    }
}
