package apprate.dialog.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Small working replacement for the rate-prompt library, which no registry serves. show() counts
 * each launch; once the launches and the days since the first launch reach their minimums, it asks
 * the user to rate the app. Rate opens the app's store page; it and Never end the prompt for
 * good, while Later only closes it, so it asks again on the next launch.
 */
public class RateDialog {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences prefs;
    private int minDays, minLaunches;
    private String title, message, rate, later, never;

    public RateDialog(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("rate_dialog", Activity.MODE_PRIVATE);
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public void setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
    }

    public void setTexts(String title, String message, String rate, String later, String never) {
        this.title = title;
        this.message = message;
        this.rate = rate;
        this.later = later;
        this.never = never;
    }

    public void show() {
        if (prefs.getBoolean("done", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("first_launch", now);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putLong("first_launch", firstLaunch).putInt("launches", launches).apply();
        if (launches < minLaunches || now - firstLaunch < minDays * DAY_MILLIS) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("done", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton(later, null)
                .setNegativeButton(never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("done", true).apply();
                    }
                })
                .show();
    }
}
