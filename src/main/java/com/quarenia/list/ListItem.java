/*
 * Contract for rows in the Bluetooth device list: getType picks a display style from codes 0 to 9,
 * and getDevice returns the row's device as Object. PairedDeviceItem narrows getDevice to
 * BluetoothDevice and returns its stored connection state as the type, so a change of state
 * changes the row's style.
 */
package com.quarenia.list;

/**
 *@Descrip 蓝牙列表类型的接口，区分显示样式
 */
public interface ListItem {
	
	//标示，已配对 未配对 已连接等
	public static final int LISTITEM_TYPE_TAG = 0;
	//本机蓝牙
	public static final int LISTITEM_TYPE_LOCALDEVICE = 1;
	//已配对
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED = 2;
	//已扫描
	public static final int LISTITEM_TYPE_REMOTEDEVICE_SCANNED = 3;
	//已连接
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTED = 4;
	//正在连接
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTING = 5;
	//断接中
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED_DICONNECTING = 6;
	//未连接A2DP
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTED_NO_A2DP = 7;
	//未连接HEADSET
	public static final int LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTED_NO_HEADSET = 8;
	//正在配对
	public static final int LISTITEM_TYPE_REMOTEDEVICE_SCANNED_BONDING = 9;
	
	
	public int getType();
	
	public Object getDevice();
}
