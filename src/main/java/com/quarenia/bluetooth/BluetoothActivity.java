/*
 * Shows the phone's bonded Bluetooth devices, each with its name and a state line. onCreate fills
 * mDevices with every bonded device marked paired and binds the list. It then asks for the headset
 * profile proxy; when that connects, devices the proxy reports connected switch to the connected
 * state and the list is redrawn. The inner adapter reads mDevices directly, so state changes made
 * to its items show through it.
 */
package com.quarenia.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarenia.R;
import com.quarenia.list.ListItem;
import com.quarenia.list.PairedDeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙页面：列出已配对的设备及其状态（耳机已连接或已配对）
 */
public class BluetoothActivity extends Activity {

	/**
	 * Shared by onCreate, the profile callback and DeviceAdapter; one item per bonded device, in
	 * the order getBondedDevices gave them.
	 */
	private List<PairedDeviceItem> mDevices = new ArrayList<PairedDeviceItem>();
	private DeviceAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetooth_paired_setting);

		// Requires a Bluetooth adapter: getDefaultAdapter returns null on a device that has none.
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		for (BluetoothDevice device : btAdapter.getBondedDevices()) {
			// Every device starts as paired only; the connected state is set later by the profile
			// callback.
			mDevices.add(new PairedDeviceItem(device, ListItem.LISTITEM_TYPE_REMOTEDEVICE_PAIRED));
		}
		mAdapter = new DeviceAdapter();
		((ListView) findViewById(R.id.lvGroup)).setAdapter(mAdapter);

		// 耳机代理连接后，把耳机已连接的设备标为已连接
		btAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {

			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				// Only mDevices is walked, so a connected device that is not bonded is never
				// added, and bonded devices absent from this list keep the paired state.
				List<BluetoothDevice> connected = proxy.getConnectedDevices();
				for (PairedDeviceItem item : mDevices) {
					if (connected.contains(item.getDevice())) {
						item.setConnectState(ListItem.LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTED);
					}
				}
				// The callback comes after the list is already shown, so the adapter must be told
				// to redraw the changed state lines.
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onServiceDisconnected(int profile) {
			}
		}, BluetoothProfile.HEADSET);
	}

	private class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDevices.size();
		}

		@Override
		public Object getItem(int position) {
			return mDevices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(BluetoothActivity.this).inflate(R.layout.paired_device_item, null);
			}
			// The state line is chosen by type: the connected type shows the connected string,
			// every other type the paired string.
			PairedDeviceItem item = mDevices.get(position);
			((TextView) convertView.findViewById(R.id.paired_device_name)).setText(item.getDevice().getName());
			((TextView) convertView.findViewById(R.id.paired_device_state)).setText(
					item.getType() == ListItem.LISTITEM_TYPE_REMOTEDEVICE_PAIRED_CONNECTED
							? R.string.bluetooth_paired_connected : R.string.bluetooth_paired);
			return convertView;
		}
	}
}
