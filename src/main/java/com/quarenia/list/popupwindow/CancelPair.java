/*
 * Popup list entry whose type is whatever setTag last stored; before any call it reports 0, the
 * tag type, and it has no name.
 */
package com.quarenia.list.popupwindow;

public class CancelPair implements PopupListItem{

	private int tag;
	
	public void setTag(int tag){
		this.tag = tag;
	}
	@Override
	public int getType() {
		return this.tag;
	}

	@Override
	public String getName() {
		return null;
	}

}
