/*
 * Feeds a ListView with a mixed list of recent-contact rows: a header tag, an empty placeholder,
 * call entries, SMS entries and two footer rows of shortcuts. Callers fill it with addItem, which
 * skips items equal to one already present, and can find and remove call rows by number or index.
 * getView picks a layout per item type and reuses convertView through holder objects. Call and SMS
 * rows share a layout and a relative date format. Footer TextViews route taps to onClick, which
 * launches dialer, contacts or messaging screens through mContext.
 */
package com.quarenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarenia.R;
import com.quarenia.common.Util;
import com.quarenia.list.callloglist.CalllogItem;
import com.quarenia.list.callloglist.Calllog_Called_Item;
import com.quarenia.list.callloglist.Calllog_Sms_Item;

import java.util.ArrayList;
import java.util.Calendar;

public class CallLogAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list in display order; positions given to getView, getItem and getItemViewType index
     * straight into it.
     */
    private ArrayList<CalllogItem> mList = new ArrayList<CalllogItem>();

    /**
     * Used to inflate layouts, read strings and start the activities launched from footer taps.
     */
    private Context mContext;

    public CallLogAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Duplicates are judged by CalllogItem.equals through contains, which is a linear scan. Adding
     * n items therefore costs on the order of n squared comparisons.
     */
    public void addItem(CalllogItem item) {
        if (!mList.contains(item)) {
            mList.add(item);
        }
    }

    /**
     * Looks only at call rows and returns -1 when none matches. number must not be null once a
     * call row exists. Since addItem keeps equal items out, indexOf finds this very row.
     */
    public int getItemIndexByNumber(String number) {
        for (CalllogItem item : mList) {
            if (CalllogItem.CALLLOG_CALL_ITEM == item.getType() && number.equals(item.getNumber())) {
                return mList.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Takes a list index, for example the result of getItemIndexByNumber. Passing its -1 result
     * throws IndexOutOfBoundsException.
     */
    public void removeItem(int index) {

        mList.remove(index);
    }

    public void clearItem() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an item is removed ahead of a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type constant is the view type, so every type constant must lie in 0 to 5
        // to match getViewTypeCount. ListView uses this value to recycle views only between rows
        // of the same kind.
        CalllogItem item = (CalllogItem) getItem(position);
        return item.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Six kinds: tag, nothing, call, handle, SMS and SMS handle.
        return 6;
    }

    /**
     * These scratch fields are overwritten on each getView or onClick call that uses them, and
     * nothing reads them across calls.
     */
    private Calendar mCalendar;

    private long mInterval;

    private String mYear;

    private Intent mIntent;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalllogItem item = (CalllogItem) getItem(position);
        int type = item.getType();
        switch (type) {
            case CalllogItem.CALLLOG_TAG_ITEM:
                // convertView is null only when the list has no recycled row of this type.
                // Otherwise the holder stored in its tag is reused, so findViewById runs once per
                // inflated row.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_calllog_tag, null);
                    tag = new ViewTagHolder();
                    tag.text = (TextView) convertView.findViewById(R.id.voice_calllog_tag_text);
                    convertView.setTag(tag);
                } else {
                    tag = (ViewTagHolder) convertView.getTag();
                }
                tag.text.setText(mContext.getResources().getString(R.string.recent_contact));
                break;
            case CalllogItem.CALLLOG_NOTHING_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_calllog_nothing, null);
                    nothing = new ViewNothingHolder();
                    nothing.text = (TextView) convertView.findViewById(R.id.voice_calllog_nothing_text);
                    convertView.setTag(nothing);
                } else {
                    nothing = (ViewNothingHolder) convertView.getTag();
                }
                nothing.text.setText(mContext.getResources().getString(R.string.recent_contact_nothing));
                break;
            case CalllogItem.CALLLOG_CALL_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_calllog_called, null);
                    called = new ViewCalledHolder();
                    called.name = (TextView) convertView.findViewById(R.id.voice_calllog_name);
                    called.number = (TextView) convertView.findViewById(R.id.voice_calllog_number);
                    called.date = (TextView) convertView.findViewById(R.id.voice_calllog_date);
                    convertView.setTag(called);
                } else {
                    called = (ViewCalledHolder) convertView.getTag();
                }
                // The displayed call is the element at getCount() - 1 of getCalls. The name,
                // number and date all come from that one call.
                Calllog_Called_Item callItem = (Calllog_Called_Item) item;
                called.name.setText(callItem.getLog().getCalls().get(callItem.getLog().getCount() - 1)
                        .getName());
                called.number.setText(callItem.getLog().getCalls().get(callItem.getLog().getCount() - 1)
                        .getPhoneNumber());
                // The gap between that call's date and today. The checks below treat 86400000 and
                // 172800000 as exactly one and two days in milliseconds.
                mInterval = Util.getIntervalOfDay(callItem.getLog().getCalls()
                        .get(callItem.getLog().getCount() - 1).getYearDate(), Util.getCurrentDate());
                mCalendar = Calendar.getInstance();
                mYear = String.valueOf(mCalendar.get(Calendar.YEAR));
                // Within the current year, a gap under one day shows the hour time, and exactly
                // one day shows yesterday. Exactly two days shows the day-before-yesterday text,
                // and anything else shows the month date. Other years show the full year date. For
                // example, 172800000 gives day-before-yesterday, while 200000000 falls through to
                // the month date.
                if (callItem.getLog().getCalls().get(callItem.getLog().getCount() - 1).getYear()
                        .equals(mYear)) {
                    if (mInterval < 86400000) {
                        called.date.setText(callItem.getLog().getCalls()
                                .get(callItem.getLog().getCount() - 1).getHourTime());
                    } else if (mInterval == 86400000) {
                        called.date.setText(mContext.getString(R.string.voice_yesterday));
                    } else if (mInterval == 172800000) {
                        called.date.setText(mContext.getString(R.string.voice_day_before_yesterday));
                    } else {
                        called.date.setText(callItem.getLog().getCalls()
                                .get(callItem.getLog().getCount() - 1).getMonthDate());
                    }
                } else {
                    called.date.setText(callItem.getLog().getCalls()
                            .get(callItem.getLog().getCount() - 1).getYearDate());
                }

                break;
            case CalllogItem.CALLLOG_HANDLE_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_calllog_handle, null);
                    callHandle = new ViewCallHandleHolder();
                    callHandle.calllog = (TextView) convertView.findViewById(R.id.voice_calllog_allcalllog);
                    callHandle.contact = (TextView) convertView.findViewById(R.id.voice_calllog_allcontact);
                    convertView.setTag(callHandle);
                } else {
                    callHandle = (ViewCallHandleHolder) convertView.getTag();
                }
                callHandle.calllog.setText(mContext.getString(R.string.voice_all_calllog));
                callHandle.contact.setText(mContext.getString(R.string.voice_all_contact));
                // Listeners are reattached on every bind. The adapter itself handles the taps,
                // telling the links apart by view id.
                callHandle.calllog.setOnClickListener(this);
                callHandle.contact.setOnClickListener(this);

                break;
            case CalllogItem.CALLLOG_SMS_ITEM:
                if (convertView == null) {
                    // Same layout as calls but its own view type, so call and SMS rows never reuse
                    // each other's views.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_calllog_called, null);
                    sms = new ViewCalledHolder();
                    sms.name = (TextView) convertView.findViewById(R.id.voice_calllog_name);
                    sms.number = (TextView) convertView.findViewById(R.id.voice_calllog_number);
                    sms.date = (TextView) convertView.findViewById(R.id.voice_calllog_date);
                    convertView.setTag(sms);
                } else {
                    sms = (ViewCalledHolder) convertView.getTag();
                }
                // SMS rows take the name and date from the first entry of getList, and the number
                // from the log itself.
                Calllog_Sms_Item smsItem = (Calllog_Sms_Item) item;
                sms.name.setText(smsItem.getLog().getList().get(0)
                        .getName());
                sms.number.setText(smsItem.getLog().getNumber());
                mInterval = Util.getIntervalOfDay(smsItem.getLog().getList()
                        .get(0).getYearDate(), Util.getCurrentDate());
                mCalendar = Calendar.getInstance();
                mYear = String.valueOf(mCalendar.get(Calendar.YEAR));
                // Same year and gap rules as call rows, applied to the first message's dates.
                if (smsItem.getLog().getList().get(0).getYear()
                        .equals(mYear)) {
                    if (mInterval < 86400000) {
                        sms.date.setText(smsItem.getLog().getList()
                                .get(0).getHourTime());
                    } else if (mInterval == 86400000) {
                        sms.date.setText(mContext.getString(R.string.voice_yesterday));
                    } else if (mInterval == 172800000) {
                        sms.date.setText(mContext.getString(R.string.voice_day_before_yesterday));
                    } else {
                        sms.date.setText(smsItem.getLog().getList()
                                .get(0).getMonthDate());
                    }
                } else {
                    sms.date.setText(smsItem.getLog().getList()
                            .get(0).getYearDate());
                }
                break;
            case CalllogItem.CALLLOG_SMS_HANDLE_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_smslog_handle, null);
                    smsHandle = new ViewCallHandleHolder();
                    smsHandle.calllog = (TextView) convertView.findViewById(R.id.voice_sms_allSms);
                    smsHandle.contact = (TextView) convertView.findViewById(R.id.voice_sms_allcontact);
                    convertView.setTag(smsHandle);
                } else {
                    smsHandle = (ViewCallHandleHolder) convertView.getTag();
                }
                smsHandle.calllog.setText(mContext.getString(R.string.voice_all_sms));
                smsHandle.contact.setText(mContext.getString(R.string.voice_all_contact));
                smsHandle.calllog.setOnClickListener(this);
                smsHandle.contact.setOnClickListener(this);
                break;
            // Any other type returns convertView unchanged, which is null when nothing was
            // recycled.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder references are fields reassigned in each getView, so each one points only to the row
     * of its kind bound most recently.
     */
    ViewTagHolder tag;

    ViewNothingHolder nothing;

    ViewCalledHolder called;

    ViewCallHandleHolder callHandle;

    ViewCalledHolder sms;

    ViewCallHandleHolder smsHandle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_calllog_allcalllog:
                // ACTION_CALL_BUTTON opens the dialer's call screen.
                mIntent = new Intent(Intent.ACTION_CALL_BUTTON);
                mContext.startActivity(mIntent);
                break;
            case R.id.voice_calllog_allcontact:
            // Both contact links open the system contacts activity by explicit package and class
            // name.
            case R.id.voice_sms_allcontact:
                mIntent = new Intent();
                mIntent.setClassName("com.android.contacts", "com.android.contacts.activities.PeopleActivity");
                mContext.startActivity(mIntent);
                break;
            case R.id.voice_sms_allSms:
                // The main action with the mms-sms directory type opens the messaging app's
                // conversation list.
                mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mIntent.setType("vnd.android-dir/mms-sms");
                mContext.startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by call and SMS rows, since both inflate the voice_calllog_called layout.
     */
    class ViewCalledHolder {
        TextView name;

        TextView number;

        TextView date;

    }

    class ViewTagHolder {
        TextView text;
    }

    class ViewNothingHolder {
        TextView text;
    }

    /**
     * Used by both footer rows; in the SMS footer, the calllog field holds the all-SMS link.
     */
    class ViewCallHandleHolder {
        TextView calllog;

        TextView contact;
    }

}
