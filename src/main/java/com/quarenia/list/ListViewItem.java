/*
 * Wraps a nested list adapter as a results-list entry. getType returns the constructor's tag
 * unchecked, so the caller decides which BaseItem code it reports.
 */
package com.quarenia.list;

import android.widget.BaseAdapter;

/**
 *@Descrip 包含列表适配器的列表项
 */
public class ListViewItem implements BaseItem {
	private BaseAdapter adapter;
	private int tag;
	public int getType() {
		
		return tag;
	}
	public ListViewItem(BaseAdapter adapter, int tag)
	{
		this.adapter = adapter;
		this.tag = tag;
	};
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

}
