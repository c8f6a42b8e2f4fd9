/*
 * Background service that uploads, once per install, the device identifier and a fixed app id as a
 * UTF-8 form post to a stats URL. It stores the outcome in the responseID preference. onCreate
 * reads that flag and starts the upload thread only when the network is up and the flag is still
 * 0; otherwise it stops itself at once. The thread sets the flag to 1 after an HTTP 200 reply
 * whose body is success or exist, writes it back, and then stops the service. Binding is not
 * supported.
 */
package com.quarenia.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.quarenia.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpService extends Service {

	/**
	 * 0 until an upload is accepted, then 1; it mirrors the persisted responseID preference, which
	 * holds 0 until then.
	 */
	private int mResponseID = 0;
	private TransThread mThread;
	private String mUrl;
	private String mApkid;
	private String mImei;

	private TelephonyManager mTelephone;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mTelephone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mImei = mTelephone.getDeviceId();

		// The thread is created on every start but runs only in the upload branch below.
		mThread = new TransThread();
		SharedPreferences sp = getSharedPreferences("responseID", 0);
		mResponseID = sp.getInt("responseID", 0);
		// The upload starts only when connected and no success has been stored yet. A stored 1,
		// or no network, stops the service at once; the upload thread stops it when it ends.
		if (Util.isNetworkConnected(this)) {
			if (mResponseID == 0) {
				mThread.start();
			} else {
				stopSelf();
			}
		} else {
			stopSelf();
		}
	}

	class TransThread extends Thread {

		public void run() {
			super.run();
			mUrl = "https://www.app-stats.example/client/UploadAndroidInstalledVolume.aspx";
			try {
				HttpPost request = new HttpPost(mUrl);
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("imei", mImei));
				data.add(new BasicNameValuePair("apkid", "3"));
				HttpEntity entity = new UrlEncodedFormEntity(data, HTTP.UTF_8);
				request.setEntity(entity);
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				// A non-200 reply leaves the flag at 0, so the next service start tries the upload
				// again.
				if (response.getStatusLine().getStatusCode() == 200) {
					String str = EntityUtils.toString(response.getEntity());
					// Only these two exact bodies count as accepted; any other text, including
					// surrounding whitespace, leaves the flag at 0.
					if (str.equals("success") || str.equals("exist")) {
						HttpService.this.mResponseID = 1;
						SharedPreferences sp = getSharedPreferences(
								"responseID", 0);
						SharedPreferences.Editor editor = sp.edit();
						editor.putInt("responseID", HttpService.this.mResponseID);
						// commit writes synchronously, which is acceptable here because this runs
						// on the worker thread.
						editor.commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after acceptance, rejection or any caught Exception, so the service ends
			// after a single attempt.
			stopSelf();
		}
	}

}
