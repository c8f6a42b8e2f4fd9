/*
 * Runs as an unbound Android service that, when created, loads key=value pairs from a text file in
 * assets into a map and then registers a listener for phone call state changes. The listener only
 * logs each IDLE, RINGING or OFFHOOK transition. onDestroy unregisters that same listener with
 * LISTEN_NONE, so it relies on onCreate having set mTelManager and mListener.
 */
package com.quarenia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class VoiceServiceCallJT extends Service{
	private static final String TAG = VoiceServiceCallJT.class.getName();
	private static final String APP_FOLDER = "BlueSoleil";
	private static final String LOG_FOLDER = "log";
	private Toast mToast;
	private TelephonyManager mTelManager;
	private VoicePhoneStateListener mListener;
	
	//账号列表
	private Map<String, String> mAccountInfo = null;
	
	//SDCARD路径
	public final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service runs only when started.
		return null;
	}

	
	@Override
	public void onCreate() {
		
		//读取账号列表
		mAccountInfo = new HashMap<>();
		try {
			// A missing or unreadable asset only prints the stack trace, and the call listener
			// below is still registered.
			readAccountInfo("AccountInfo.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//监听来电回调
		mTelManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The listener is kept in mListener so onDestroy can pass the same instance back with
		// LISTEN_NONE.
		mTelManager.listen(mListener = new VoicePhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	@Override
    public void onStart(final Intent intent, final int startId) {
   }
	
   @Override
   public void onDestroy() {
	   mTelManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
   }
	
	/*
    *读取assets中账号列表（key=value，#开头为注释）
    ***/
   public void readAccountInfo(String inputFileName)throws IOException{  
        InputStream in = getResources().getAssets().open(inputFileName);  
        // Bytes are decoded as GBK, so the asset must be saved in that encoding for non-ASCII keys
        // and values to read correctly.
        InputStreamReader inputStreamReader = new InputStreamReader(in, "gbk");   
        BufferedReader br = new BufferedReader(inputStreamReader);  
        String line = br.readLine();  
        while(line != null)  
        {               
        	if(!(line.startsWith("#")) && !(line.equalsIgnoreCase("")))
        	{
           	 	String[] sInfo = line.split("=");
                // Only a line with exactly one '=' and text after it adds an entry: "user=abc"
                // gives key user and value abc, "a=b=c" splits into three parts and is dropped,
                // and "user=" splits into one part and is dropped. A later duplicate key
                // overwrites the earlier value.
                if(sInfo.length == 2){
                    mAccountInfo.put(sInfo[0], sInfo[1]);
                }
        	}	
           line = br.readLine(); 
        }
        br.close();
   }
	
   /**
    * 监听来电状态
    */
   class VoicePhoneStateListener extends PhoneStateListener{
	   @Override
	   public void onCallStateChanged(int state, String incomingNumber) {
		   
		   // OFFHOOK is the last case, so it needs no break.
		   switch(state){
		   case TelephonyManager.CALL_STATE_IDLE:
			   Log.d(TAG, "Call state changed:" + "TelephonyManager.CALL_STATE_IDLE");
			   break;
		   case TelephonyManager.CALL_STATE_RINGING:
			   Log.d(TAG, "Call state changed:" + "TelephonyManager.CALL_STATE_RINGING");
			   break;
		   case TelephonyManager.CALL_STATE_OFFHOOK:
			   Log.d(TAG, "Call state changed:" + "TelephonyManager.CALL_STATE_OFFHOOK");
		   }
	   }
   }
}
