/*
 * Feeds a list view from a caller-supplied list of ItemEntity rows, each drawn as an icon, a title
 * and a description from one inflated row layout. Rows are recycled with a holder kept in the
 * view's tag, so each row's three lookups by id happen once per inflated view, not once per bind.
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
import com.quarenia.entity.ItemEntity;

import java.util.List;

/**
 * 主界面功能列表（打电话、发短信、打开应用）的适配器，每行显示图标、标题和说明
 */
public class OperationAdapter extends BaseAdapter {

    private List<ItemEntity> mList;

    private Context mContext;

    public OperationAdapter(List<ItemEntity> list, Context context) {
        // The caller's list reference is stored as is, so later changes to it show here once the
        // list view is told the data changed.
        this.mList = list;
        this.mContext = context;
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
        ViewHolder holder;
        // A null convertView means no row is free to recycle: inflate one and cache its child
        // views in a new holder; otherwise reuse the holder that setTag stored.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.voice_operation_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.voice_operation_icon);
            holder.title = (TextView) convertView.findViewById(R.id.voice_operation_title);
            holder.content = (TextView) convertView.findViewById(R.id.voice_operation_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three views are rebound on every call, because a recycled row still shows the values
        // of the row it last held.
        ItemEntity item = mList.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        return convertView;
    }

    /**
     * Caches one inflated row's three child views; each row view carries its own holder in its
     * tag.
     */
    class ViewHolder {
        ImageView icon;

        TextView title;

        TextView content;
    }
}
