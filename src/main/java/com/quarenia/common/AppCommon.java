/*
 * Process-wide static state and helpers shared across the app: preference and grammar keys, speech
 * event identifiers, voice flags, cached call and SMS log lists, and the two countdown timers. The
 * fields are plain public statics with no synchronization, so any class reads and writes them
 * directly; the timer classes, for instance, write mCurrPos on every tick. The three static
 * methods are independent platform queries: the SDK level, whether a named service is running, and
 * this app's version name.
 */
package com.quarenia.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quarenia.entity.CallLogEntity;
import com.quarenia.entity.SmsLogEntity;

import java.util.ArrayList;
import java.util.List;

public class AppCommon
{
	/************************
	 * 程序状态
	 ***********************/
	public static final String TAG = AppCommon.class.getName();
	/**
	 * Stays null until some caller assigns it; nothing in this class opens preferences, so readers
	 * must check it or assign it first.
	 */
	public static SharedPreferences mAppSetting = null;
	
	public static final String MAIN_BG = "first_bg_resource";
    public static final String MAIN_ID = "first_bg_id";
    /************************
	 * key值
	 ***********************/
    public static final String KEY_SOURCEBLUETOOTH = "SoundSourceBluetooth";
    
	/******语法相关******/
	public static String GRAMMAR_FILE_NAME_INIT = "mobile_operate_utf8.gram";//初始语法
	public static String GRAMMAR_FILE_NAME_COPY = "voice_grammar.gram";//拷贝过去的语法串
	
	
	public static final String KEY_ABNF_GRAMMAR_ID = "isr_abnf_grammar_id";
	public static String mStrGramCopyKey = "";
	public static String mStrGramUpdateKey = "";//用于保存文件是否更新了的键值
	public static String GRAMMAR_ILLEAGAL_STR = " +-:;,=|/\\()（）[]@*#%!^&~\".•<>$%{}'，。、";//发音不可识别字符，语法字段不能包含！
	public static String mGrammarId = null;//语法ID
	/**
	 * Defaults to the same value as VOICE_ENGINE_JIETONG. It is mutable, so the engine choice can
	 * change at runtime while the two constants stay fixed.
	 */
	public static int g_iVoiceEngineSet = 2;
	
	public static final int VOICE_ENGINE_XUNFEI = 1;
	public static final int VOICE_ENGINE_JIETONG = 2;
	
	/************************
	 * 语音命令
	 ***********************/
	//当检到来电，手机播报信息
	public static boolean g_bCallVoicePlay = false;
	//当检测到新短信，手机播报信息
	public static boolean g_bSmsVoicePlay = false;
	//控制短信选择框一次只能显示一个
	public static boolean g_bSmsDialogShow = false;
	//语音命令源改变
	public static final String VOICE_SOURCE_CHANGE_TO_BLUETOOTH = "com.bluesoleil.voice_source_to_bt";
	
	//识别开始
	public static final String SPEECH_UNDERSTAND_START = "com.bluesoleil.voice.begin";
	
	public static final String SPEECH_MAIN_UNDERSTAND_START = "com.bluesoleil.main.voice.begin";
	public static final String SPEECH_MAIN_UNDERSTAND_ENDOFSPEECH = "com.bluesoleil.main.voice.endofspeech";
    public static final String SPEECH_MAIN_UNDERSTAND_RESULT = "com.bluesoleil.main.voice.result";
    public static final String SPEECH_MAIN_VOICE_START_MIC = "com.bluesoleil.main.voice.start_mic";
    public static final String SPEECH_MAIN_UNDERSTAND_ERROE = "com.bluesoleil.main.voice.error";
	
	//识别结束
	public static final String SPEECH_UNDERSTAND_ENDOFSPEECH = "com.bluesoleil.voice.endofspeech";
	//识别结果
	public static final String SPEECH_UNDERSTAND_RESULT = "com.bluesoleil.voice.result";
	//识别错误
	public static final String SPEECH_UNDERSTAND_ERROE = "com.bluesoleil.voice.error";
	//识别取消
	public static final String SPEECH_UNDERSTAND_CANCEL = "com.bluesoleil.voice_cancel";
	//打开麦克风
	public static final String SPEECH_VOICE_START_MIC = "com.bluesoleil.voice.start_mic";
	//来电被挂断
	public static final String SPEECH_VOICE_CALL_CANCELED = "com.bluesoleil.voice.call.canceled";
	//合成播放
	public static final String SPEECH_VOICE_START_SYNTHESIZER = "com.bluesoleil.voice.start_synthesizer";
	//停止合成
	public static final String SPEECH_VOICE_STOP_SYNTHESIZER = "com.bluesoleil.voice.call.stop.synthesizer";
	//登录失败
    public static final String SPEECH_VOICE_LOGIN_FAILED = "com.bluesoleil.voice.login_failed";
	//语音app被取消
	public static final String SPEECH_VOICE_APP_CANCELED = "com.bluesoleil.voice_app.canceled";
	//无网络提示
	public static final String SPEECH_VOICE_NO_NETWORK = "com.bluesoleil.voice.no_network";
	//通过蓝牙进行语音识别
	public static final String VOICE_RECOGNIZE_BY_BT = "com.bluesoleil.voice.recognize_by_bt";
    
	/************************
	 * 常变量
	 ***********************/
	//语音源为蓝牙
	public static boolean g_bVoiceSouceBluetooth = false;
	//进度
	public static int mCurrPos = 0;
	//联系人log集合
	public static List<CallLogEntity> sLogs = new ArrayList<CallLogEntity>();
	/**
	 * One shared mutable list, so every reader sees the same instance and every change made to it.
	 */
	public static List<SmsLogEntity> sSmsLogs = new ArrayList<SmsLogEntity>();
	/**
	 * Holds one call timer at a time; assigning a new timer here does not by itself stop the
	 * countdown of the old one.
	 */
	public static CallCountDownTimer timer = null;
	/**
	 * The app-launch counterpart of timer, with the same single-slot rule.
	 */
	public static AppCountTimer app_timer = null;
	
	/**
	 * Parses the string field Build.VERSION.SDK into an int. If that string is not a number, the
	 * exception is swallowed and 0 is returned, so 0 means unknown rather than a real API level.
	 */
	public static int getAndroidSDKVersion()  
    {  
        int version = 0;  
        try  
        {  
            version = Integer.valueOf(android.os.Build.VERSION.SDK);  
        }   
        catch (NumberFormatException e)  
        {  
              
        }  
        return version;  
    }  
	/**
	 * Asks ActivityManager for at most 30 running services and compares each service's full
	 * component class name exactly with className. A service outside those 30, or a className
	 * given only as a simple name, yields false; an empty list returns false before the loop runs.
	 */
	public static boolean isServiceRunning(Context context, String className)  
    {  
	   boolean isRunning = false;  
	   ActivityManager activityManager = (ActivityManager)  
	     context.getSystemService(Context.ACTIVITY_SERVICE);  
       List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);  
      if (!(serviceList.size()>0)) {  
             
           return false;  
       }  
      for (int i=0; i<serviceList.size(); i++) {  
            
       if (serviceList.get(i).service.getClassName().equals(className))  
        {  
           isRunning = true;  
           break;  
        }  
        }  
        
       return isRunning;  
   }  
	// 获取程序的版本号
	public static String getAppVersion(Context context){
		PackageManager manager;
		PackageInfo info = null;
		String versionName= "";
		try {
			manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
			versionName=info.versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
