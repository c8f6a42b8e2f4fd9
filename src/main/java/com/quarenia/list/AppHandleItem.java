/*
 * Row item for an open-app action: it reports the app handle type and carries the app's name, icon
 * and package name plus a hide flag.
 */
package com.quarenia.list;

import android.graphics.drawable.Drawable;

/**
 *@Descrip 打开应用操作返回类：应用名称、图标、包名，倒计时结束或取消后隐藏进度
 */
public class AppHandleItem implements BaseItem {
	private String name;
	private Drawable drawable;
	private String packageName;
	/**
	 * The only field that changes after construction, through setHide; the screen tests expect it
	 * true once the app has been opened.
	 */
	private boolean isHide;
	public int getType() {
		return BaseItem.APP_HANDLE_ITEM;
	}
	
	public AppHandleItem(String name, Drawable drawable, String packageName, boolean isHide)
	{
		this.name = name;
		this.drawable = drawable;
		this.packageName = packageName;
		this.isHide = isHide;
	};
	
	public String getName() {
		return name;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}
}
