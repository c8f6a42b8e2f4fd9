/*
 * Checks what the services started by the main screen produce. VoiceService fills AppCommon.sLogs
 * and sSmsLogs with one entry per number, newest first, and HttpService reports the install to
 * StandInServer once.
 */
package com.quarenia;

import static org.junit.Assert.assertEquals;

import com.quarenia.common.AppCommon;
import com.quarenia.entity.CallLogEntity;
import com.quarenia.entity.SmsLogEntity;

import org.junit.Test;

import standin.Phone;
import standin.StandInServer;

/** The services that the main screen starts: VoiceService's loading, HttpService's install report. */
public class StartServicesTest extends AppHarness {

    @Test
    public void voiceServiceLoadsTheCallLogAndTheSmsGroupedByNumberNewestFirst() throws Exception {
        addContact("张三", "111");
        // 111 has calls and messages at 1000 and 3000, and 222 one of each at 2000. So 111 comes
        // first with a count of 2, and the nameless 222 is shown with the unknown-contact label.
        addCall("张三", "111", 1000);
        addCall(null, "222", 2000);
        addCall("张三", "111", 3000);
        addSms("111", "早", 1000);
        addSms("222", "你好", 2000);
        addSms("111", "晚上见", 3000);
        launch();
        await(() -> AppCommon.sLogs.size() == 2 && AppCommon.sSmsLogs.size() == 2);

        CallLogEntity calls = AppCommon.sLogs.get(0);
        assertEquals("111", calls.getNumber());
        assertEquals(2, calls.getCount());
        assertEquals("张三", calls.getCalls().get(0).getName());
        assertEquals("222", AppCommon.sLogs.get(1).getNumber());
        assertEquals(text(R.string.voice_unkown_contact), AppCommon.sLogs.get(1).getCalls().get(0).getName());

        SmsLogEntity sms = AppCommon.sSmsLogs.get(0);
        assertEquals("111", sms.getNumber());
        assertEquals(2, sms.getCount());
        assertEquals("张三", sms.getList().get(0).getName());
        assertEquals("222", AppCommon.sSmsLogs.get(1).getNumber());
        assertEquals(text(R.string.voice_unkown_contact), AppCommon.sSmsLogs.get(1).getList().get(0).getName());
    }

    @Test
    public void httpServiceReportsTheInstallOnceWithTheDeviceId() throws Exception {
        int before = StandInServer.INSTALL_REPORTS.size();
        launch();
        // The install is counted as reported once the responseID preference becomes 1; the
        // recorded report must be Phone.DEVICE_ID.
        await(() -> app.getSharedPreferences("responseID", 0).getInt("responseID", 0) == 1);
        assertEquals(before + 1, StandInServer.INSTALL_REPORTS.size());
        assertEquals(Phone.DEVICE_ID, StandInServer.INSTALL_REPORTS.get(before));

        // A second setup and launch must not add a report. The 500 ms sleep gives HttpService time
        // to send one if it were going to.
        Phone.setUp();
        launch();
        Thread.sleep(500);
        assertEquals(before + 1, StandInServer.INSTALL_REPORTS.size());
    }
}
