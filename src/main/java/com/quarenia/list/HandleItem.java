/*
 * Row item for a dial action: it reports the handle type and holds the contact name, the number
 * and a hide flag.
 */
package com.quarenia.list;

/**
 *@Descrip 拨号操作返回类：联系人名称、号码，倒计时结束或取消后隐藏进度
 */
public class HandleItem implements BaseItem {
	private String name;
	private String number;
	/**
	 * The only field that changes after construction, through setHideFlag.
	 */
	private boolean hideFlag;
	public int getType() {
		return BaseItem.HANDLE_ITEM;
	}
	
	public HandleItem(String name, String number, boolean hideFlag)
	{
		this.name = name;
		this.number = number;
		this.hideFlag = hideFlag;
	};
	
	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public boolean isHideFlag() {
		return hideFlag;
	}

	public void setHideFlag(boolean hideFlag) {
		this.hideFlag = hideFlag;
	}
}
