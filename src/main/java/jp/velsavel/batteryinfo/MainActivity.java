/*
 * Shows the device's battery readings as a two-line list and refreshes it whenever a
 * battery-change broadcast arrives. onCreate builds ten label/value rows in a fixed order, binds
 * them to the list view through a SimpleAdapter, and creates the inner receiver and its filter.
 * The receiver is registered only between onResume and onPause. Each broadcast it gets is handed
 * to onBatteryReceive, which decodes the extras, writes them into the same row maps in place and
 * tells the adapter to redraw.
 */
package jp.velsavel.batteryinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

	BatteryReceiver receiver;
	IntentFilter intentFilter;
	/**
	 * Rows shared by onCreate and onBatteryReceive. The second addresses them by index 0 to 9, so
	 * the order of the adds in onCreate must stay in step with those indexes.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Built in onCreate to show each map's "key" entry in text1 and its "value" entry in text2.
	 */
	SimpleAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// initialize list
		list.add(makeMap(getString(R.string.displaytext_present), ""));
		list.add(makeMap(getString(R.string.displaytext_level), ""));
		list.add(makeMap(getString(R.string.displaytext_scale), ""));
		list.add(makeMap(getString(R.string.displaytext_health), ""));
		list.add(makeMap(getString(R.string.displaytext_voltage), ""));
		list.add(makeMap(getString(R.string.displaytext_temperature), ""));
		list.add(makeMap(getString(R.string.displaytext_technology), ""));
		list.add(makeMap(getString(R.string.displaytext_status), ""));
		list.add(makeMap(getString(R.string.displaytext_plugged), ""));
		list.add(makeMap(getString(R.string.displaytext_icon_small), ""));

		// initialize listView
		adapter = new SimpleAdapter(this,
				list,
				android.R.layout.simple_list_item_2,
				new String[]{"key", "value"},
				new int[]{android.R.id.text1, android.R.id.text2});
		ListView listView = findViewById(R.id.listView1);
		listView.setAdapter(adapter);

		// initialize BroadcastReceiver
		receiver = new BatteryReceiver();
		// Gives the receiver a way back to this activity; without it onReceive drops every
		// broadcast.
		receiver.activity = this;

		// initialize Intent filter.
		intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the receiver is not registered while the
		// activity is paused. Battery changes are sent as a sticky broadcast, so registering also
		// delivers the latest one at once and the list fills without waiting for the next change.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class BatteryReceiver extends BroadcastReceiver {

		MainActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			if( intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED) ) {
				if( activity != null ) {
					activity.onBatteryReceive(context, intent);
				}
			}
		}

	}

	// Battery receive event handler
	public void onBatteryReceive(Context context, Intent intent) {
		String statusText = "";
		String healthText = "";
		String pluggedText = "";

		// Each missing extra falls back to a default: false for presence and -1 for numeric
		// fields, so an absent level shows as "-1".
		boolean present =
				intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
		int level =
				intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale =
				intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int smallIcon =
				intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, -1);
		int health =
				intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		int voltage =
				intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
		int temperature =
				intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
		String technology =
				intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
		int status =
				intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		int plugged =
				intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		// convert status code to status text
		statusText = getString(R.string.statusText_default);
		// The default text is set first, so any status code not listed, including -1 from a
		// missing extra, still gets a label.
		switch( status ) {
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
			statusText = getString(R.string.statusText_unknown);
			break;
		case BatteryManager.BATTERY_STATUS_CHARGING:
			statusText = getString(R.string.statusText_charging);
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
			statusText = getString(R.string.statusText_discharging);
			break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
			statusText = getString(R.string.statusText_notcharging);
			break;
		case BatteryManager.BATTERY_STATUS_FULL:
			statusText = getString(R.string.statusText_full);
			break;
		}

		// convert health code to health text
		healthText = getString(R.string.healthText_default);
		switch( health ) {
		case BatteryManager.BATTERY_HEALTH_UNKNOWN:
			healthText = getString(R.string.healthText_unknown);
			break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
			healthText = getString(R.string.healthText_good);
			break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			healthText = getString(R.string.healthText_overheat);
			break;
		case BatteryManager.BATTERY_HEALTH_DEAD:
			healthText = getString(R.string.healthText_dead);
			break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			healthText = getString(R.string.healthText_overvoltage);
			break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			healthText = getString(R.string.healthText_failure);
			break;
		}

		// convert plugged state code to plugged state text
		pluggedText = getString(R.string.pluggedText_default);
		// Only AC and USB get their own text; every other code, such as 0 or -1, keeps the
		// default.
		switch( plugged ) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			pluggedText = getString(R.string.pluggedText_ac);
			break;
		case BatteryManager.BATTERY_PLUGGED_USB:
			pluggedText = getString(R.string.pluggedText_usb);
			break;
		}

		// Update list
		list.get(0).put("value", String.valueOf(present));
		// Level and scale are shown as separate raw numbers and no percentage is computed, so
		// level 45 with scale 100 appears as "45" and "100".
		list.get(1).put("value", String.valueOf(level));
		list.get(2).put("value", String.valueOf(scale));
		list.get(3).put("value", healthText);
		list.get(4).put("value", String.valueOf(voltage));
		// Voltage and temperature are written unscaled, exactly as the broadcast reports them.
		list.get(5).put("value", String.valueOf(temperature));
		list.get(6).put("value", technology);
		list.get(7).put("value", statusText);
		list.get(8).put("value", pluggedText);
		list.get(9).put("value", String.valueOf(smallIcon));
		// The maps were changed in place, so the adapter must be told before the list view
		// redraws.
		adapter.notifyDataSetChanged();
	}

	// Make map, key/value pair.
	private Map<String, String> makeMap(String key, String value) {
		Map<String, String> ret;
		ret = new HashMap<String, String>();
		// These two keys must match the from-array given to the SimpleAdapter in onCreate.
		ret.put("key", key);
		ret.put("value", value);
		return ret;
	}
}
