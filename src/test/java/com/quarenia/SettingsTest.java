/*
 * Tests the settings screen opened from the main screen's voice_set button. Each toggle is checked
 * twice: once through the services that Phone reports as running, and once through the value
 * stored in the preferences file, so a later start would see the same choice. The about and
 * feedback screens are reached from the same settings screen. Feedback tests follow openFeedback,
 * then fill, then commit. They judge the result by the toast and by what StandInServer.FEEDBACKS
 * recorded, always reading from the index saved before the commit.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quarenia.common.AppCommon;
import com.quarenia.service.VoiceCallService;
import com.quarenia.service.VoiceServiceCallJT;
import com.quarenia.service.VoiceServiceSms;
import com.quarenia.service.VoiceServiceSmsJT;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.Phone;
import standin.StandInServer;

/** Settings, from the main screen's settings button, and the about and feedback screens. */
public class SettingsTest extends AppHarness {

    /**
     * Opens the same preferences file the settings screen writes, with mode 0 (private), so the
     * assertions read exactly what a later start would load.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences("IVT_Bluesoleil.ini", 0);
    }

    /**
     * Returns the newest entry in the shadow's list of started services; it throws if no service
     * was ever started, so call it only after a start.
     */
    private Intent lastStart() {
        List<Intent> starts = shadowOf(app).getAllStartedServices();
        return starts.get(starts.size() - 1);
    }

    @Test
    public void callReadAloudStartsAndStopsTheEngineServiceAndIsKept() throws Exception {
        Activity settings = openSettings();
        // Turning call read-aloud on must both run the engine's call service and store CallPlay as
        // true.
        toggle(settings, R.id.togBtnCallPlay);
        assertNotNull(Phone.service(VoiceServiceCallJT.class));
        assertTrue(settings().getBoolean("CallPlay", false));
        toggle(settings, R.id.togBtnCallPlay);
        assertNull(Phone.service(VoiceServiceCallJT.class));
        // A default of true is passed here, so the assertion passes only if false was actually
        // stored, not merely if the key is missing.
        assertFalse(settings().getBoolean("CallPlay", true));

        // This leaves the toggle on, closes the screen and reopens it through the main screen. The
        // reopened toggle can then only be checked because it was read from the stored preference.
        toggle(settings, R.id.togBtnCallPlay);
        settings.finish();
        main.findViewById(R.id.voice_set).performClick();
        Activity again = opened(main);
        assertTrue(((ToggleButton) again.findViewById(R.id.togBtnCallPlay)).isChecked());
        // The last service start must name the call read-aloud service; any later start of another
        // service would make this fail.
        assertEquals(VoiceServiceCallJT.class.getName(), lastStart().getComponent().getClassName());
    }

    @Test
    public void smsReadAloudStartsTheEngineServiceAndEnablesThePopUpToggle() throws Exception {
        Activity settings = openSettings();
        ToggleButton popUp = settings.findViewById(R.id.togBtnSmsDialog);
        // The pop-up toggle stays disabled until SMS read-aloud is turned on, and is disabled
        // again when it is turned off.
        assertFalse(popUp.isEnabled());
        toggle(settings, R.id.togBtnSmsPlay);
        assertNotNull(Phone.service(VoiceServiceSmsJT.class));
        assertTrue(settings().getBoolean("SMSPlay", false));
        assertTrue(popUp.isEnabled());

        toggle(settings, R.id.togBtnSmsDialog);
        // The pop-up choice is kept in two places, the static AppCommon.g_bSmsDialogShow flag and
        // the SMSDialogShow preference, and both must follow each toggle.
        assertTrue(AppCommon.g_bSmsDialogShow);
        assertTrue(settings().getBoolean("SMSDialogShow", false));
        toggle(settings, R.id.togBtnSmsDialog);
        assertFalse(AppCommon.g_bSmsDialogShow);
        assertFalse(settings().getBoolean("SMSDialogShow", true));

        toggle(settings, R.id.togBtnSmsPlay);
        assertNull(Phone.service(VoiceServiceSmsJT.class));
        assertFalse(settings().getBoolean("SMSPlay", true));
        assertFalse(popUp.isEnabled());
    }

    @Test
    public void theChosenEngineIsShownKeptAndRunsTheReadAloudServices() throws Exception {
        Activity settings = openSettings();
        // The engine row opens a list dialog with exactly one entry. Choosing index 0 shows that
        // engine's label and stores VoiceEngine as 1; the getInt default of 0 proves the value was
        // written.
        settings.findViewById(R.id.layoutVoiceEngine).performClick();
        AlertDialog engines = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, engines.getListView().getAdapter().getCount());
        shadowOf(engines).clickOnItem(0);
        assertEquals(text(R.string.voice_engine_xunfei),
                ((TextView) settings.findViewById(R.id.textviewEngineSet)).getText().toString());
        assertEquals(1, settings().getInt("VoiceEngine", 0));

