/*
 * Serves as the home screen: a banner ad, three buttons handled by one click listener, and a
 * rating prompt. The configure and records buttons open their screens. Any other clicked view
 * builds a plain-text share message that includes the best time when one is saved.
 */
package net.solratec.wordspuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import apprate.dialog.prompt.RateDialog;

public class MainActivity extends Activity implements View.OnClickListener {

    Button configureButton, recordsButton,shareButton;
    AdView ad;

    /**
     * Creates the banner in code, attaches it to the lvad container, then loads it.
     */
    private void setupAds(){

        AdRequest adRequest = new AdRequest.Builder().build();

        LinearLayout lv = (LinearLayout) findViewById(R.id.lvad);

        ad = new AdView(this);

        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        lv.addView(ad);

        ad.loadAd(adRequest);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;

        // Buttons are matched by reference; any view that is neither configureButton nor
        // recordsButton, in practice shareButton, falls through to sharing.
        if(v == configureButton){
            intent = new Intent(MainActivity.this, ConfigureActivity.class);
        }
        else if(v == recordsButton){
            intent = new Intent(MainActivity.this, RecordActivity.class);
        }
        else{
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            SharedPreferences sp = getSharedPreferences("robin", Activity.MODE_PRIVATE);
            // 100000 is the default when no best time is saved, so only a smaller stored value
            // counts as a record.
            int recordTime = sp.getInt("bestrecord", 100000);
            if(recordTime < 100000){
                // The record is stored in seconds, e.g. 125 gives 2 Mins and 5 Secs.
                int mins = recordTime/60;
                int secs = recordTime%60;
                intent.putExtra(Intent.EXTRA_TEXT, "Hi, I just completed a round of Word Searching in a maze in just (" + mins + " Mins and "+ secs + " Secs)." +
                        " Can you beat my time? " + "\n\nI am inviting you to get the Word Puzzle 2018 game and test your memory, vocabulary as well as eye power by quickly finding words. Its fun. :)" +
                        " Its totally free and available on playstore.\n\n https://play.google.com/store/apps/details?id=com.example.wordspuzzle\n\nEnjoy");
            }
            else{
                intent.putExtra(Intent.EXTRA_TEXT, "Try out this amazing app. Its word puzzle game to test your memory, vocabulary as well as eye power by quickly finding words. Its fun. :) Its totally free and available on playstore." +
                        "\n\n" + "https://play.google.com/store/apps/details?id=com.example.wordspuzzle\n\nEnjoy");
            }

            // With no chooser wrapped around it, the system resolves this ACTION_SEND among apps
            // that accept text/plain.
            intent.setType("text/plain");
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupAds();

        configureButton = (Button) findViewById(R.id.button1);
        configureButton.setOnClickListener(MainActivity.this);
        recordsButton = (Button) findViewById(R.id.button3);
        recordsButton.setOnClickListener(MainActivity.this);
        shareButton = (Button) findViewById(R.id.button4);
        shareButton.setOnClickListener(MainActivity.this);

        // Built on every onCreate. RateDialog receives its thresholds (0 days, 2 launches) and
        // texts before show() is called.
        RateDialog rateDialog = new RateDialog(this);
        rateDialog.setMinDays(0);
        rateDialog.setMinLaunches(2);
        rateDialog.setTexts("Rate us", "This is a free android game which promises lot of fun to you. Please rate us 5 stars and support our efforts in developing free apps and games. Thanks !!", "Rate Now", "Later", "Never");
        rateDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
