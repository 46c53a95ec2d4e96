/*
 * Shows the finishing time passed in the "time" extra and compares it with the best time stored in
 * the "robin" preferences. A faster time is saved as the new best, and a timestamped line is added
 * to the stored records set; the button then returns RESULT_OK with a "records" extra to the
 * caller. Otherwise the button simply closes the screen.
 */
package net.solratec.wordspuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DialogActivity extends Activity {
	TextView resultText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		resultText=(TextView) findViewById(R.id.textView2);
		Intent in = getIntent();
		// A missing extra yields 100000, the same value as the default best, so it can never count
		// as a record.
		int seconds =in.getIntExtra("time", 100000);
	    SharedPreferences sf = getSharedPreferences("robin", MODE_PRIVATE);
		Set<String> records= sf.getStringSet("records", null);
		// With no stored best, 100000 acts as the ceiling, so any time below it is a record.
		int oldrecord=sf.getInt("bestrecord",100000);
		if(records==null)
			records= new HashSet<String>();
		else
			// the set returned by SharedPreferences must not be modified in place
			records= new HashSet<String>(records);
		// The comparison is strict, so matching the current best is not a new record.
		if(seconds<oldrecord)
		{
			sf.edit().putInt("bestrecord", seconds).commit();
			// Example: 125 seconds gives minutes 2 and sec 5, shown as 2:5 since seconds are not
			// zero-padded.
			int minutes =seconds/60;
			int sec=seconds%60;
			Date date = Calendar.getInstance().getTime();
			DateFormat dformat = new SimpleDateFormat("MMM-dd HH:mm"); 
			// Records are a set, so an identical string added twice is kept only once.
			records.add(dformat.format(date)+"   "+"Time: "+minutes+":"+sec);
			sf.edit().putStringSet("records", records).commit();
			resultText.setText("You Have completed in : "+minutes+":"+sec+"\n\n"+"You Have a new record");
			Button viewRecord = (Button) findViewById(R.id.button1);
			viewRecord.setText("View Records");
			viewRecord.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent response = new Intent();
					// Tells the calling activity to show the records list.
					response.putExtra("records", "yes");
					setResult(RESULT_OK,response);
					finish();
					
				}
			});
		}
		else
		{
			int minutes =seconds/60;
			int sec=seconds%60;
			resultText.setText("You Have completed in : "+minutes+":"+sec);
			 Button home = (Button) findViewById(R.id.button1);
		     home.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishes without setResult, so the caller receives RESULT_CANCELED.
					finish();
					
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dialog, menu);
		return true;
	}

}
