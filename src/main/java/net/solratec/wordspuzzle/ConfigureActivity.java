/*
 * Builds the game setup screen, where three spinners pick category, difficulty and hint mode and a
 * start button launches GameActivity with those choices as intent extras. onCreate must run before
 * onClick, since it fills the spinner fields and the categories array that onClick reads back. A
 * banner ad is placed into the layout before the spinners are set up.
 */
package net.solratec.wordspuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ConfigureActivity extends Activity implements View.OnClickListener{
	Spinner categorySpinner;
	Spinner difficultySpinner;
	Spinner helpSpinner;
	Button startButton;
	/**
	 * Kept as a field so onClick can turn the category spinner position back into its text;
	 * difficulties stays local because only its index is sent.
	 */
	String [] categories;
	String [] hints; 
	
	AdView adView;
	
	private void setupAdBanner() {
		LinearLayout lvadv = (LinearLayout) findViewById(R.id.lvadv);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest.Builder adBuilder = new AdRequest.Builder();

		// Attaches the banner to the lvadv container, then requests an ad with a default request.
		lvadv.addView(adView);
		adView.loadAd(adBuilder.build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure);
		
		// Must follow setContentView, because setupAdBanner looks up lvadv in the inflated layout.
		setupAdBanner();
		
		categorySpinner=(Spinner) findViewById(R.id.spCategory);
		difficultySpinner = (Spinner) findViewById(R.id.spDifficulty);
		helpSpinner = (Spinner) findViewById(R.id.spHelp);
		startButton= (Button) findViewById(R.id.button1);
		startButton.setOnClickListener(this);
		categories = new String [] {
				"cities",
				"countries",
				"colors",
				"fruits and vegetables",
				"languages",
				"astronomy",
				"months and days",
				"numbers",
				"animals",
				"flowers",
				"birds",
				"company names",
				"home appliances",
				"body organs"
		};
		String [] difficulties ={"Easy","Medium","Hard"};
		hints = new String [] {
				"Hint: Show Full Words ",
				"Hint: Show Initial Letters as Hint",
				"Hint: No Hint"
		};
		// Each adapter keeps its array's order, so a spinner position equals the array index that
		// onClick uses.
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, categories);
		categorySpinner.setAdapter(categoryAdapter);
		
		ArrayAdapter<String> difficultyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, difficulties);
		difficultySpinner.setAdapter(difficultyAdapter);
		
		ArrayAdapter<String>  helpAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, hints);
		helpSpinner.setAdapter(helpAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.configure, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the start button is registered with this listener, but other views are still
		// filtered out here.
		if(v == startButton)
		{
			
			int spinnerSelectionCategory = categorySpinner.getSelectedItemPosition();
			int spinnerSelectionDifficulty =difficultySpinner.getSelectedItemPosition();
			int spinnerSelectionHelp =helpSpinner.getSelectedItemPosition();
			
			Intent i = new Intent(this,GameActivity.class);
			// Spaces are stripped from the category name, e.g. "fruits and vegetables" is sent as
			// "fruitsandvegetables" while "cities" is unchanged.
			i.putExtra("category", categories[spinnerSelectionCategory].replaceAll(" ", ""));
			i.putExtra("new",true);
			// Spinner positions start at zero, so the extras are one-based: Easy 1, Medium 2, Hard
			// 3, and for help, full words 1, initial letters 2, no hint 3.
			i.putExtra("difficulty", spinnerSelectionDifficulty+1);
			i.putExtra("help", spinnerSelectionHelp+1);
			startActivity(i);
			
		}
		
	}

}
