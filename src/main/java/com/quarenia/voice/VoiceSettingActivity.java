/*
 * Settings screen that turns spoken playback on or off for incoming calls and for SMS, sets
 * whether an SMS dialog is shown, lets the user pick a voice engine, and opens the feedback and
 * about screens. Each setting is written to the AppCommon.mAppSetting preferences and mirrored in
 * AppCommon static fields that other code reads. onCreate loads every setting, builds the engine
 * dialog and restarts any playback service whose stored flag is on. onClick and the dialog
 * listener depend on the fields set there. The current engine value decides which service class
 * each start or stop intent names.
 */
package com.quarenia.voice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quarenia.AboutActivity;
import com.quarenia.FeedBackActivity;
import com.quarenia.R;
import com.quarenia.common.AppCommon;
import com.quarenia.service.VoiceCallService;
import com.quarenia.service.VoiceServiceCallJT;
import com.quarenia.service.VoiceServiceSms;
import com.quarenia.service.VoiceServiceSmsJT;

public class VoiceSettingActivity extends Activity
    implements View.OnClickListener
{
	private static final String TAG = VoiceSettingActivity.class.getName(); 
	private TextView mTextViewEngine;
	
	/**
	 * Holds one name, so the engine dialog lists a single item; onCreate indexes it with the
	 * engine value minus one.
	 */
	private String[] mVoiceEngineName;
	/**
	 * Built once in onCreate and reused on every tap; MyDialogItemOnClick compares incoming
	 * dialogs against this instance.
	 */
	private AlertDialog mSelectEngineDlg;
	
    private ToggleButton mTogBtnCallPlay;
    private ToggleButton mTogBtnSmsPlay;
    // 短信弹窗开关
    private ToggleButton mTogBtnSmsDialog;
    private LinearLayout mLayoutAboutUs;
    private LinearLayout mLayoutVoiceEngine;
    private LinearLayout mLayoutVoiceFeedBack;
    
    /**
     * One editor, shared by all handlers; each change is committed at once, so the stored value is
     * current after every tap.
     */
    private SharedPreferences.Editor mEditor;

	// 配置信息
	private final String CONFIG_KEY_CALLPLAY = "CallPlay";
	private final String CONFIG_KEY_SMSPLAY = "SMSPlay";
	private final String CONFIG_KEY_SMSDIALOGSHOW = "SMSDialogShow";
    /**
     * Stores the engine value itself rather than the dialog index.
     */
    private final String CONFIG_KEY_VOICEENGINE = "VoiceEngine";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.voice_setting);
        
        // Created before the dialog because setItems reads this array.
        mVoiceEngineName = new String[]{getString(R.string.voice_engine_xunfei)};
        	
        mTextViewEngine = (TextView)this.findViewById(R.id.textviewEngineSet);
        
        mTogBtnCallPlay = (ToggleButton)this.findViewById(R.id.togBtnCallPlay);
        mTogBtnSmsPlay  = (ToggleButton)this.findViewById(R.id.togBtnSmsPlay);
        mTogBtnSmsDialog = (ToggleButton)this.findViewById(R.id.togBtnSmsDialog);
        
       
        mTogBtnCallPlay.setOnClickListener(this);
        mTogBtnSmsPlay.setOnClickListener(this);
        mTogBtnSmsDialog.setOnClickListener(this);
        
        mLayoutAboutUs = (LinearLayout)this.findViewById(R.id.layoutAboutUs);
        mLayoutVoiceEngine = (LinearLayout)this.findViewById(R.id.layoutVoiceEngine);
        mLayoutVoiceFeedBack = (LinearLayout)this.findViewById(R.id.layoutFeedback);
        mLayoutAboutUs.setOnClickListener(this);
        mLayoutVoiceEngine.setOnClickListener(this);
        mLayoutVoiceFeedBack.setOnClickListener(this);
        
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(this);
        alertDlgBuilder.setTitle(getString(R.string.voice_engine));
        alertDlgBuilder.setItems(mVoiceEngineName, new MyDialogItemOnClick());
        mSelectEngineDlg = alertDlgBuilder.create();
        
        mEditor = AppCommon.mAppSetting.edit();
        // The current static value is the default, so a missing preference keeps whatever engine
        // AppCommon already holds. The value is treated as 1-based: 1 shows mVoiceEngineName[0],
        // while with one name any value above 1 leaves the label as laid out.
        AppCommon.g_iVoiceEngineSet = AppCommon.mAppSetting.getInt(CONFIG_KEY_VOICEENGINE, AppCommon.g_iVoiceEngineSet);
        if (AppCommon.g_iVoiceEngineSet <= mVoiceEngineName.length)
        	mTextViewEngine.setText(mVoiceEngineName[AppCommon.g_iVoiceEngineSet - 1]);
       
        // A true flag restarts the call service under the current engine; a failed start only
        // shows a toast here and leaves the stored flag as it was.
        AppCommon.g_bCallVoicePlay = AppCommon.mAppSetting.getBoolean(CONFIG_KEY_CALLPLAY, false);
        mTogBtnCallPlay.setChecked(AppCommon.g_bCallVoicePlay);
        if (AppCommon.g_bCallVoicePlay)
        {
        	startCallVoiceService(true);
        }
        
        AppCommon.g_bSmsVoicePlay = AppCommon.mAppSetting.getBoolean(CONFIG_KEY_SMSPLAY, false);
        mTogBtnSmsPlay.setChecked(AppCommon.g_bSmsVoicePlay);
        // The dialog toggle is usable only while SMS playback is on; startSmsVoiceService below
        // may change this again after a start attempt.
        mTogBtnSmsDialog.setEnabled(mTogBtnSmsPlay.isChecked());
        // Loaded whether or not SMS playback is on, so the choice survives turning playback off
        // and on.
        AppCommon.g_bSmsDialogShow = AppCommon.mAppSetting.getBoolean(CONFIG_KEY_SMSDIALOGSHOW, false);
        mTogBtnSmsDialog.setChecked(AppCommon.g_bSmsDialogShow);
        if (AppCommon.g_bSmsVoicePlay)
        {
        	startSmsVoiceService(true);
        }
    }
	
	@Override
	public void onClick(View v) 
	{
		// One listener serves all toggles and rows. A ToggleButton has already flipped its checked
		// state when this runs, so isChecked() gives the new state.
		switch(v.getId())
		{
			case R.id.togBtnCallPlay:
				Intent intentService = null;
				// The service class follows the current engine: VOICE_ENGINE_XUNFEI selects
				// VoiceCallService, any other value VoiceServiceCallJT. Stopping builds its intent
				// the same way, so it reaches the running service only if the engine is unchanged
				// since it was started.
				if(AppCommon.g_iVoiceEngineSet == AppCommon.VOICE_ENGINE_XUNFEI){
					intentService = new Intent(this, VoiceCallService.class);
				}else{
					intentService = new Intent(this, VoiceServiceCallJT.class);
				}
	        	// startService returns null when no matching service can be found. The stored flag
	        	// then becomes false, while a non-null result stores true.
	        	if (mTogBtnCallPlay.isChecked())
	        	{
	        		ComponentName componentName = startService(intentService);
	        		if (null == componentName)
	        		{
	        			mEditor.putBoolean(CONFIG_KEY_CALLPLAY, false);
	        			mEditor.commit();
	        			Toast.makeText(this, getString(R.string.voice_call_play_fail), Toast.LENGTH_LONG).show();
	        		}
	        		else
	        		{
	        			mEditor.putBoolean(CONFIG_KEY_CALLPLAY, true);
	        			mEditor.commit();
	        		}
	        	}
	        	else
	        	{
	        		// stopService returns true only if a matching service was running and is now
	        		// stopped.
	        		boolean bStop = stopService(intentService);
	        		// A failed stop means that no such service runs, so the setting is false
	        		// either way.
	        		if (!bStop)
	        		{
	        			Toast.makeText(this, getString(R.string.voice_stop_call_fail), Toast.LENGTH_LONG).show();
	        			mEditor.putBoolean(CONFIG_KEY_CALLPLAY, false);
	        			mEditor.commit();
	        		}
	        		else
	        		{
	        			mEditor.putBoolean(CONFIG_KEY_CALLPLAY, false);
	        			mEditor.commit();
	        		}
	        	}
				break;
			case R.id.togBtnSmsPlay:
				Intent intentServiceSms = null;
				if (AppCommon.g_iVoiceEngineSet == AppCommon.VOICE_ENGINE_XUNFEI){
					intentServiceSms = new Intent(this, VoiceServiceSms.class);
				}else{
					intentServiceSms = new Intent(this, VoiceServiceSmsJT.class);
				}
				// Same start and stop logic as the call toggle, but the dialog toggle is also
				// enabled after a successful start and disabled after a failed one.
				if (mTogBtnSmsPlay.isChecked())
				{
				    ComponentName componentName = startService(intentServiceSms);
				    if (null == componentName)
				    {
				        mEditor.putBoolean(CONFIG_KEY_SMSPLAY, false);
				        mEditor.commit();
				        mTogBtnSmsDialog.setEnabled(false);
				        Toast.makeText(this, getString(R.string.voice_sms_play_fail), Toast.LENGTH_LONG).show();
				    }
				    else
				    {
				        mEditor.putBoolean(CONFIG_KEY_SMSPLAY, true);
				        mEditor.commit();
				        mTogBtnSmsDialog.setEnabled(true);
				    }
				}
				else
				{
				    boolean bStop = stopService(intentServiceSms);
                    // After a failed stop the dialog toggle stays enabled even though playback is
                    // stored as off.
                    if (!bStop)
                    {
                        Toast.makeText(this, getString(R.string.voice_stop_call_fail), Toast.LENGTH_LONG).show();
                        mTogBtnSmsDialog.setEnabled(true);
                        mEditor.putBoolean(CONFIG_KEY_SMSPLAY, false);
                        mEditor.commit();
                    }
                    else
                    {
                    	mTogBtnSmsDialog.setEnabled(false);
                        mEditor.putBoolean(CONFIG_KEY_SMSPLAY, false);
                        mEditor.commit();
                    }
				}
				// Re-read after commit so the static mirrors exactly what was stored: true only
				// after a successful start.
				AppCommon.g_bSmsVoicePlay = AppCommon.mAppSetting.getBoolean(CONFIG_KEY_SMSPLAY, false);
				break;
			case R.id.togBtnSmsDialog:
                // This value and the kept SMS play setting are what the SMS services read from
                // AppCommon.
                AppCommon.g_bSmsDialogShow = mTogBtnSmsDialog.isChecked();
                mEditor.putBoolean(CONFIG_KEY_SMSDIALOGSHOW, AppCommon.g_bSmsDialogShow);
                mEditor.commit();
			    break;
			case R.id.layoutVoiceEngine:
				// The choice is handled asynchronously by MyDialogItemOnClick, not here.
				mSelectEngineDlg.show();
				break;
			case R.id.layoutFeedback:
			    Intent intentForFeedback = new Intent(this, FeedBackActivity.class);
                startActivity(intentForFeedback);
			    break;
			case R.id.layoutAboutUs:
				// Builds the same kind of explicit intent as the feedback case, using setClass
				// instead of the constructor.
				Intent intent = new Intent();
				intent.setClass(this, AboutActivity.class);
				startActivity(intent);
			    break;
		}
	}
	
	/**
	 * Chooses the service class by engine, just as onClick does, then starts the service when
	 * bStart is true and stops it otherwise. On failure it only shows a toast and leaves
	 * preferences and toggles alone. In this file it is called only from onCreate, with true.
	 */
	private void startCallVoiceService(boolean bStart)
	{
		Intent intentService = null;
        if (AppCommon.g_iVoiceEngineSet == AppCommon.VOICE_ENGINE_XUNFEI){
			intentService = new Intent(this, VoiceCallService.class);
		}else{
			intentService = new Intent(this, VoiceServiceCallJT.class);
		}
        
		if (bStart)
		{
			ComponentName componentName = startService(intentService);
            if (null == componentName)
            {
                Toast.makeText(this, getString(R.string.voice_call_play_fail), Toast.LENGTH_LONG).show();
            }
		}
		else
		{
			boolean bStop = stopService(intentService);
            if (!bStop)
            {
                Toast.makeText(this, getString(R.string.voice_stop_call_fail), Toast.LENGTH_LONG).show();
            }
		}
	}
	
    /**
     * Like startCallVoiceService, but it also sets whether the dialog toggle is enabled: enabled
     * after a successful start or a failed stop, disabled otherwise.
     */
    private void startSmsVoiceService(boolean bStart)
    {
    	Intent intentServiceSms = null;
    	if (AppCommon.g_iVoiceEngineSet == AppCommon.VOICE_ENGINE_XUNFEI){
    		intentServiceSms = new Intent(this, VoiceServiceSms.class);
		}else{
			intentServiceSms = new Intent(this, VoiceServiceSmsJT.class);
		}
        if (bStart)
        {
            ComponentName componentName = startService(intentServiceSms);
            if (null == componentName)
            {
                mTogBtnSmsDialog.setEnabled(false);
                Toast.makeText(this, getString(R.string.voice_sms_play_fail), Toast.LENGTH_LONG).show();
            }
            else
            {
                mTogBtnSmsDialog.setEnabled(true);
            }
        }
        else
        {
            boolean bStop = stopService(intentServiceSms);
            if (!bStop)
            {
                mTogBtnSmsDialog.setEnabled(true);
                Toast.makeText(this, getString(R.string.voice_stop_call_fail), Toast.LENGTH_LONG).show();
            }
            else
            {
                mTogBtnSmsDialog.setEnabled(false);
            }
        }
    }
	
	/**
	 * Applies an engine choice to the label, AppCommon.g_iVoiceEngineSet and the stored
	 * preference. It neither stops nor starts any service, so running services keep the class they
	 * were started with.
	 */
	private class MyDialogItemOnClick implements DialogInterface.OnClickListener
    {
         @Override
         public void onClick(DialogInterface dialog, int which)
         {
               // Ignores any dialog other than the engine dialog this listener was attached to.
               if (dialog.equals(mSelectEngineDlg))
               {
                  // 替换配置
                  mTextViewEngine.setText(mVoiceEngineName[which]);
                  // Item index 0 maps to VOICE_ENGINE_XUNFEI and index 1 to VOICE_ENGINE_JIETONG;
                  // any other index keeps the previous engine but still stores and shows it.
                  if(which == 0){
					  AppCommon.g_iVoiceEngineSet = AppCommon.VOICE_ENGINE_XUNFEI;
				  }else if(which == 1){
					  AppCommon.g_iVoiceEngineSet = AppCommon.VOICE_ENGINE_JIETONG;
				  }
                  // Stored on a new editor rather than mEditor, and committed at once so the next
                  // onCreate reads this engine.
                  AppCommon.mAppSetting.edit().putInt(CONFIG_KEY_VOICEENGINE, AppCommon.g_iVoiceEngineSet).commit();
                  dialog.dismiss();
                  return;
               }
         }
    }
}
