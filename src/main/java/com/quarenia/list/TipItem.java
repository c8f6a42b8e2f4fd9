/*
 * Hint entry that pairs an icon id with a text string. Both values are mutable, and the type is
 * always TIP_ITEM.
 */
package com.quarenia.list;

/**
 *@Descrip 操作提示
 */
public class TipItem implements BaseItem {
	
	private int iconId;
	private String str;
	
	public TipItem(int iconId, String str) {
		this.iconId = iconId;
		this.str = str;
	}
	
	public int getType() {
		return BaseItem.TIP_ITEM;
	}

	public int getIconId() {
		return iconId;
	}

	public String getStr() {
		return str;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
