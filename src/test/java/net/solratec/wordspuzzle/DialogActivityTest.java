/*
 * Opens DialogActivity the way a finished game does, with the time in seconds. It then checks the
 * message, the saved best time and record list, and the result the button returns. Robolectric
 * gives each test empty preferences, so the first finish in a test meets no earlier best.
 */
package net.solratec.wordspuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * Seconds travel in the "time" extra, and setup() takes the activity through create, start and
     * resume so its views are filled.
     */
    static DialogActivity finishIn(int seconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("time", seconds);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    /**
     * Reads the private preferences file that DialogActivity writes and that RecordActivity and
     * the start screen's share text read back.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("robin", Activity.MODE_PRIVATE);
    }

    @Test
    public void newRecordIsSavedListedAndShared() {
        DialogActivity dialog = finishIn(125);
        // 125 seconds prints as 2:5: minutes are 125 / 60 = 2 and seconds are 125 % 60 = 5, with
        // no zero padding.
        assertEquals("You Have completed in : 2:5\n\nYou Have a new record",
                ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
        assertEquals(125, prefs().getInt("bestrecord", 0));
        String line = prefs().getStringSet("records", null).iterator().next();
        // Each record line is a month abbreviation and day, then hour and minute, then three
        // spaces and the time.
        assertTrue(line, line.matches("[A-Z][a-z]{2}-\\d\\d \\d\\d:\\d\\d   Time: 2:5"));

        Button button = dialog.findViewById(R.id.button1);
        assertEquals("View Records", button.getText().toString());
        button.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The "records" extra set to "yes" tells the caller to open the records list.
        assertEquals("yes", shadowOf(dialog).getResultIntent().getStringExtra("records"));

        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(line, list.getAdapter().getItem(0));

        // The start screen's share text spells the best time out in minutes and seconds.
        String share = MainActivityTest.click(MainActivityTest.launch(), R.id.button4).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.contains("in just (2 Mins and 5 Secs)."));
    }

    @Test
    public void equalOrSlowerTimeIsOnlyShown() {
        // Sets the best at 125 first. A later equal time does not replace it, so only a strictly
        // faster time counts as a record.
        finishIn(125);
        for (int seconds : new int[] {125, 200}) {
            DialogActivity dialog = finishIn(seconds);
            assertEquals("You Have completed in : " + seconds / 60 + ":" + seconds % 60,
                    ((TextView) dialog.findViewById(R.id.textView2)).getText().toString());
            assertEquals(125, prefs().getInt("bestrecord", 0));
            assertEquals(1, prefs().getStringSet("records", null).size());

            dialog.findViewById(R.id.button1).performClick();
            assertTrue(dialog.isFinishing());
            // Without a new record the button only finishes and returns no result intent.
            assertNull(shadowOf(dialog).getResultIntent());
        }
    }
}
