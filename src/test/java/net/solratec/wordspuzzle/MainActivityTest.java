/*
 * Checks the start screen: the banner slot, the menu, the three buttons that open set-up, records
 * and a share chooser, and the rate prompt across several launches. launch(), press() and click()
 * are shared helpers that other tests use to reach the set-up screen and the share text. Each
 * launch() in one test builds a new MainActivity over the same preferences, so the rate prompt's
 * launch count carries from one call to the next.
 */
package net.solratec.wordspuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Idling the main looper runs any work posted during setup before the caller inspects the
     * activity.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Dialog button clicks post their handling to the looper, so idling after the click lets the
     * listener run.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent click(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns the next intent the activity started, or null if none has been started since the
        // last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startScreenHoldsTheBannerAndOpensSetUpRecordsAndShare() {
        MainActivity activity = launch();

        // The banner must be the first child of the lvad layout.
        assertTrue(((LinearLayout) activity.findViewById(R.id.lvad)).getChildAt(0) instanceof AdView);
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
        assertEquals(ConfigureActivity.class.getName(), click(activity, R.id.button1).getComponent().getClassName());

        Intent records = click(activity, R.id.button3);
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        RecordActivity recordActivity = Robolectric.buildActivity(RecordActivity.class, records).setup().get();
        // A fresh test has no saved records, so the list is empty.
        assertEquals(0, ((ListView) recordActivity.findViewById(R.id.listView1)).getAdapter().getCount());

        Intent share = click(activity, R.id.button4);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share is a plain-text ACTION_SEND, and its text begins with the app's pitch.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try out this amazing app."));
    }

    @Test
    public void ratePromptComesFromTheSecondLaunchUntilNever() {
        launch();
        // The first launch only counts; the prompt first shows on the second.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate us", shadowOf(dialog).getTitle());
        assertEquals("Rate Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals("Never", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Later closes the prompt but leaves it active for the next launch.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);

        launch();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The third launch shows a new dialog, which proves Later did not end the prompt.
        assertNotSame(dialog, again);
        press(again, AlertDialog.BUTTON_NEGATIVE);

        // Clearing the shadow's record of dialogs lets a null result prove that no prompt showed
        // after Never.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateNowOpensTheStorePageAndEndsThePrompt() {
        launch();
        MainActivity activity = launch();
        // The first launch only counts; the second shows the prompt, and its Rate button is
        // pressed here.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("market://details?id=net.solratec.wordspuzzle", store.getDataString());

        // After Rate, as after Never, the next launch shows no prompt.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
