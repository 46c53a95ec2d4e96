/*
 * Starts GameActivity with a fixed category and a chosen difficulty and hint level, lays its grid
 * out by hand and plays it through touch events sent to the grid. start() keeps the activity's
 * controller in a shared static so a test can drive the rest of the lifecycle later. centre()
 * turns a word's key into the screen point of a cell, and swipe() sends a down, move and up
 * sequence between two points. A found word shows up as a new child of the grid frame, a higher
 * progress level and a shorter word list.
 */
package net.solratec.wordspuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    static ActivityController<GameActivity> controller;

    /** Opens the game as ConfigureActivity does, runs the timer once and lays the screen out. */
    static GameActivity start(int difficulty, int help) {
        // These are the same extras ConfigureActivity sends, and "new" set to true asks for a
        // fresh puzzle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("category", "fruitsandvegetables").putExtra("new", true)
                .putExtra("difficulty", difficulty).putExtra("help", help);
        controller = Robolectric.buildActivity(GameActivity.class, intent).create().start().resume();
        GameActivity activity = controller.get();
        // Runs at most 5 main-looper tasks and stops once the timer text is non-empty, so the
        // first timer tick has run before any check.
        for (int task = 0; task < 5 && activity.timerText.length() == 0; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The controller never calls visible(), so the window is measured and laid out by hand at
        // screen size; this gives each cell the bounds that centre() reads.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        return activity;
    }

    static void swipe(GameActivity activity, float[] from, float[] to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The up event repeats the end point, so the gesture ends where the move left it.
        float[][] points = {from, to, to};
        for (int i = 0; i < 3; i++) {
            // Both event times and metaState are 0, and the events go straight to the grid view
            // rather than through the window.
            activity.gridview.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], points[i][0], points[i][1], 0));
        }
    }

    /** The centre of a word's first (end 0) or last (end 1) cell, from its "startCell-endCell" key. */
    static float[] centre(GameActivity activity, String key, int end) {
        // The cell index in the key is used as the child index, which holds because every cell is
        // a child, as the first test checks.
        View cell = activity.gridview.getChildAt(Integer.parseInt(key.split("-")[end]));
        return new float[] {cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f};
    }

    @Test
    public void gameShowsTheGridTheHintedWordsAndTheTimer() {
        for (int help = 1; help <= 3; help++) {
            GameActivity activity = start(3, help);
            ListAdapter adapter = activity.gridview.getAdapter();
            String[] letters = new String[adapter.getCount()];
            for (int i = 0; i < letters.length; i++) {
                letters[i] = (String) adapter.getItem(i);
            }
            // Integer division gives 320 / 34 = 9, so the grid is 9 by 9 with 81 cells.
            int size = 320 / 34;
            assertEquals(size * size, letters.length);
            assertEquals(size, activity.gridview.getNumColumns());
            assertEquals(letters.length, activity.gridview.getChildCount());
            // The last cell's bottom falls within the grid's height, so the whole grid fits
            // without scrolling.
            assertTrue(activity.gridview.getChildAt(letters.length - 1).getBottom() <= activity.gridview.getHeight());
            assertTrue(String.join("", letters).matches("[A-Z]+"));
            for (Map.Entry<String, String> word : activity.wordPositions.entrySet()) {
                String read = WordPuzzleTest.readAlong(letters, size, word.getKey());
                // A word may be placed backwards, so its cells may read it in either direction.
                assertTrue(read, read.equals(word.getValue()) || new StringBuilder(read).reverse().toString().equals(word.getValue()));
            }
            // The timer shows minutes, a colon and two-digit seconds.
            assertTrue(activity.timerText.getText().toString().matches("\\d+:\\d\\d"));

            String words = activity.words, shown = activity.keywordsText.getText().toString();
            if (help == 1) {
                assertEquals(words, shown);
            } else if (help == 2) {
                // Hint level 2 keeps only each word's first letter. The regex drops every capital
                // not at a word start and all spaces, and this must match the shown text once its
                // non-capitals are removed.
                assertEquals(words.replaceAll("\\B[A-Z]| ", ""), shown.replaceAll("[^A-Z]", ""));
                // Every other letter becomes an underscore, so PEAR and LEMON give 3 + 4 = 7
                // underscores.
                assertEquals(words.replace(" ", "").length() - activity.wordPositions.size(), shown.replaceAll("[^_]", "").length());
            } else {
                // Hint level 3 shows no words at all.
                assertEquals("", shown);
            }
        }
    }

    @Test
    public void swipeFromFirstToLastLetterEitherWayFindsTheWord() {
        GameActivity activity = start(2, 1);
        String[] keys = activity.wordPositions.keySet().toArray(new String[0]);
        // Each found word raises the progress by an equal share of 10000, the drawable level
        // maximum; with 7 words the step is 1428.
        int step = 10000 / activity.wordPositions.size();

        // A swipe from near the grid's top-right corner to a word's last cell, and a zero-length
        // swipe on its first cell, must both match nothing.
        swipe(activity, new float[] {activity.gridview.getWidth() - 1, 1}, centre(activity, keys[0], 1));
        swipe(activity, centre(activity, keys[0], 0), centre(activity, keys[0], 0));
        // The frame still has only its starting child and the progress stays at 0.
        assertEquals(1, activity.gridFrame.getChildCount());
        assertEquals(0, activity.progressDrawable.getLevel());

        for (int i = 0; i < 2; i++) {
            String word = activity.wordPositions.get(keys[i]);
            // The first word is swiped from first to last and the second from last to first, so
            // both directions count.
            swipe(activity, centre(activity, keys[i], i), centre(activity, keys[i], 1 - i));
            // Each found word adds one child to the frame and one step to the progress.
            assertEquals(i + 2, activity.gridFrame.getChildCount());
            assertEquals((i + 1) * step, activity.progressDrawable.getLevel());
            // A found word no longer appears among the space-separated listed words.
            assertFalse(Arrays.asList(activity.keywordsText.getText().toString().split(" ")).contains(word));
        }
    }

    @Test
    public void lastWordStopsTheTimerAndTheResultClosesTheGame() {
        GameActivity activity = start(1, 1);
        // Under Robolectric this advances the simulated clock by 125 seconds instead of blocking,
        // and one looper task then lets the timer read the new time.
        SystemClock.sleep(125000);
        shadowOf(Looper.getMainLooper()).runOneTask();
        for (String key : activity.wordPositions.keySet()) {
            swipe(activity, centre(activity, key, 0), centre(activity, key, 1));
        }
        // Runs whatever the last find posted before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity game = shadowOf(activity);
        ShadowActivity.IntentForResult result = game.getNextStartedActivityForResult();
        assertEquals(DialogActivity.class.getName(), result.intent.getComponent().getClassName());
        // The elapsed seconds go to DialogActivity, and the timer shows 2:05 with padded seconds,
        // unlike the dialog's 2:5.
        assertEquals(125, result.intent.getIntExtra("time", 0));
        assertEquals("2:05", activity.timerText.getText().toString());

        // Returns what DialogActivity sends when View Records is pressed. The game must then open
        // RecordActivity and finish.
        game.receiveResult(result.intent, Activity.RESULT_OK, new Intent().putExtra("records", "yes"));
        assertEquals(RecordActivity.class.getName(), game.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheGameStopsTheTimerAndTheAdRefresh() {
        GameActivity activity = start(2, 1);
        // Takes the activity through the rest of its lifecycle to destruction.
        controller.pause().stop().destroy();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 5 leftover tasks, so a timer that kept reposting itself would leave the
        // looper never idle.
        for (int task = 0; task < 5 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        assertTrue(activity.adRefreshTask.isCancelled());
    }
}
