/*
 * Static helpers for an Android app that copies asset files, builds dialogs and measures list
 * heights, formats and compares date strings, and reads or deletes contacts, call-log and SMS data
 * through content providers. The call-log and SMS readers group raw rows by phone number into log
 * entities, each holding a per-row entry list, and sort the groups by date. The text parsers pull
 * a contact or app name out of recognised speech by locating marker strings. They then
 * prefix-match the text against a comma-joined name list built by getContactName or getAllAppNames
 * and return the outcome as a map of flags and the extracted name. Apart from the log tag the
 * class keeps no state, so every method can be called on its own.
 */
package com.quarenia.common;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quarenia.R;
import com.quarenia.entity.AppEntity;
import com.quarenia.entity.CallEntity;
import com.quarenia.entity.CallLogEntity;
import com.quarenia.entity.SmsEntity;
import com.quarenia.entity.SmsLogEntity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	 private final static String TAG = Util.class.getName();
	 /**
	  * Streams asset src to the file path dst in 1024-byte chunks. Null arguments throw before any
	  * I/O, but an IOException during the copy is only printed, so the caller cannot tell a
	  * partial copy from a full one.
	  */
	 public static void copyAssetFile(AssetManager assetMgr, String src, String dst) {
		 if(assetMgr == null) {
			 throw new NullPointerException("Method param assetMgr is null.");
		 }
		 if(src == null) {
			 throw new NullPointerException("Method param src is null.");
		 }
		 if(dst == null) {
			 throw new NullPointerException("Method param dst is null.");
		 }
		 
		 InputStream is = null;
		 DataInputStream dis = null;
		 FileOutputStream fos = null;
		 DataOutputStream dos = null;
		 try {
			 is = assetMgr.open(src, AssetManager.ACCESS_RANDOM);
			 dis = new DataInputStream(is);
			 File file = new File(dst);
			 // FileOutputStream truncates an existing file on open, so an older dst is overwritten
			 // rather than appended to.
			 if(!file.exists()) {
				 file.createNewFile();
			 }
			 fos = new FileOutputStream(file);
			 dos = new DataOutputStream(fos);
			 byte[] buffer = new byte[1024];
			 for(;;) {
				 // read returns up to 1024 bytes and -1 at end of stream; writing only c bytes
				 // keeps the last short chunk from being padded, e.g. a 2500-byte asset is written
				 // as 1024, 1024 and 452 bytes.
				 int c = dis.read(buffer, 0, buffer.length);
				 if(c == -1) {
					 break;
				 }
				 dos.write(buffer, 0, c);
				 dos.flush();
			 }
		 } catch(IOException e) {
			 e.printStackTrace();
		 } finally {
			 try {
				 if(dis != null) {
					 dis.close();
				 }
				 if(is != null) {
					 is.close();
				 }
				 if(dos != null) {
					 dos.close();
				 }
				 if(fos != null) {
					 fos.close();
				 }
			 } catch(IOException e) {
				 e.printStackTrace();
			 }	
		 }
	 }
	 /**
	     * menu show 
	     */
	    public static Dialog showSheet(Context context , int resLayoutID) {
	        // Builds a bottom-anchored sheet dialog in the ActionSheet style from the given
	        // layout, whose root must be a LinearLayout or the cast fails; the dialog is returned
	        // unshown, so the caller must call show().
	        final Dialog menuDlg = new Dialog(context, R.style.ActionSheet);
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        LinearLayout menuView = (LinearLayout)inflater.inflate(resLayoutID, null);
	        // A minimum width far beyond any screen makes the content stretch to the full width
	        // the window allows.
	        menuView.setMinimumWidth(10000);
	        Window dlgwindow = menuDlg.getWindow();
	        WindowManager.LayoutParams lp = dlgwindow.getAttributes();
	        lp.x = 0;
	        lp.y = -1000;
	        lp.gravity = Gravity.BOTTOM;

	        menuDlg.onWindowAttributesChanged(lp);
	        // The sheet can only be closed by the caller or the back key, not by tapping outside
	        // it.
	        menuDlg.setCanceledOnTouchOutside(false);
	        menuDlg.setContentView(menuView);
	        return menuDlg;
	    }
	 /**
	     * find network is work or not
	     */
	    public static boolean isNetworkConnected(Context context) {
	        // Returns false when there is no active network (getActiveNetworkInfo gives null), and
	        // true while the active one is connected or still connecting.
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo ni = cm.getActiveNetworkInfo();
	        return ni != null && ni.isConnectedOrConnecting();
	    }
	    /**
	     *  check email is legal 
	     */
	    public static boolean isLegalEmail(String email) {
	       String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
	       Pattern p = Pattern.compile(regex);    
	       Matcher m = p.matcher(email); 
	       return m.matches();
	    }
	    /**
	     * check letters is number
	     */
	    public static boolean isNumeric(String str) {
	    	   // matches() needs the whole string to be digits, and the star allows zero of them:
	    	   // "123" gives true, "12a" false and "" true.
	    	   Pattern pattern = Pattern.compile("[0-9]*");
	    	   Matcher isNum = pattern.matcher(str);
	    	   return isNum.matches();
    }
	    
	    /**
	     * open App
	     */
	    public static void openApp(String packageName, Context context){
	    	Log.d(TAG, "open app start..." + packageName);      
	    	PackageManager packageManager = context.getPackageManager();
			// The launch intent is null when the package is not installed or has no launcher
			// activity; the method then returns silently and nothing is opened.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if(intent!=null){
			    // NEW_TASK is needed because the context may be an application or service context,
			    // which cannot start an activity without it.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    context.startActivity(intent);
			    Log.d(TAG, "open app end...");
			    return;
			}
    }
	    
	   /**
	    * Places the call directly with ACTION_CALL on a "tel:" URI, which needs the CALL_PHONE
	    * permission; a null or empty number is ignored.
	    */
	   public static void callPhoneNumber(String phoneNumber, Context context) {
		   if(phoneNumber == null || phoneNumber.isEmpty())
			   return;
		   Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		   context.startActivity(intent);
	   }
	  
	    
	    /**
	     * Finds a phone number whose display name contains contactname anywhere (SQL LIKE with %
	     * on both sides), so "li" matches any name containing "li". It returns null if the query
	     * fails, "" if nothing matches, and otherwise the number of the first row.
	     */
	    public static String getPhoneNumberByContactName(Context context, String contactname){
			 String[] projection = {
					 ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,      
					 ContactsContract.CommonDataKinds.Phone.NUMBER, };
			 
		     
			 Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "display_name LIKE ?", new String[] { "%" + contactname + "%" }, null);       
		    String phoneNumber = null;
		    if (cursor == null) {
	           Log.d(TAG,"getPeople null");
		    } else {
		    	phoneNumber = "";
		    	// The loop stops after the first row; with no sort order given, which of several
		    	// matching contacts wins depends on the provider's row order.
		    	for (int counter = 0; counter < cursor.getCount(); counter++) {
	               cursor.moveToPosition(counter);
	           
	                int phoneNumberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	                phoneNumber = cursor.getString(phoneNumberFieldColumnIndex);
	                break;
		    	}
		    	cursor.close();
		    }
		    return phoneNumber;
	      
		 }
	    
	    
  /**
   * Reverse lookup by exact equality on the stored number, so formatting must match, e.g. a number
   * saved with a country prefix is not found by its local form. The method returns "" when nothing
   * matches or the query fails.
   */
  public static String getContactNameByPhoneNumber(Context context, String phoneNumber){
			 String[] projection = {
					 ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,      
					 ContactsContract.CommonDataKinds.Phone.NUMBER, };
			 
		     
			 // String.valueOf turns a null phoneNumber into the text "null", so a null argument
			 // queries for that literal.
			 Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { String.valueOf(phoneNumber) }, null);       
		    String name = "";
		    if (cursor == null) {
	           Log.d(TAG, "getPeople null");
		    } else {
		    	for (int counter = 0; counter < cursor.getCount(); counter++) {
	               cursor.moveToPosition(counter);
	           
	                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
	                name = cursor.getString(nameFieldColumnIndex);
	                break;
		    	}
		    	cursor.close();
		    }
		    return name;
	      
		 }
	  /**
	   * Joins the display name of every contact, in provider order, into one comma-separated
	   * string, or "" if there are none. parseSendSms passes this string to isStartWithContact.
	   */
	  public static String getContactName(Context context) {
		   
		    StringBuilder sb = new StringBuilder();
		    ContentResolver cr = context.getContentResolver();
		    
		    Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,null, null, null);
		    
		    if (cursor.moveToFirst()) 
		    {
		        do 
		        {
		            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		            // A comma is added only before the second and later names, so the result has
		            // no leading or trailing comma.
		            if (sb.length() == 0) 
		            {
		                sb.append(name);
		            }else {
		            	sb.append("," + name);
					}
		           
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return sb.toString();
	    }
	  
	  /**
	   * set ListView height by ListView Children's height
	   */
	  
	  public static void setListViewHeightBasedOnChildren(ListView listview){
			// Sets the list's height to the natural height of all its rows so it can sit inside a
			// scrolling parent without scrolling itself. With no adapter the height is left
			// unchanged.
			ListAdapter adapter = listview.getAdapter();
			if (adapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listitem = adapter.getView(i, null, listview);
				// A measure spec of 0 is UNSPECIFIED mode, so each row reports its natural height
				// unconstrained by the parent.
				listitem.measure(0, 0);
				totalHeight += listitem.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// Dividers sit only between rows, hence count - 1: three 48px rows with a 2px divider
			// give 144 + 4 = 148.
			params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
			listview.setLayoutParams(params);
			
		}
	  
	  /**   
	    * get current date  
	    * yyyy-MM-dd	    
	    */
	    public static String getCurrentDate() {
	    	 
	       // Builds "yyyy-MM-dd" from the current local time. Calendar.MONTH is zero-based, so
	       // field 8 becomes 9 and is padded to "09", while day 15 stays "15".
	       Calendar calendar = Calendar.getInstance();
	       String year = String.valueOf(calendar.get(Calendar.YEAR));
	       String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
	       String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));     
	      
	       // Calendar.DATE and DAY_OF_MONTH are the same field, so the padding test and the padded
	       // value agree.
	       String date = year + "-" + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0"+month):month) + "-" + (calendar.get(Calendar.DATE)<10?("0"+day):day);
	     
	       return date;
	    }
	  
	  /**
	   * Current local time as "yyyy-MM-dd H:mm:ss": month, day, minute and second are padded to
	   * two digits, but the hour is not, so 7:05:09 is written "7:05:09".
	   */
	  public static String getDate() {
		    Calendar c = Calendar.getInstance();
		    String year = String.valueOf(c.get(Calendar.YEAR));
		    String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		    String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		    String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		    String mins = String.valueOf(c.get(Calendar.MINUTE));
		    String second = String.valueOf(c.get(Calendar.SECOND));
		    StringBuffer sbBuffer = new StringBuffer();
		    sbBuffer.append(year + "-" + (c.get(Calendar.MONTH) + 1 < 10 ? ("0" + month) : month) + "-"
		            + (c.get(Calendar.DATE) < 10 ? ("0" + day) : day) + " " + hour + ":"
		            + (c.get(Calendar.MINUTE) < 10 ? ("0" + mins) : mins) + ":"
		            + (c.get(Calendar.SECOND) < 10 ? ("0" + second) : second));
		    return sbBuffer.toString();
		}

	  /**
	   *get intervel time
	   * @param String date1,String date2
	   *@return long result  
	   */
	   public static long getInterval(String date1, String date2) { 
		   // Returns date2 minus date1 in milliseconds, negative if date2 is earlier, e.g.
		   // 10:00:00 and 10:01:30 on the same day give 90000. A parse failure is printed and
		   // yields 0, the same value as two equal times.
		   long result = 0;
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   try {
			   Date dt1 = sdf.parse(date1);
			   Date dt2 = sdf.parse(date2);
			   result = dt2.getTime() - dt1.getTime(); 
		   } catch (ParseException e) {
			   e.printStackTrace();
		   }
		
		   return result;
		}
	   
	   /**
	    * Same as getInterval but parses only the day, so the result is still milliseconds:
	    * adjacent days normally give 86400000. It returns 0 when either string fails to parse.
	    */
	   public static long getIntervalOfDay(String date1, String date2) { 
		   long result = 0;
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		   try {
			   Date dt1 = sdf.parse(date1);
			   Date dt2 = sdf.parse(date2);
			   result = dt2.getTime() - dt1.getTime(); 
		   } catch (ParseException e) {
			   e.printStackTrace();
		   }
		   return result;
		}
	   /**
	    * get phone number without duplicate
	    * @param  Context context
	    * @return ArrayList<CallLogEntity> list
	    *
	    */
	  public static ArrayList<CallLogEntity> filterContact(Context context){
		  // Reads the whole call log and groups rows by number: each group counts its calls and
		  // keeps one CallEntity per row with the row's date pre-formatted four ways in the
		  // default time zone. An empty log gives an empty list.
		  ArrayList<CallLogEntity> list = new ArrayList<CallLogEntity>(); 
		  CallLogEntity callLogEntity = null;
		  Map<String, CallLogEntity> tempMap = new HashMap<String, CallLogEntity>();
		  Cursor cursor = context.getContentResolver().query(      
		  CallLog.Calls.CONTENT_URI,      
		  null, null, null, null);      
		  if(cursor.getCount() != 0) {
			  for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){      
				  String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));      
				  // A missing cached name and an empty one both end up as the unknown-contact
				  // label.
				  if(name == null) {
					  name = "";
				  }
				  if("".equals(name)) {
					  name = context.getString(R.string.voice_unkown_contact);
				  }
				  String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));      
				  long longDate = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
				  Date date=new Date();
				  date.setTime(longDate);
				  SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
				  String yearDate = spf.format(date);
				  spf = new SimpleDateFormat("yyyy");
				  String year = spf.format(date);
				  spf = new SimpleDateFormat("MM-dd");
				  String monthDate = spf.format(date);
				  spf = new SimpleDateFormat("HH:mm");
				  String hourDate = spf.format(date);
				  int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
				  // Grouping is by the raw number string, so the same line stored in two formats
				  // forms two separate groups.
				  String key = number;
				  // The group's type is set only from the first row seen for a number; later rows
				  // add calls and raise the count but leave the type as it is.
				  if(!tempMap.containsKey(key)){
					  callLogEntity = new CallLogEntity();
					  callLogEntity.setNumber(number);
					  callLogEntity.setCount(1);
					  callLogEntity.setType(type);
					  CallEntity call = new CallEntity();
					  call.setName(name);
					  call.setPhoneNumber(number);
					  call.setYearDate(yearDate);
					  call.setYear(year);
					  call.setMonthDate(monthDate);
					  call.setHourTime(hourDate);
					  call.setType(type);
					  call.setDate(longDate);
                      callLogEntity.getCalls().add(call);    				  
				      tempMap.put(key,callLogEntity);
				  } else {
					  callLogEntity = tempMap.get(key);
					  callLogEntity.setCount(callLogEntity.getCount() + 1);
					  CallEntity call = new CallEntity();
					  call.setName(name);
					  call.setPhoneNumber(number);
					  call.setYearDate(yearDate);
					  call.setYear(year);
					  call.setMonthDate(monthDate);
					  call.setHourTime(hourDate);
					  call.setType(type);
					  call.setDate(longDate);
					  callLogEntity.getCalls().add(call);
				  }
				  
		  }
		   	// HashMap iteration order is arbitrary, so the groups are collected and then sorted
		   	// explicitly.
		   	for ( String keyStr : tempMap.keySet() ) {
		   		list.add(tempMap.get(keyStr));
		   	}
		   	
		   	Collections.sort(list, new Comparator<CallLogEntity>() {
				@Override
				public int compare(CallLogEntity lhs, CallLogEntity rhs) {
					// count rises once per call appended, so index count - 1 is the last call
					// added to each group, i.e. that number's last row in query order; groups are
					// ordered by that call's date, later dates first.
					return lhs.getCalls().get(lhs.getCount()-1).getDate() > rhs.getCalls().get(rhs.getCount()-1).getDate() ? -1 : 1;
				}
			});
		  }
		  cursor.close(); 
		return list;
	  }
	  /**
	   * delete by number
	   *@return void
	   */
	  public static void deleteCalllog(Context context, String[] selectionArgs) {
		  // Deletes every call-log row whose number equals selectionArgs[0]; the array must hold
		  // exactly one value for the single placeholder.
		  Uri CALLS_CONTENT_URI = CallLog.Calls.CONTENT_URI;
	      String CALLS_WHERE = CallLog.Calls.NUMBER + "=?";
	      ContentResolver cr = context.getContentResolver();
	      cr.delete(CALLS_CONTENT_URI, CALLS_WHERE, selectionArgs);
	  }
	  /**
	   * get sms grouped by address, sorted by date
	  * @param context
	  * @return list of SmsLogEntity
	   */
	  public static List<SmsLogEntity> getSms(Context context){
		  List<SmsLogEntity> list = new ArrayList<SmsLogEntity>();
		  SmsLogEntity smsLogEntity = null;
		  Map<String, SmsLogEntity> tempMap = new HashMap<String, SmsLogEntity>();
		  ContentResolver cr = context.getContentResolver();
		  String[] projection = new String[] { "thread_id", "address", "date" };
		  Uri uri = Uri.parse("content://sms/");

		  Cursor cursor = cr.query(uri, projection, null, null, "date desc");
		  // An empty result skips grouping and sorting and returns an empty list.
		  if(cursor.getCount() != 0){
		  if (cursor.moveToFirst()) {
		   int thread_idColumn = cursor.getColumnIndex("thread_id");
		   int phoneColumn = cursor.getColumnIndex("address");
		   int dateColumn = cursor.getColumnIndex("date");
		   do {
		    long threadId = cursor.getLong(thread_idColumn);
		    String phone = cursor.getString(phoneColumn);
		    // getContactNameByPhoneNumber returns "" when the address is not a saved contact,
		    // which this branch turns into the unknown-contact label.
		    String name = getContactNameByPhoneNumber(context, phone);
		    if(name == null) {
		    	name = "";
		    }
			if("".equals(name)) {
				  name = context.getString(R.string.voice_unkown_contact);
			}
		    long longDate = Long.parseLong(cursor.getString(dateColumn));
			 Date date=new Date(Long.parseLong(cursor.getString(dateColumn)));
			  SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
			  String yearDate = spf.format(date);
			  spf = new SimpleDateFormat("yyyy");
			  String year = spf.format(date);
			  spf = new SimpleDateFormat("MM-dd");
			  String monthDate = spf.format(date);
			  spf = new SimpleDateFormat("HH:mm");
			  String hourDate = spf.format(date);
			  // As in filterContact, the raw address string is the grouping key, so differently
			  // formatted addresses stay apart.
			  String key = phone;
			  if(!tempMap.containsKey(key)){
				  smsLogEntity = new SmsLogEntity();
				  smsLogEntity.setNumber(phone);
				  smsLogEntity.setCount(1);
				  SmsEntity sms = new SmsEntity();
				  sms.setThreadId(threadId);
				  sms.setName(name);
				  sms.setDate(longDate);
				  sms.setPhoneNumber(phone);
				  sms.setYearDate(yearDate);
				  sms.setYear(year);
				  sms.setMonthDate(monthDate);
				  sms.setHourTime(hourDate);
				  sms.setThreadId(threadId);
				  smsLogEntity.getList().add(sms);  
				  tempMap.put(key,smsLogEntity);
			  } else {
				  smsLogEntity = tempMap.get(key);
				  smsLogEntity.setCount(smsLogEntity.getCount() + 1);
				  SmsEntity sms = new SmsEntity();
				  sms.setName(name);
				  sms.setThreadId(threadId);
				  sms.setPhoneNumber(phone);
				  sms.setDate(longDate);
				  sms.setYearDate(yearDate);
				  sms.setYear(year);
				  sms.setMonthDate(monthDate);
				  sms.setHourTime(hourDate);
				  sms.setThreadId(threadId);
				  smsLogEntity.getList().add(sms);	  
			  }
		   } while (cursor.moveToNext());
		  }
		  // Groups come out of the HashMap in arbitrary order; the sort below fixes the final
		  // order.
		  for ( String keyStr : tempMap.keySet() ) {
			  list.add(tempMap.get(keyStr));
		  }
		  
		  Collections.sort(list, new Comparator<SmsLogEntity>() {
				@Override
				public int compare(SmsLogEntity lhs, SmsLogEntity rhs) {
					// The query sorts newest first, so index 0 is each number's newest
					// message; groups are ordered newest-first by that message. The
					// comparator never returns 0.
					return lhs.getList().get(0).getDate() > rhs.getList().get(0).getDate() ? -1 : 1;
				}
			});
	  }
		  
		  cursor.close(); 
		  return list;
		 }
	  /**
	   * deleteSms
	   * @param context
	   * @param threadId
	   */
	  public static void deleteSms(Context context, long threadId) {
		  Uri deleteUri = Uri.parse("content://sms/conversations/" + threadId);
		  context.getContentResolver().delete(deleteUri, null, null);
	  }
	  /**
	        * 得到自定义的progressDialog
	     * @param context
	     * @param resId
	     * @return
	     */
	    public static Dialog createLoadingDialog(Context context, int resId) {

	        // Builds a centred, fully opaque loading dialog in the loading_dialog style from the
	        // given layout; the back key can dismiss it but outside taps cannot, and the caller
	        // must show it.
	        LayoutInflater inflater = LayoutInflater.from(context);
	        View v = inflater.inflate(resId, null);// 得到加载view

	        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

	        loadingDialog.setCanceledOnTouchOutside(false);//点击外部不关闭dialog
	        
	        loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
	        loadingDialog.setContentView(v);// 设置布局
	        // The attributes are written back with setAttributes so the new gravity and alpha take
	        // effect on the window.
	        WindowManager.LayoutParams lp= loadingDialog.getWindow().getAttributes();  
	        lp.gravity=Gravity.CENTER; 
	        lp.alpha = 1f;
	        loadingDialog.getWindow().setAttributes(lp); 

	        return loadingDialog;

	    }
	    /**
	         * 复制语法文件到data目录下
	     */
	    public static boolean copyGrammarToDataDir(Context context) {
	    	
	    	// Copies the grammar asset into the app's internal files directory under the copy
	    	// name. It returns true on success; any exception is printed and gives false.
	    	try {
	    		File file = new File(context.getFilesDir(), AppCommon.GRAMMAR_FILE_NAME_COPY);
	    		// Mode "rwd" makes every write of file content go to storage synchronously.
	    		RandomAccessFile out = new RandomAccessFile(file, "rwd");
	    		InputStream in =  context.getResources().getAssets().open(AppCommon.GRAMMAR_FILE_NAME_INIT);
	    		int length = in.available();
	    		byte[] buffer = new byte[length]; 
	    		int count;
	    		while((count = in.read(buffer)) != -1){
	    			out.write(buffer, 0, count); 
	    		}
	    		out.close();
	    		in.close();
	    		return true;
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}

	    	return false;
	    	
	    }
	     
	    public static String readStringFromInputStream(String fname, String code_type, Context context) {
	    	
	    	// A file with this name in the external storage root takes priority over the bundled
	    	// asset of the same name, so a copy placed there overrides the asset.
	    	File sdfile = new File(Environment.getExternalStorageDirectory(), fname);
	    	InputStream in = null;
	    	try {
	    		if(sdfile.exists()) {
	    			in = new FileInputStream(sdfile);
	    		} else {
		    		in = context.getAssets().open(fname);
	    		}
	    		int len = in.available();
	    		byte[] buf = new byte[len];
	    		in.read(buf, 0, len);
	    		
	    		// The bytes are decoded with the charset named by code_type; an unknown charset
	    		// name throws and, like any other failure, makes the method return null.
	    		return new String(buf, code_type);
			} catch (Exception e) {
				return null;
			} finally {
	    		if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	    	}
	    }
	    /**
	     * 判断拨打电话的内容
	     * @param strSpeech
	     * @param context
	     * @return
	     */
	    public static String parseCall(String strSpeech, Context context) {
	    	// Extracts the person to call from recognised text using the action_dadianhua,
	    	// action_to and action_dedianhua strings. If nothing can be extracted, a prompt string
	    	// is returned instead of an empty name.
	    	String contactName = "";
	    	String action = context.getString(R.string.action_dadianhua);
	    	String action_add = context.getString(R.string.action_to);
	    	String actionDeDianHua = context.getString(R.string.action_dedianhua);
	    	int length = strSpeech.length();
	    	
	    	int pos = strSpeech.indexOf(action);
	    	
	    	int posDeDianHua = strSpeech.indexOf(actionDeDianHua);
	    	try {
	    		// One trailing punctuation character from the listed set is removed and the text
	    		// is parsed again, so several trailing marks are removed one per call before any
	    		// positions are used.
	    		if(strSpeech.endsWith("\ufffd\ufffd") || strSpeech.endsWith("\ufffd\ufffd") || strSpeech.endsWith("\ufffd\ufffd") || strSpeech.endsWith(".") || strSpeech.endsWith(",") || strSpeech.endsWith("!")) {
	    			return parseCall(strSpeech.substring(0, strSpeech.length() - 1), context);
	    		}
	    		// Without the call action nothing is extracted, and the fallback below returns the
	    		// unknown-command text.
	    		if(pos != -1) {
	    			
	    			int pos_add = strSpeech.indexOf(action_add);
	    			
	    			// An absent action_to gives pos_add = -1, which is never greater than pos, so
	    			// control goes to the else branch and the name starts at index 0: all the text
	    			// before the action.
	    			if(pos < pos_add) {		
	    				if(posDeDianHua != -1) {
	    					// With action_to after the action, the name runs from just past the
	    					// start of action_to up to action_dedianhua if present, otherwise to
	    					// the end of the text.
	    					contactName = strSpeech.substring(pos_add + 1, posDeDianHua);
	        			} else {
	        				contactName = strSpeech.substring(pos_add + 1, length);
	        			}
    			
	    			} else {
	    				if(posDeDianHua != -1) {
	    					contactName = strSpeech.substring(pos_add + 1, posDeDianHua);
	        			} else {
	        				contactName = strSpeech.substring(pos_add + 1, pos);
	        			}
	    			}

	    		} 
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		contactName = "";
	    	}
	    	
	    	// An empty name with the action present means the target was not heard, so the who-to
	    	// prompt is used; without the action the command itself was not recognised.
	    	if("".equals(contactName)) {
	    		if(pos != -1) {
	    			contactName = context.getString(R.string.voice_who_want_to);
	    		} else {
	    			contactName = context.getString(R.string.voice_unkown_command);
	    		}
	    	}
	    	
	    	return contactName;
	    }
	    
	    /**
	     * 判断发短信的内容
	     * @param str
	     * @param context
	     * @return
	     */
	    
		public static Map<String, Object> parseSendSms(String str, Context context) {	    	
	    	// Extracts an SMS recipient from recognised text using two literal markers and
	    	// action_dedianhua. It returns a map with "isFound" (matched a saved contact),
	    	// "isErrr" (parsing threw) and "contactName"; callers must read the keys exactly as
	    	// spelled here.
	    	String contactName = "";

	    	String action = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	    	String actionTo = "\ufffd\ufffd";
	    	String actionDeDianHua = context.getString(R.string.action_dedianhua);
	    	String allNames = getContactName(context);
	    	
	    	int posFaDuanXin = str.indexOf(action);
	    	int posTo = str.indexOf(actionTo);
	    	boolean isFound = false;
	    	boolean isError = false;
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	try {
	    		// Trailing punctuation is removed one character per recursive call, as in
	    		// parseCall.
	    		if(str.endsWith("\ufffd\ufffd") || str.endsWith("\ufffd\ufffd") || str.endsWith("\ufffd\ufffd") || str.endsWith(".") || str.endsWith(",") || str.endsWith("!")) {
	    			return parseSendSms(str.substring(0, str.length() - 1), context);
	    		}
		    	// If the to marker is absent (-1) but the action is present, this branch takes the
		    	// text before the action. If both are absent, -1 < -1 is false and the else branch
		    	// takes the whole string.
		    	if(posTo < posFaDuanXin) {
		    		String temp = str.substring(posTo + 1 , posFaDuanXin);
		    		int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
		    		// When the text starts with a saved contact name, that exact name wins;
		    		// otherwise the text is cut at action_dedianhua, or kept whole, and reported
		    		// as not found.
		    		if(isStartWithContact(allNames, temp) == null) { 	  
		    			if(tempPosDeDianHua != -1) {
		        			contactName = temp.substring(0, tempPosDeDianHua);
		        		} else {
		        			contactName = temp;
		        		}
		    			isFound = false;
		    		} else {
		    			contactName = isStartWithContact(allNames, temp);
		    			isFound = true;
		    		}  		
		    	} else {
		    		String temp = str.substring(posTo + 1);
		    		int tempPosDeDianHua = temp.indexOf(actionDeDianHua);
		    		if(isStartWithContact(allNames, temp) == null) {
		    			if(tempPosDeDianHua != -1) {
		        			contactName = temp.substring(0, tempPosDeDianHua);
		        		} else {
		        			contactName = temp;
		        		}		
		    			isFound = false;
		    		} else {
		    			contactName = isStartWithContact(allNames, temp);
		    			isFound = true;
		    		}  		
		    	}
	    	} catch (Exception e) {
	    		isError = true;
	    	}
	
	    	// All three keys are always present, even after an exception, because they are set
	    	// after the try block.
	    	map.put("isFound", isFound);
	    	map.put("isErrr", isError);
	    	map.put("contactName", contactName);
	    	
	    	return map;
	    }

	    /**
	     * 判断打开应用的内容
	     * @param str
	     * @param context
	     * @return
	     */
	    public static Map<String, Object> parseOpenApp(String str, Context context) {
	    	// Extracts an app name from recognised text using the two literal markers and the
	    	// installed-app label list. The result map holds "noFound", "appName" and "isMatch";
	    	// isMatch is true only when the text starts with a real app label.
	    	String appName = "";
	    	String actionDaKai = "\ufffd\ufffd";
	    	String allApps = getAllAppNames(context);
	    	String actionYingyong = "\u04e6\ufffd\ufffd";
	    	int posDaKai = str.indexOf(actionDaKai);
	    	int posYingyong = str.indexOf(actionYingyong);
	    	boolean isMatch = false;
	    	boolean noFound = false;
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	try {
	    		if(str.endsWith("\ufffd\ufffd") || str.endsWith("\ufffd\ufffd") || str.endsWith("\ufffd\ufffd") || str.endsWith(".") || str.endsWith(",") || str.endsWith("!")) {
	    			return parseOpenApp(str.substring(0, str.length() - 1), context);
	    		}
		    	// The open marker is two characters long, so posDaKai + 2 is the first character
		    	// after it.
		    	if(posDaKai < posYingyong) {
		    		String temp = str.substring(posDaKai + 2, posYingyong);

		    			// An empty extracted name returns early with only "noFound" set; "appName"
		    			// and "isMatch" are then absent from the map, so callers should check
		    			// noFound first.
		    			if(temp == null || temp.equals("")) {
		    				noFound = true;
		    				map.put("noFound", noFound);
		    				return map;
		    			}
		    			
		    			if(isStartWithApp(allApps, temp) == null) {
		    				int tempPosYingyong = temp.indexOf(actionYingyong);
		    				isMatch = false;
			    			if(tempPosYingyong != -1) {
			        			appName = temp.substring(0, tempPosYingyong);
			        		} else {
			        			appName = temp;
			        		}
		    				
		    			} else {
		    				// isStartWithApp does a case-insensitive prefix match and returns the
		    				// label as installed, so "maps now" yields the label "Maps" if such an
		    				// app exists.
		    				appName = isStartWithApp(allApps, temp);
		    				isMatch = true;
		    			}  		

	    		} else {
	    			if(posYingyong != -1) {
	    				String temp = str.substring(0, posYingyong);
	    		
		    			if(temp == null || temp.equals("")) {
		    				noFound = true;
		    				map.put("noFound", noFound);
		    				return map;
		    			}
		    			
		    			if(isStartWithApp(allApps, temp) == null) {
		    				int tempPosYingyong = temp.indexOf(actionYingyong);
		    				isMatch = false;
			    			if(tempPosYingyong != -1) {
			        			appName = temp.substring(0, tempPosYingyong);
			        		} else {
			        			appName = temp;
			        		}
		    				
		    			} else {
		    				appName = isStartWithApp(allApps, temp);
		    				isMatch = true;
		    				
		    			}  		
	    			} else {
	    				String temp;
	    				// With no app marker, a trailing open marker means the name comes before
	    				// it; otherwise the name is taken from after it.
	    				if(str.endsWith(actionDaKai)) {
	    					temp = str.substring(0, posDaKai);
	    				} else {
	    					temp = str.substring(posDaKai + 2);
	    				}
		    		
		    			if(temp == null || temp.equals("")) {
		    				noFound = true;
		    				map.put("noFound", noFound);
		    				return map;
		    			}
		    			
		    			if(isStartWithApp(allApps, temp) == null) {
		    				int tempPosYingyong = temp.indexOf(actionYingyong);
		    				isMatch = false;
			    			if(tempPosYingyong != -1) {
			        			appName = temp.substring(0, tempPosYingyong);
			        		} else {
			        			appName = temp;
			        		}
		    			} else {
		    				appName = isStartWithApp(allApps, temp);
		    				isMatch = true;
		    				
		    			}  		
	    			}
	    		}
	    	} catch (Exception e) {
	    		noFound = true;
	    	}
	    	map.put("noFound", noFound);
	    	map.put("appName", appName);
			map.put("isMatch", isMatch);
	    	
	    	return map;
	    }
	    
	    /**
	     * 判断子字符串在字符串中出现的次数
	     * @param sub
	     * @param str
	     * @return
	     */
	    public static int strCount(String sub, String str) {
	    	// The search restarts one character past each hit, so overlapping matches count: "aa"
	    	// in "aaa" gives 2.
	    	int count = 0;
	    	while(true) {
	    		int index = str.indexOf(sub);
	    		if(index >= 0) {
	    			++count;
	    			str = str.substring(index + 1);
	    		} else {
	    			return count;
	    		}
	    	}
	    }
	    
	    /**
	     * 提取该字符串的先头的联系人姓名
	     * @param contact 字符串形式的联系人姓名,姓名之间用","隔开
	     * @param str 需要提取联系人姓名的字符串
	     * @return
	     */
	    public static String isStartWithContact(String contact, String str) {
	    	// Returns the first name in list order that str starts with, compared
	    	// case-sensitively. An earlier, shorter name therefore wins: for the list "ab,abc" and
	    	// str "abcd" the result is "ab".
	    	String[] contacts;
	    	if(!(contact == null || contact.equals(""))) {
	    		contacts = contact.split(",");
	    		for(int i = 0; i < contacts.length; ++i) {
	    			if(str.startsWith(contacts[i])) {
	    				return contacts[i];
	    			}
	    		}
	    		return null;
	    	} else {
	    		return null;
	    	}
	    }
	    
	    /**
	     * Takes the text before one of two literal markers, checking the second marker first, and
	     * looks it up with a substring match on contact names. A marker at index 0 leaves no name
	     * and is ignored, and an empty or missing result becomes null.
	     */
	    public static String isContactFromSmsContent(Context context, String content) {
	    	String actionDeDianHua = "\ufffd\u0135\u7ef0";
	    	String actionDeHaoMa = "\ufffd\u013a\ufffd\ufffd\ufffd";
	    	String phoneNumber = "";
	    	int posDeDianHua = content.indexOf(actionDeDianHua);
	    	int posDeHaoMa = content.indexOf(actionDeHaoMa);
	    	if(posDeHaoMa != -1 && posDeHaoMa != 0) {
	    		String contactName = content.substring(0, posDeHaoMa);
	    		phoneNumber = getPhoneNumberByContactName(context, contactName);
	    	} else if(posDeDianHua != -1 && posDeDianHua != 0) {
	    		String contactName = content.substring(0, posDeDianHua);
	    		phoneNumber = getPhoneNumberByContactName(context, contactName);
	    	}
	    	
	    	if(phoneNumber == null || phoneNumber.equals("")) {
	    		phoneNumber = null;
	    	}
	    	return phoneNumber;
	    }
	    /**
	     * 得到手机安装的所有应用名称
	     * @param context
	     * @return
	     */
	    public static String getAllAppNames(Context context) {
	    	// Joins the label of every installed package into one comma-separated string, the list
	    	// format read by isStartWithApp, isMatchAppName, isExistAppName and appNameToJson.
	    	StringBuilder sb = new StringBuilder();
	    	List<PackageInfo> packagelist = context.getPackageManager().getInstalledPackages(0);
	        for (int i = 0; i < packagelist.size();i++){
	            PackageInfo packageInfo = packagelist.get(i);
	            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
	            if (sb.length() == 0) 
	            {
	                sb.append(appName);
	            }else {
	            	sb.append("," + appName);
				}
	           
	        }
	        return sb.toString();
	    }
	    /**
	     * 得到手机安装的所有应用
	     * @param context
	     * @return
	     */
	   public static Map<String, AppEntity> getAllApp(Context context) {
		   // Maps each installed package's label to an entity with its package name and icon,
		   // loading every icon up front. Two packages with the same label share one key, so the
		   // later package replaces the earlier one.
		   Map<String, AppEntity> appMap = new HashMap<String, AppEntity>();
		   PackageManager packageManager = context.getPackageManager();
		   List<PackageInfo> packagelist = packageManager.getInstalledPackages(0);
	        for (int i = 0; i < packagelist.size();i++){
	            PackageInfo packageInfo = packagelist.get(i);
	            String packageName = packageInfo.applicationInfo.packageName;
	            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
	            AppEntity app = new AppEntity();
	            String apkName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
	            app.setName(apkName);
	            app.setPackageName(packageName);
	            app.setDrawable(drawable);
	            appMap.put(apkName, app);	      
	        }
	        return appMap;
	    }
	    /**
	     * 得到前表
	     * @param apps
	     * @param str
	     * @return
	     */
	    public static List<String> isMatchAppName(String apps, String str) {
	    	// Returns null, not an empty list, when the app list is null or empty. Otherwise the
	    	// order of the list is kept: for str "map" and apps "Maps,Clock", "Maps" is added via
	    	// 'p' and "Clock" is not; an empty str adds nothing.
	    	List<String> list = new ArrayList<String>();
	    	if(apps != null && !apps.equals("")) {
	    		String[] appNames = apps.split(",");
	    		for(int i = 0; i < appNames.length; ++i) {
	    			// An app is added once if any character of str appears in its name, ignoring
	    			// case.
	    			for(int j = str.length(); j > 0; --j) {
	    				String tempstr = str.subSequence(j - 1, j).toString();
	    				if(appNames[i].toLowerCase().indexOf(tempstr.toLowerCase()) != -1) {
	    					list.add(appNames[i]);
	    					break;
	    				}
	    			}
	    		}
	    	} else {
	    		list = null;
	    	}
	    	return list;
	    }
	    /**
	     * 得到后表
	     * @param apps
	     * @param str
	     * @return
	     */
	    public static List<String> isExistAppName(String apps, String str) {
	    	// Collects each label that contains the whole of str, ignoring case: "cal" matches
	    	// "Calendar" and "Calculator". An empty str matches every label, and an empty or null
	    	// list returns null.
	    	List<String> list = new ArrayList<String>();
	    	if(apps != null && !apps.equals("")) {
	    		String[] appNames = apps.split(",");
	    		for(int i = 0; i < appNames.length; ++i) {
    				if(appNames[i].toLowerCase().indexOf(str.toLowerCase()) != -1) {
    					list.add(appNames[i]);
    				}
	    		}
	    	} else {
	    		list = null;
	    	}
	    	return list;
	    }
	    
	    /**
	     * 提取该字符串的先头的应用名称名称
	     * @param apps 字符串形式的应用名称,名称之间用","隔开
	     * @param str 需要提取应用名称的字符串
	     * @return
	     */
	    public static String isStartWithApp(String apps, String str) {
	    	// Case-insensitive version of isStartWithContact that returns the label in its
	    	// installed spelling. List order decides ties, so for "Maps,Mail" the text "mail me"
	    	// returns "Mail".
	    	String[] appNames;
	    	if(apps != null && !apps.equals("")) {
	    		appNames = apps.split(",");
	    		  for(int i = 0; i < appNames.length; ++i) {
		    			if(str.toLowerCase().startsWith(appNames[i].toLowerCase())) {
		    				return appNames[i];
		    			}
	    		  }
	    		return null;
	    	} else {
	    		return null;
	    	}
	    }
	    
	   
	    /**
	     * 把App Name 转化成Json格式
	     */
	    public static String appNameToJson(String appnames, Context context) {
	    	// Produces {"userword":[{"name":<voice_json_name>,"words":[...]}]} with one word per
	    	// comma-separated part. An input of "" still yields one empty word, because splitting
	    	// "" gives a single empty element.
	    	String[] appNames = appnames.split(",");
	    	JSONObject jsonObject;

			try {
				jsonObject = new JSONObject();
				
				JSONArray userArray = new JSONArray();
		    	JSONArray wordsArray = new JSONArray();
				
				for(int i = 0; i < appNames.length; ++i) {
					wordsArray.put(appNames[i]);
				}
				 
				JSONObject nameObject = new JSONObject();
				nameObject.put("name", context.getString(R.string.voice_json_name));
				nameObject.put("words", wordsArray);
				userArray.put(nameObject);
				
				
				jsonObject.put("userword", userArray);
				
				return  jsonObject.toString();
				
			} catch (JSONException e) {
				// Only a JSON building error reaches here, and it is reported to the caller as
				// null.
				e.printStackTrace();
				return null;
			}
	    }  
}