        // With this engine chosen, the toggles start VoiceCallService and VoiceServiceSms instead
        // of the JT services checked in the tests above.
        toggle(settings, R.id.togBtnCallPlay);
        toggle(settings, R.id.togBtnSmsPlay);
        assertNotNull(Phone.service(VoiceCallService.class));
        assertNotNull(Phone.service(VoiceServiceSms.class));
    }

    @Test
    public void theChosenEngineIsShownAgainAndStartsTheServicesAfterANewStart() throws Exception {
        Activity settings = openSettingsWithTheEngine();
        toggle(settings, R.id.togBtnCallPlay);
        toggle(settings, R.id.togBtnSmsPlay);
        settings.finish();
        main.findViewById(R.id.voice_set).performClick();
        assertEquals(text(R.string.voice_engine_xunfei),
                ((TextView) opened(main).findViewById(R.id.textviewEngineSet)).getText().toString());

        // This simulates a fresh start: startPhone, then settings opened again, then
        // Phone.runServices. It must bring back the chosen engine's services and not the JT call
        // service.
        startPhone();
        openSettings();
        Phone.runServices();
        assertNotNull(Phone.service(VoiceCallService.class));
        assertNotNull(Phone.service(VoiceServiceSms.class));
        assertNull(Phone.service(VoiceServiceCallJT.class));
    }

    @Test
    public void aboutShowsTheVersionAndItsReturnButtonClosesIt() throws Exception {
        Activity settings = openSettings();
        // The feedback row opens FeedBackActivity. The about row is then clicked on the same
        // settings screen, so both screens open from it.
        settings.findViewById(R.id.layoutFeedback).performClick();
        assertTrue(opened(settings) instanceof FeedBackActivity);
        settings.findViewById(R.id.layoutAboutUs).performClick();
        Activity about = opened(settings);
        // The version line is the app_version text followed directly by "1.0", with nothing
        // between them.
        assertEquals(text(R.string.app_version) + "1.0",
                ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        about.findViewById(R.id.imageReturn).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Every feedback test starts from a freshly opened settings screen and the activity its
     * feedback row opens.
     */
    private Activity openFeedback() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.layoutFeedback).performClick();
        return opened(settings);
    }

    /**
     * Sets the message, the email and the other contact field, in that order; an empty string
     * clears a field.
     */
    private static void fill(Activity feedback, String content, String email, String other) {
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.contact_content_email)).setText(email);
        ((EditText) feedback.findViewById(R.id.contact_content)).setText(other);
    }

    /** Presses commit and waits for the answer, where one is sent. */
    private static void commit(Activity feedback, boolean sent) throws Exception {
        // The toast is captured before the press, so that when sent is true the wait ends only
        // once a later toast has replaced it.
        String before = toast();
        feedback.findViewById(R.id.commit).performClick();
        // When sent is false the answer is expected without waiting, as with the local field
        // checks or a missing network.
        if (sent) {
            await(() -> {
                // Looper work is run on every poll so the answer can reach the screen between
                // checks.
                settle();
                return toast() != before;
            });
        }
    }

    @Test
    public void sendsTheFeedbackToTheServerAndCloses() throws Exception {
        Activity feedback = openFeedback();
        fill(feedback, "希望支持粤语", "user@example.com", "13900000000");
        ((Spinner) feedback.findViewById(R.id.spinner1)).setSelection(2);
        ((Spinner) feedback.findViewById(R.id.spinner2)).setSelection(1);
        settle();
        // The new entry is read at this saved index, so feedback left in the list by earlier tests
        // does not matter.
        int before = StandInServer.FEEDBACKS.size();
        commit(feedback, true);
        assertEquals(text(R.string.commit_success), toast());
        assertTrue(feedback.isFinishing());
        Map<String, String> got = StandInServer.FEEDBACKS.get(before);
        assertEquals("希望支持粤语", got.get("content"));
        assertEquals(text(R.string.feedback_contact_type, "微信"), got.get("contacttype"));
        // contactinfo must be the email part followed directly by the other-contact part, each
        // formatted from its own string.
        assertEquals(text(R.string.feedback_contact_info, "user@example.com")
                + text(R.string.feedback_contact_other, "13900000000"), got.get("contactinfo"));
        assertEquals("问题反馈", got.get("feedbacktype"));
        assertEquals("1", got.get("apkid"));
    }

    @Test
    public void checksTheFieldsTheNetworkAndTheServersAnswer() throws Exception {
        Activity feedback = openFeedback();
        int before = StandInServer.FEEDBACKS.size();
        // Each case gives content, email and the name of the string expected as the toast. Empty
        // content gives nothing_commit, missing email gives no_email, blank content with no email
        // gives nothing, and an email with no dot after the @ gives legal_email.
        String[][] cases = { { "", "user@example.com", "nothing_commit" }, { "好用", "", "no_email" },
                { " ", "", "nothing" }, { "好用", "user@example", "legal_email" } };
        for (String[] c : cases) {
            fill(feedback, c[0], c[1], "");
            commit(feedback, false);
            // The string name is turned into its resource id at runtime; the name itself is the
            // assertion message if the check fails.
            assertEquals(c[2], text(app.getResources().getIdentifier(c[2], "string", app.getPackageName())), toast());
        }
        // Content that is only an ideographic space passes the local checks, so commit waits for
        // the server. The answer gives commit_failed and the screen stays open.
        fill(feedback, "\u3000", "user@example.com", "");
        commit(feedback, true);
        assertEquals(text(R.string.commit_failed), toast());
        assertFalse(feedback.isFinishing());

        // With no active network the commit is stopped locally with no_connected. The unchanged
        // count shows the server recorded none of this test's commits, not even the one it
        // answered.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill(feedback, "好用", "user@example.com", "");
        commit(feedback, false);
        assertEquals(text(R.string.no_connected), toast());
        assertEquals(before, StandInServer.FEEDBACKS.size());
    }

    @Test
    public void clearEmptiesTheFieldsAndReturnCloses() throws Exception {
        Activity feedback = openFeedback();
        fill(feedback, "好用", "user@example.com", "13900000000");
        // Clear empties all three text fields; back then finishes the screen.
        feedback.findViewById(R.id.feedback_clear).performClick();
        for (int id : new int[] { R.id.feedback_content, R.id.contact_content_email, R.id.contact_content }) {
            assertEquals("", ((EditText) feedback.findViewById(id)).getText().toString());
        }
        feedback.findViewById(R.id.feedback_back).performClick();
        assertTrue(feedback.isFinishing());
    }
}
