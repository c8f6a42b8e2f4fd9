/*
 * Stateless marker entry that only reports CANCEL_ITEM; the countdown timers remove it when it is
 * the last entry.
 */
package com.quarenia.list;

public class CancelItem implements BaseItem {

	
	public CancelItem(){};
	
	public int getType() {
		return BaseItem.CANCEL_ITEM;
	}

}
