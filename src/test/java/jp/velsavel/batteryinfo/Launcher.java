/*
 * Runs MainActivity under Robolectric after building a battery-changed intent from system
 * properties and sending it as a sticky broadcast, so the activity sees it as the current state
 * when it starts. After the main looper idles, it prints every row of the list as "label: value",
 * then fills a menu through the activity's onCreateOptionsMenu and prints each item's title.
 */
package jp.velsavel.batteryinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts MainActivity in Robolectric, which stands in for the phone, and plays the system's part:
 * it sends the sticky battery broadcast with one extra for each battery.<key> system property.
 * mvn -q test -Dtest=Launcher -Dbattery.level=80 ...
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Only keys whose property is set get an extra, so unset keys stay absent and the activity
		// shows whatever it uses for a missing extra.
		for( String key : new String[]{BatteryManager.EXTRA_PRESENT, BatteryManager.EXTRA_LEVEL,
				BatteryManager.EXTRA_SCALE, BatteryManager.EXTRA_ICON_SMALL, BatteryManager.EXTRA_HEALTH,
				BatteryManager.EXTRA_VOLTAGE, BatteryManager.EXTRA_TEMPERATURE,
				BatteryManager.EXTRA_TECHNOLOGY, BatteryManager.EXTRA_STATUS, BatteryManager.EXTRA_PLUGGED} ) {
			String value = System.getProperty("battery." + key);
			if( value == null ) {
				continue;
			}
			// Present is read as a boolean and technology as a string, and every other key is
			// parsed as an int: -Dbattery.level=80 puts the int 80 under "level", while a
			// non-numeric value throws NumberFormatException and fails the run.
			if( key.equals(BatteryManager.EXTRA_PRESENT) ) {
				intent.putExtra(key, Boolean.parseBoolean(value));
			} else if( key.equals(BatteryManager.EXTRA_TECHNOLOGY) ) {
				intent.putExtra(key, value);
			} else {
				intent.putExtra(key, Integer.parseInt(value));
			}
		}
		// Sent before the activity is built, so the sticky state is already there when the
		// activity starts.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = activity.findViewById(R.id.listView1);
		ListAdapter adapter = listView.getAdapter();
		for( int i = 0; i < adapter.getCount(); i++ ) {
			// A null convertView makes the adapter build each row fresh, so rows that would not
			// fit on screen are printed too.
			View row = adapter.getView(i, null, listView);
			System.out.println(((TextView)row.findViewById(android.R.id.text1)).getText() + ": "
					+ ((TextView)row.findViewById(android.R.id.text2)).getText());
		}

		// The PopupMenu only supplies an empty Menu to hand to onCreateOptionsMenu.
		Menu menu = new PopupMenu(activity, listView).getMenu();
		activity.onCreateOptionsMenu(menu);
		for( int i = 0; i < menu.size(); i++ ) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}
}
