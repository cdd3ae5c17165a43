package jp.velsavel.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {

	// The rows as the list shows them, "label: value", once the main looper has run.
	static List<String> rows(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView listView = (ListView)activity.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for( int i = 0; i < listView.getChildCount(); i++ ) {
			TextView label = (TextView)listView.getChildAt(i).findViewById(android.R.id.text1);
			TextView value = (TextView)listView.getChildAt(i).findViewById(android.R.id.text2);
			rows.add(label.getText() + ": " + value.getText());
		}
		return rows;
	}

	@Test
	public void opensWithTheTenLabelsAndEmptyValues() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(Arrays.asList("Present: ", "Level: ", "Scale: ", "Health: ", "Voltage: ",
				"Temperature: ", "Technology: ", "Status: ", "Plugged: ", "Small icon: "), rows(activity));
	}
}
