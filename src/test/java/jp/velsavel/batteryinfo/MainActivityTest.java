/*
 * Checks MainActivity's battery list by starting it through a Robolectric controller and feeding
 * it battery-changed intents, either as sticky broadcasts before it starts or as plain broadcasts
 * afterwards. The rows helper idles the main looper and reads the laid-out rows back as "label:
 * value" strings, which each test compares with the expected text. The battery and charging
 * helpers give a bare intent and a fully filled one, and tests add or override extras on them.
 * Further tests cover ignored intents, pause and resume, and the options menu.
 */
package jp.velsavel.batteryinfo;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The h1200dp qualifier makes the screen tall enough for all ten rows to be laid out, because rows
 * counts only the list's child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {

	/**
	 * setup takes the activity through create, start and resume; the controller is returned so a
	 * test can pause and resume it later.
	 */
	static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static Intent battery() {
		return new Intent(Intent.ACTION_BATTERY_CHANGED);
	}

	/**
	 * Every extra is set, so each row has a value; for example, health GOOD is shown as "Good" and
	 * plugged USB as "USB".
	 */
	static Intent charging() {
		return battery().putExtra(EXTRA_PRESENT, true).putExtra(EXTRA_LEVEL, 50).putExtra(EXTRA_SCALE, 100)
				.putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD).putExtra(EXTRA_VOLTAGE, 4000)
				.putExtra(EXTRA_TEMPERATURE, 250).putExtra(EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING).putExtra(EXTRA_PLUGGED, BATTERY_PLUGGED_USB)
				.putExtra(EXTRA_ICON_SMALL, 7);
	}

	// The rows as the list shows them, "label: value", once the main looper has run.
	static List<String> rows(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = activity.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for( int i = 0; i < listView.getChildCount(); i++ ) {
			TextView label = listView.getChildAt(i).findViewById(android.R.id.text1);
			TextView value = listView.getChildAt(i).findViewById(android.R.id.text2);
			rows.add(label.getText() + ": " + value.getText());
		}
		return rows;
	}

	@Test
	public void opensWithTheTenLabelsAndEmptyValues() {
		assertEquals(Arrays.asList("Present: ", "Level: ", "Scale: ", "Health: ", "Voltage: ",
				"Temperature: ", "Technology: ", "Status: ", "Plugged: ", "Small icon: "), rows(start().get()));
	}

	@Test
	public void showsTheStickyStateOnResumeAndLaterBroadcasts() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(charging());
		MainActivity activity = start().get();
		assertEquals(Arrays.asList("Present: true", "Level: 50", "Scale: 100", "Health: Good", "Voltage: 4000",
				"Temperature: 250", "Technology: Li-ion", "Status: Charging", "Plugged: USB", "Small icon: 7"),
				rows(activity));
		// Once the activity is running, a plain broadcast reaches its receiver; only the level
		// changes, from 50 to 60, and it is the second row.
		activity.sendBroadcast(charging().putExtra(EXTRA_LEVEL, 60));
		assertEquals("Level: 60", rows(activity).get(1));
	}

	@Test
	public void eachCodeShowsItsWordAndOtherCodesTheDefault() {
		MainActivity activity = start().get();
		// Row indexes are zero-based positions in the label list: status is 7, health 3 and
		// plugged 8. Status codes 1 to 5 map to words, and 0 falls to "Other status". Health COLD
		// falls to "Other health", and plugged WIRELESS to "Not on AC or USB".
		assertWords(activity, EXTRA_STATUS, 7, new int[]{1, 2, 3, 4, 5, 0},
				"Unknown", "Charging", "Discharging", "Not charging", "Full", "Other status");
		assertWords(activity, EXTRA_HEALTH, 3, new int[]{1, 2, 3, 4, 5, 6, BATTERY_HEALTH_COLD},
				"Unknown", "Good", "Overheat", "Dead", "Over voltage", "Unspecified failure", "Other health");
		assertWords(activity, EXTRA_PLUGGED, 8, new int[]{BATTERY_PLUGGED_AC, BATTERY_PLUGGED_USB,
				BATTERY_PLUGGED_WIRELESS}, "AC", "USB", "Not on AC or USB");
	}

	/**
	 * Each code is sent alone in an otherwise bare intent, and the "label: " prefix is stripped so
	 * only the shown word is compared.
	 */
	static void assertWords(MainActivity activity, String key, int row, int[] codes, String... words) {
		for( int i = 0; i < codes.length; i++ ) {
			activity.sendBroadcast(battery().putExtra(key, codes[i]));
			assertEquals(words[i], rows(activity).get(row).replaceFirst(".*: ", ""));
		}
	}

	@Test
	public void missingExtrasShowMinusOneFalseDefaultWordsAndNoTechnology() {
		MainActivity activity = start().get();
		// With no extras, the int rows show -1, present shows false, technology is empty and each
		// coded row shows its default word.
		activity.sendBroadcast(battery());
		assertEquals(Arrays.asList("Present: false", "Level: -1", "Scale: -1", "Health: Other health",
				"Voltage: -1", "Temperature: -1", "Technology: ", "Status: Other status",
				"Plugged: Not on AC or USB", "Small icon: -1"), rows(activity));
	}

	@Test
	public void receiverSkipsOtherActionsAndAMissingActivity() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(charging());
		MainActivity activity = start().get();
		List<String> before = rows(activity);
		// A battery-low intent carries a level of 10 but a different action, so the rows must stay
		// unchanged.
		activity.receiver.onReceive(activity, new Intent(Intent.ACTION_BATTERY_LOW).putExtra(EXTRA_LEVEL, 10));
		// A receiver instance created here rather than the activity's registered one must also
		// leave the rows unchanged.
		activity.new BatteryReceiver().onReceive(activity, battery().putExtra(EXTRA_LEVEL, 10));
		assertEquals(before, rows(activity));
	}

	@Test
	public void pauseStopsUpdatesAndResumeShowsTheCurrentState() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(charging());
		// While paused, the newer sticky level of 60 is not shown. Resuming must then show it, so
		// the activity reads the current sticky state on resume.
		ActivityController<MainActivity> controller = start().pause();
		RuntimeEnvironment.getApplication().sendStickyBroadcast(charging().putExtra(EXTRA_LEVEL, 60));
		assertEquals("Level: 50", rows(controller.get()).get(1));
		controller.resume();
		assertEquals("Level: 60", rows(controller.get()).get(1));
	}

	@Test
	public void optionsMenuHoldsSettings() {
		MainActivity activity = start().get();
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.listView1)).getMenu();
		// onCreateOptionsMenu must return true and add exactly one item, the settings entry with
		// its id and title.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
		assertEquals("Settings", menu.getItem(0).getTitle());
	}
}
