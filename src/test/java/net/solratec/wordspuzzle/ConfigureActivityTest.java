/*
 * Follows the start screen's first button into ConfigureActivity, chooses spinner positions and
 * checks the extras on the intent that starts GameActivity.
 */
package net.solratec.wordspuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

    @Test
    public void startSendsTheChosenCategoryDifficultyAndHint() {
        MainActivity main = MainActivityTest.launch();
        Intent configure = MainActivityTest.click(main, R.id.button1);
        // The activity is built from the very intent MainActivity started, so it sees whatever
        // extras MainActivity put on it.
        ConfigureActivity activity = Robolectric.buildActivity(ConfigureActivity.class, configure).setup().get();
        // The category spinner holds 14 entries, and position 3 must arrive as
        // "fruitsandvegetables".
        assertEquals(14, ((Spinner) activity.findViewById(R.id.spCategory)).getCount());

        ((Spinner) activity.findViewById(R.id.spCategory)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.spDifficulty)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spHelp)).setSelection(2);
        // Position 2 in both the difficulty and hint spinners arrives as 3 below, so the values
        // sent are the zero-based positions plus one.
        activity.findViewById(R.id.button1).performClick();

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("fruitsandvegetables", game.getStringExtra("category"));
        assertTrue(game.getBooleanExtra("new", false));
        assertEquals(3, game.getIntExtra("difficulty", 0));
        assertEquals(3, game.getIntExtra("help", 0));
    }
}
