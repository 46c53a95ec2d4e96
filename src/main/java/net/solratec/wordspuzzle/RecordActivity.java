/*
 * Lists the record strings saved in the same preferences file the home screen reads for its best
 * time, one row per entry.
 */
package net.solratec.wordspuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class RecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        ListView list = (ListView) findViewById(R.id.listView1);
        SharedPreferences sp = getSharedPreferences("robin", Activity.MODE_PRIVATE);

        // A null set means no records were saved yet; an empty set then gives an empty list.
        Set<String> recordSet = sp.getStringSet("records", null);
        int recordtime = sp.getInt("bestrecord", 100000);
        if(recordSet == null){
            recordSet  = new HashSet<String>();
        }
        // Set order is unspecified, so the rows come out in no sorted order.
        String[] records = recordSet.toArray(new String[recordSet.size()]);
        ArrayAdapter adapter = new ArrayAdapter(RecordActivity.this, android.R.layout.simple_list_item_1, records);
        list.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.record, menu);
        return true;
    }

}
