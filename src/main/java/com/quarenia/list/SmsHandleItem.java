/*
 * Results-list entry holding a contact name, a number and an SMS body, typed SMS_HANDLE_ITEM, plus
 * a hide flag that callers toggle through setHide.
 */
package com.quarenia.list;

/**
 *@Descrip 短信操作返回类
 */
public class SmsHandleItem implements BaseItem {
	private String contactName;
	private String number;
	private String smsContent;
	/**
	 * This default of true is always overwritten, because the only constructor assigns the flag
	 * from its argument.
	 */
	private boolean isHide = true;
	public int getType() {
		return BaseItem.SMS_HANDLE_ITEM;
	}
	
	public SmsHandleItem(String contactName, String number, String smsContent, boolean isHide)
	{
		this.contactName = contactName;
		this.number = number;
		this.smsContent = smsContent;
		this.isHide = isHide;
	};
	
	public String getContactName() {
		return contactName;
	}

	public String getNumber() {
		return number;
	}

	public String getSmsContent() {
		return smsContent;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}


}
