/*
 * Lists sound-source choices in a popup, in the order addCancelItem appended them. A row's look
 * depends only on its item's type: the Bluetooth voice type gets the Bluetooth icon and label, and
 * every other type gets the microphone icon and label.
 */
package com.quarenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenia.R;
import com.quarenia.list.popupwindow.CancelPair;
import com.quarenia.list.popupwindow.PopupListItem;

import java.util.ArrayList;

/**
 * 声音来源弹出窗口的适配器：按加入的顺序显示各项，蓝牙接听和麦克风各有自己的图标和文字
 */
public class PopupWindowAdapter extends BaseAdapter {

    /**
     * Starts empty and only grows; nothing in this adapter removes items.
     */
    private ArrayList<CancelPair> mList = new ArrayList<CancelPair>();

    private Context mContext;

    public PopupWindowAdapter(Context context) {
        this.mContext = context;
    }

    public void addCancelItem(CancelPair item) {
        mList.add(item);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is cached, so both child views are looked up by id on every call, recycled or
        // not.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_list_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.popup_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.popup_item_name);
        // Any type other than the Bluetooth one, unknown types included, is drawn as the
        // microphone choice.
        if (mList.get(position).getType() == PopupListItem.POPUPLISTITEM_TYPE_VOICE_BT) {
            icon.setImageResource(R.drawable.voice_sound_bluetooth);
            name.setText(R.string.voice_source_bluetooth);
        } else {
            icon.setImageResource(R.drawable.voice_sound_microphone);
            name.setText(R.string.voice_source_microphone);
        }
        return convertView;
    }
}
