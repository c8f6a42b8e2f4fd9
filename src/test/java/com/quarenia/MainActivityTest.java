/*
 * Tests the main screen, where each typed command appends rows to a VoiceAdapter list. The rows
 * are the command, feedback text, a handle row for the call, message or app and, while a countdown
 * runs, a cancel row at the end. Tests type a command, read rows counted back from the end, and
 * wait out the countdown before checking the started activity. getNextStartedActivity consumes
 * each intent, so it is read once. Later tests cover re-running and editing old commands, recycled
 * row views, the help sheet, and choosing the sound source between the microphone and a Bluetooth
 * headset.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenia.adapter.VoiceAdapter;
import com.quarenia.bluetooth.BluetoothActivity;
import com.quarenia.list.AppHandleItem;
import com.quarenia.list.BaseItem;
import com.quarenia.list.CancelItem;
import com.quarenia.list.HandleItem;
import com.quarenia.list.SmsHandleItem;
import com.quarenia.list.TipItem;
import com.quarenia.voice.VoiceAppActivity;
import com.quarenia.voice.VoiceCallActivity;
import com.quarenia.voice.VoiceSmsActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainActivityTest extends AppHarness {

    private static final int LIST = R.id.main_listview;

    @Test
    public void startsWithTheWelcomeRowAndTheThreeMenuRowsThatOpenTheirScreens() throws Exception {
        Activity main = launch();
        VoiceAdapter rows = rows(main, LIST);
        // A fresh screen has two rows: the welcome tip and a row holding a nested list of three
        // menu entries.
        assertEquals(2, rows.getCount());
        assertEquals(text(R.string.welcome_voice), ((TipItem) rows.getItem(0)).getStr());
        ListView menu = rowView(main, LIST, 1).findViewById(R.id.voice_listview);
        assertEquals(3, menu.getAdapter().getCount());
        Class<?>[] screens = { VoiceCallActivity.class, VoiceSmsActivity.class, VoiceAppActivity.class };
        // Menu positions 0, 1 and 2 open the call, SMS and app screens in that order; each started
        // intent is consumed before the next tap.
        for (int i = 0; i < 3; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void callsATypedNumberWhenTheCountdownEnds() throws Exception {
        Activity main = launch();
        type(main, "13800138000");
        VoiceAdapter rows = rows(main, LIST);
        assertTrue(feedback(rows).contains(text(R.string.voice_called, "13800138000")));
        // Until the countdown ends, the cancel row is last, the number's handle row sits just
        // before it, and no activity has started.
        assertTrue(last(rows) instanceof CancelItem);
        HandleItem call = (HandleItem) rows.getItem(rows.getCount() - 2);
        assertEquals("13800138000", call.getNumber());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After 5200 ms the call starts; the list then ends with a handle row, so the cancel row
        // no longer closes it, and the call row is flagged hidden.
        wait(5200);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
        assertEquals(BaseItem.HANDLE_ITEM, last(rows).getType());
        assertTrue(call.isHideFlag());
    }

    @Test
    public void callsAContactByNameAndAsksForOneThatIsMissing() throws Exception {
        addContact("张三", "13912345678");
        Activity main = launch();
        type(main, "打电话给张三");
        wait(5200);
        assertEquals("tel:13912345678", shadowOf(main).getNextStartedActivity().getDataString());

        // A missing contact gets the not-found reply naming them, and no call starts even after a
        // full countdown.
        type(main, "打电话给李四");
        VoiceAdapter rows = rows(main, LIST);
        assertEquals(text(R.string.no_found_contact, "李四"), lastFeedback(rows));
        wait(5200);
        assertNull(shadowOf(main).getNextStartedActivity());

        // A call word with no name asks who to call.
        type(main, "打电话");
        assertEquals(text(R.string.voice_who_want_to), lastFeedback(rows));
    }

    @Test
    public void textsAContactAndKeepsTheMessageAsSent() throws Exception {
        addContact("张三", "13912345678");
        Activity main = launch();
        type(main, "发短信给张三");
        VoiceAdapter rows = rows(main, LIST);
        assertTrue(feedback(rows).contains(text(R.string.voice_write_sms)));
        // The compose row is last and holds the contact's stored number.
        SmsHandleItem compose = (SmsHandleItem) last(rows);
        assertEquals("13912345678", compose.getNumber());

        // Sending hands the text to SmsManager, records it as number: text and hides the compose
        // row; the already-sent reply is both shown and spoken.
        send(main, LIST, "晚上见");
        assertEquals("13912345678", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(Arrays.asList("13912345678: 晚上见"), sentMessages());
        assertTrue(compose.isHide());
        assertEquals(text(R.string.voice_already_sent), lastFeedback(rows));
        assertTrue(spoken().contains("speak: " + text(R.string.voice_already_sent)));

        // A number after the message word is used as it stands, with no contact lookup needed.
        type(main, "发短信给13800138000");
        assertEquals("13800138000", ((SmsHandleItem) last(rows)).getNumber());
    }

    @Test
    public void aRowViewUsedAgainShowsAndKeepsOnlyItsNewItem() throws Exception {
        addContact("张三", "13912345678");
        addContact("李四", "13800001111");
        Activity main = launch();
        ListView list = main.findViewById(LIST);
        VoiceAdapter rows = rows(main, LIST);

        type(main, "13800138000");
        int numberRow = rows.getCount() - 2;
        // Cancelling stops the number's countdown before the next command starts.
        tap(main, LIST, rows.getCount() - 1);
        type(main, "打电话给张三");
        // The number-only row renders with its name view gone.
        View row = list.getAdapter().getView(numberRow, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.voice_contactName).getVisibility());
        // Reusing that same view for 张三's row must make the name visible again, so binding a row
        // may not keep state left by the item shown before.
        row = list.getAdapter().getView(rows.getCount() - 2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.voice_contactName).getVisibility());

        type(main, "发短信给张三");
        SmsHandleItem first = (SmsHandleItem) last(rows);
        // The first compose row gets its text and is closed, then its view is rebound to 李四's
        // compose row.
        View compose = list.getAdapter().getView(rows.getCount() - 1, null, list);
        ((EditText) compose.findViewById(R.id.voice_send_edit)).setText("晚上见");
        compose.findViewById(R.id.voice_send_more).performClick();
        settle();
        type(main, "发短信给李四");
        list.getAdapter().getView(rows.getCount() - 1, compose, list);
        ((EditText) compose.findViewById(R.id.voice_send_edit)).setText("明天见");
        // Text typed into the reused edit box must reach only the item now bound: the first keeps
        // 晚上见 and the new one gets 明天见.
        assertEquals("晚上见", first.getSmsContent());
        assertEquals("明天见", ((SmsHandleItem) last(rows)).getSmsContent());
    }

    @Test
    public void composeRowRefusesEmptyTextAndItsCloseButtonCancels() throws Exception {
        addContact("张三", "13912345678");
        Activity main = launch();
        type(main, "发短信给张三");
        // Text of spaces only counts as empty: a toast appears and SmsManager has sent nothing.
        send(main, LIST, "  ");
        assertEquals(text(R.string.voice_smscontent_isempty), toast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        // The close button cancels: a cancel reply is appended, so the compose row is now second
        // to last and hidden, and nothing is recorded as sent.
        composeRow(main, LIST).findViewById(R.id.voice_send_more).performClick();
        settle();
        VoiceAdapter rows = rows(main, LIST);
        assertEquals(text(R.string.voice_sms_canceled), lastFeedback(rows));
        assertTrue(((SmsHandleItem) rows.getItem(rows.getCount() - 2)).isHide());
        assertTrue(sentMessages().isEmpty());
    }

    @Test
    public void opensAnAppFoundByItsName() throws Exception {
        // installApp takes the label the command names and the package the launch intent must
        // target.
        installApp("计算器", "com.example.calculator");
        Activity main = launch();
        type(main, "打开计算器");
        VoiceAdapter rows = rows(main, LIST);
        assertTrue(feedback(rows).contains(text(R.string.voice_app_find_app, "计算器")));
        // The app row sits just before the cancel row; after the countdown the app is launched and
        // the list ends with the app row.
        assertEquals("com.example.calculator", ((AppHandleItem) rows.getItem(rows.getCount() - 2)).getPackageName());
        wait(5200);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.calculator", open.getComponent().getPackageName());
        assertEquals(BaseItem.APP_HANDLE_ITEM, last(rows).getType());
    }

    @Test
    public void listsSimilarAppsAndOpensTheOneTapped() throws Exception {
        installApp("计算器", "com.example.calculator");
        installApp("科学计算器", "com.example.science");
        Activity main = launch();
        // A partial name matching two labels lists both, with 2 in the reply; their order isn't
        // fixed, so a tap on the first may open either app.
        type(main, "打开计算");
        VoiceAdapter rows = rows(main, LIST);
        assertTrue(feedback(rows).contains(text(R.string.voice_find_similiar_app, "2")));
        ListView similar = rowView(main, LIST, rows.getCount() - 2).findViewById(R.id.voice_listview);
        assertEquals(2, similar.getAdapter().getCount());
        similar.performItemClick(null, 0, 0);
        String opened = shadowOf(main).getNextStartedActivity().getComponent().getPackageName();
        assertTrue(opened.equals("com.example.calculator") || opened.equals("com.example.science"));
    }

    @Test
    public void listsEachSimilarAppOnce() throws Exception {
        installApp("高德地图", "com.example.amap");
        installApp("百度地图", "com.example.baidumap");
        Activity main = launch();
        // The count must equal the two installed apps, so an app matched more than once is counted
        // once.
        type(main, "打开地图导航");
        assertTrue(feedback(rows(main, LIST)).contains(text(R.string.voice_find_similiar_app, "2")));
    }

    @Test
    public void answersAnAppThatIsMissingOrNotNamed() throws Exception {
        installApp("计算器", "com.example.calculator");
        Activity main = launch();
        type(main, "打开微博");
        VoiceAdapter rows = rows(main, LIST);
        assertEquals(text(R.string.voice_app_no_found, "微博"), lastFeedback(rows));
        // An app word with no name asks which app to open.
        type(main, "打开");
        assertEquals(text(R.string.voice_which_want_to_open), lastFeedback(rows));
    }

    @Test
    public void answersAnUnknownCommandAndRefusesEmptyInput() throws Exception {
        Activity main = launch();
        type(main, "今天天气");
        VoiceAdapter rows = rows(main, LIST);
        assertEquals(text(R.string.voice_unknown_to_suggestion), lastFeedback(rows));
        int count = rows.getCount();
        // Empty input shows a toast and adds no row, so the count is unchanged.
        type(main, "");
        assertEquals(text(R.string.not_empty), toast());
        assertEquals(count, rows.getCount());
    }

    @Test
    public void theCancelRowStopsTheCallCountdown() throws Exception {
        Activity main = launch();
        type(main, "13800138000");
        // Cancelling 2000 ms into the countdown still stops it: no call after the remaining time,
        // a cancelled reply, and the call row hidden.
        wait(2000);
        VoiceAdapter rows = rows(main, LIST);
        tap(main, LIST, rows.getCount() - 1);
        wait(5200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(text(R.string.voice_call_canceled), lastFeedback(rows));
        assertTrue(((HandleItem) rows.getItem(rows.getCount() - 2)).isHideFlag());
    }

    @Test
    public void theCancelRowStopsTheAppCountdown() throws Exception {
        installApp("计算器", "com.example.calculator");
        Activity main = launch();
        type(main, "打开计算器");
        VoiceAdapter rows = rows(main, LIST);
        // The cancel row also stops an app countdown, with its own cancel reply.
        tap(main, LIST, rows.getCount() - 1);
        wait(5200);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(text(R.string.voice_app_cancel), lastFeedback(rows));
    }

    @Test
    public void aTappedCommandRunsAgainAndALongPressEditsIt() throws Exception {
        Activity main = launch();
        type(main, "今天天气");
        VoiceAdapter rows = rows(main, LIST);
        // Tapping an earlier command runs it again, adding a second feedback row.
        tap(main, LIST, lastCommand(rows));
        assertEquals(2, feedback(rows).size());

        // A long press opens an edit dialog filled with the command; confirming new text closes
        // the dialog and runs it, here as a number to call.
        longPress(main, LIST, lastCommand(rows));
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText command = edit.findViewById(R.id.voice_longclick_content);
        assertEquals("今天天气", command.getText().toString());
        command.setText("13800138000");
        edit.findViewById(R.id.voice_longclick_sure).performClick();
        settle();
        assertFalse(edit.isShowing());
        assertEquals("13800138000", ((HandleItem) rows.getItem(rows.getCount() - 2)).getNumber());

        longPress(main, LIST, lastCommand(rows));
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.voice_longclick_content)).setText("");
        edit.findViewById(R.id.voice_longclick_sure).performClick();
        assertEquals(text(R.string.not_empty), toast());
    }

    @Test
    public void aCommandTappedDuringACountdownStopsIt() throws Exception {
        addContact("赵敏", "18733334444");
        Activity main = launch();
        type(main, "打电话给赵敏");
        wait(5200);
        // The first call's intent is consumed so the queue is empty before the tap.
        shadowOf(main).getNextStartedActivity();
        VoiceAdapter rows = rows(main, LIST);
        int tapped = lastCommand(rows);
        type(main, "13500001111");
        // Re-running the earlier call command during the number's countdown must stop that
        // countdown, so only the call to 赵敏 starts.
        tap(main, LIST, tapped);
        wait(5200);
        assertEquals("tel:18733334444", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theHelpButtonOpensAndClosesTheHelpSheet() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btnPopMenu).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(text(R.string.voice_to_someone), ((TextView) help.findViewById(R.id.voice_help_text2)).getText().toString());
        assertEquals(text(R.string.voice_to_someone_sms), ((TextView) help.findViewById(R.id.voice_help_text3)).getText().toString());
        assertEquals(text(R.string.voice_open_app), ((TextView) help.findViewById(R.id.voice_help_text4)).getText().toString());
        assertTrue(help.findViewById(R.id.btnStartMic) != null && help.findViewById(R.id.btnUseText) != null);
        // The sheet holds a button with the same id as the one that opened it, and clicking it
        // closes the sheet.
        help.findViewById(R.id.btnPopMenu).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void theMicrophoneSourceIsKept() throws Exception {
        Activity main = launch();
        // The stored choice is set to Bluetooth first, so the check below proves that picking item
        // 1 writes false.
        app.getSharedPreferences("IVT_Bluesoleil.ini", 0).edit().putBoolean("SoundSourceBluetooth", true).commit();
        main.findViewById(R.id.imageViewSoundSource).performClick();
        ListView sources = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
        sources.performItemClick(null, 1, 1);
        assertFalse(app.getSharedPreferences("IVT_Bluesoleil.ini", 0).getBoolean("SoundSourceBluetooth", true));
        ImageView from = main.findViewById(R.id.imageViewSoundFrom);
        // The sound-from icon must switch to the microphone drawable.
        assertEquals(R.drawable.voice_sound_microphone, shadowOf(from.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bluetoothWithNoHeadsetLeadsToTheBluetoothScreenWithThePairedDevices() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.imageViewSoundSource).performClick();
        ListView sources = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
        // Item 0 picks Bluetooth; with no headset connected, an alert with the no-headset message
        // appears.
        sources.performItemClick(null, 0, 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.voice_no_a2dp_connect), shadowOf(alert).getMessage().toString());

        // Two paired devices are set up, only the first connected through the headset profile,
        // before the alert is confirmed, so the Bluetooth screen sees them when it opens.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(headset).setName("耳机");
        shadowOf(speaker).setName("音箱");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset, speaker)));
        BluetoothHeadset profile = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(profile).addConnectedDevice(headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, profile);

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity bluetooth = opened(main);
        assertTrue(bluetooth instanceof BluetoothActivity);
        ListView devices = bluetooth.findViewById(R.id.lvGroup);
        assertEquals(2, devices.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        // The paired set has no fixed order, so each row's name and state are collected and
        // checked by membership.
        for (int i = 0; i < 2; i++) {
            View row = devices.getAdapter().getView(i, null, devices);
            shown.add(((TextView) row.findViewById(R.id.paired_device_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.paired_device_state)).getText());
        }
        assertTrue(shown.contains("耳机 " + text(R.string.bluetooth_paired_connected)));
        assertTrue(shown.contains("音箱 " + text(R.string.bluetooth_paired)));
    }
}
