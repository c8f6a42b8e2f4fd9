/*
 * Pairs a BluetoothDevice with a ListItem state code. getType returns that code directly, so
 * setConnectState, for example from CONNECTING (5) to CONNECTED (4), moves the row to another list
 * style.
 */
package com.quarenia.list;

import android.bluetooth.BluetoothDevice;

/**
 *@Descrip 已配对远程设备
 */
public class PairedDeviceItem implements ListItem {
	
	private BluetoothDevice device;
	private int connectState;
	
	public PairedDeviceItem(BluetoothDevice device, int connectState) {
		this.device = device;
		this.connectState = connectState;
	}
	
	public int getType() {
		return connectState;
	}
	
	public void setConnectState(int connectState){
		this.connectState = connectState;
	}
	
	public BluetoothDevice getDevice() {
		return device;
	}
}
