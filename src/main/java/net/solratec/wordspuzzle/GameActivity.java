/*
 * Runs one word-search round. It builds a letter grid from a shuffled category word list and lets
 * the player drag across it. A drag counts as a find when its start and end cells match an entry
 * in wordPositions. Each find keeps a colored SwipeLineView in gridFrame, advances the
 * ClipDrawable progress background and rewrites the hint text. The last find stops the timer and
 * passes the elapsed seconds to DialogActivity, whose result ends the screen. A self-reposting
 * timerTask keeps the m:ss label current, AdRefreshTask keeps reloading and showing an
 * interstitial, and onDestroy stops both loops.
 */
package net.solratec.wordspuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GameActivity extends Activity {

    /**
     * Loaded in setupAds; shown both by AdRefreshTask and when the finish dialog returns.
     */
    private InterstitialAd interstitialAd;
    AdRefreshTask adRefreshTask;
    AdView ad;
    /**
     * Grid position where the current drag began; -1 when the touch landed outside every cell.
     */
    int selectedCell = -1;
    /**
     * Center of the cell under the finger, in gridview coordinates; it is the moving end of the
     * drawn line, while anchorX/anchorY hold the fixed start.
     */
    double lineEndX;
    double lineEndY, anchorX, anchorY;

    String category, words;
    /**
     * Maps keys of the form "startCell-endCell", such as "3-7", to the word laid between those
     * cells; wordCount is taken from its size.
     */
    HashMap<String, String> wordPositions;
    TextView keywordsText;
    TextView timerText;
    GridView gridview;
    FrameLayout gridFrame;
    ClipDrawable progressDrawable;

    protected LineHolder lineHolder = new LineHolder();
    /**
     * Translucent (alpha 85) line colors in order of finding: the nth word found is drawn with
     * lineColors[n-1], so the 21 entries cover 21 finds.
     */
    int[] lineColors = new int[21];
    private void initColors(){
        lineColors[0] = Color.argb(85, 191, 0, 0);
        lineColors[1] = Color.argb(85, 191, 0, 136);
        lineColors[15] = Color.argb(85, 0, 136, 191);
        lineColors[10] = Color.argb(85, 191, 0, 191);
        lineColors[4] = Color.argb(85, 191, 136, 0);
        lineColors[5] = Color.argb(85, 136, 191, 191);
        lineColors[6] = Color.argb(85, 191, 136, 136);
        lineColors[7] = Color.argb(85, 191, 136, 191);
        lineColors[8] = Color.argb(85, 191, 191, 0);
        lineColors[9] = Color.argb(85, 136, 0, 191);
        lineColors[3] = Color.argb(85, 136, 136, 0);
        lineColors[11] = Color.argb(85, 136, 136, 191);
        lineColors[12] = Color.argb(85, 136, 191, 0);
        lineColors[13] = Color.argb(85, 136, 191, 136);
        lineColors[14] = Color.argb(85, 0, 0, 136);
        lineColors[2] = Color.argb(85, 0, 0, 191);
        lineColors[16] = Color.argb(85, 0, 136, 136);
        lineColors[17] = Color.argb(85, 0, 136, 0);
        lineColors[18] = Color.argb(85, 0, 191, 0);
        lineColors[19] = Color.argb(85, 0, 191, 136);
        lineColors[20] = Color.argb(85, 0, 191, 191);
    }

    /**
     * Words found so far, in order; its size also fixes how many kept lines sit in gridFrame.
     */
    ArrayList<String> foundWords = new ArrayList<>();
    int wordCount = 0;

    /**
     * The interstitial load starts here, ahead of the first AdRefreshTask run two minutes (120000
     * ms) later; the banner is attached to the llad1 container before it is loaded.
     */
    private void setupAds(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        AdRequest adRequest = new AdRequest.Builder().build();

        LinearLayout llView = (LinearLayout) findViewById(R.id.llad1);

        ad = new AdView(this);

        ad.setAdSize(AdSize.BANNER);
        ad.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        llView.addView(ad);

        ad.loadAd(adRequest);

        adRefreshTask = new AdRefreshTask();
        adRefreshTask.execute(2 * 60 * 1000);
    }

    /**
     * Receives DialogActivity's result for request 100. A "records" extra opens the records list,
     * the interstitial shows if ready, and the game screen finishes whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            if (data.getStringExtra("records") != null) {
                startActivity(new Intent(GameActivity.this, RecordActivity.class));
            }
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        setupAds();

        // The RelativeLayout background must be a ClipDrawable; its level, from 0 to 10000,
        // reveals the progress bar. Any other drawable makes this cast fail.
        progressDrawable = (ClipDrawable)((RelativeLayout)findViewById(R.id.rel)).getBackground();
        gridFrame = (FrameLayout) findViewById(R.id.gridFrame);
        keywordsText = (TextView) findViewById(R.id.etkeywords);
        timerText = (TextView) findViewById(R.id.ettimer);
        gridview = (GridView) findViewById(R.id.gridView1);
        gridview.setBackgroundColor(Color.parseColor("#aaaaff"));
        gridview.setVerticalSpacing(1);
        gridview.setHorizontalSpacing(1);



        initColors();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dp = dm.widthPixels / dm.density;
        int wd = (int) dp;

        // Screen width in dp divided by 34 becomes the size passed to WordPuzzle, e.g. 360 dp / 34
        // = 10.
        int size = wd / 34;
        // Only an intent with "new" set builds a puzzle and attaches the touch handler; otherwise
        // the screen just starts the timer.
        if(getIntent().getBooleanExtra("new", false)){
            isNewGame = true;
            category = getIntent().getStringExtra("category");
            // category must name a string-array resource; an unknown name yields id 0 and
            // getStringArray then throws.
            int wordsId = getResources().getIdentifier(category, "array", getPackageName());
            String[] wordsArray = getResources().getStringArray(wordsId);

            // Arrays.asList is backed by wordsArray, so the shuffle reorders it in place and
            // toArray copies the same order back; WordPuzzle gets the words in a new random order
            // each game.
            List<String> wordList = Arrays.asList(wordsArray);
            Collections.shuffle(wordList);
            wordsArray = wordList.toArray(wordsArray);

            // Both default to 1 when missing. help 1 lists the words plainly, help 2 shows only
            // each word's first letter, and any other value leaves the hint text as the layout set
            // it.
            int difficulty = getIntent().getIntExtra("difficulty", 1);
            int help = getIntent().getIntExtra("help", 1);
            WordPuzzle puzzle = new WordPuzzle(wordsArray, size, difficulty, help);
            String[] letters = puzzle.getLetters();
            words = puzzle.getWords();

            wordPositions = puzzle.getWordPositions();
            this.wordCount = wordPositions.size();

            if(help == 2)
            {
                // Masks each word to its first letter followed by " _" per further letter, with "
                // , " between words; for example "CAT DOG" becomes "C _ _ , D _ _".
                StringBuilder sb = new StringBuilder();
                char[] w = words.toCharArray();
                boolean capitalize = true;
                for(char wx : w)
                {
                    if(wx == ' '){
                        sb.append(" , ");
                        capitalize = true;
                    }
                    else if(capitalize == true)
                    {
                        sb.append(wx); capitalize = false;
                    }
                    else
                        sb.append(" _");
                }
                keywordsText.setText(sb);
            }
            else if(help == 1){
                keywordsText.setText(words);
            }

            // One letter string per grid cell, in the order WordPuzzle returns them, so cell
            // positions match the numbers in wordPositions keys.
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, R.id.text1, letters);
            gridview.setAdapter(adapter);
            gridview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Handles the whole drag here and returns true, so gridview never processes
                    // these events itself.
                    int action = event.getActionMasked();
                    int x,y;
                    int position;
                    switch(action){
                        case MotionEvent.ACTION_DOWN:{
                            x = (int) event.getX();
                            y = (int) event.getY();
                            // pointToPosition returns -1 off the cells. getChildAt takes a child
                            // index, which equals the grid position while the grid shows from
                            // position 0.
                            position = gridview.pointToPosition(x, y);
                            Log.e("GameActivity", "start position: "+ position);
                            selectedCell = position;
                            if(position != -1){
                                // Stops ancestors from taking over the gesture, such as for
                                // scrolling, once a cell is hit.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                RelativeLayout cell = (RelativeLayout) gridview.getChildAt(position);
                                lineEndX = cell.getX() + (cell.getWidth())/2;
                                lineEndY = cell.getY() + (cell.getHeight())/2;
                            }
                            // If the touch missed every cell, the anchor reuses the previous line
                            // end. touchDownX/Y store the start cell's center, not the raw finger
                            // point.
                            anchorX = lineEndX; anchorY = lineEndY;
                            touchDownX = (int) lineEndX;
                            touchDownY = (int) lineEndY;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:{
                            x = (int) event.getX();
                            y = (int) event.getY();

                            int differenceX = Math.abs(x - touchDownX);
                            int differenceY = Math.abs(y - touchDownY);

                            // Snaps the finger to one of the eight grid directions around the
                            // start cell's center. A ratio over 2:1 locks to a row or column;
                            // otherwise the smaller offset is rewritten to equal the larger.
                            // Example: start (100,100), finger (160,130): dx 60, dy 30, 60 > 60
                            // fails and 30 > 120 fails, dx > dy and both offsets are positive, so
                            // y = 100 + 60 = 160, giving the diagonal point (160,160). Equal
                            // offsets already lie on a diagonal and pass unchanged.
                            if(differenceX > (2 * differenceY)) {//horizontal
                                y = touchDownY;
                            } else if(differenceY > (2 * differenceX)) {//vertical
                                x = touchDownX;
                            } else if(differenceX > differenceY){//nearly horizontal
                                if((x > touchDownX && y > touchDownY)
                                        ||(x < touchDownX && y < touchDownY))
                                    y = touchDownY + (x - touchDownX);
                                else
                                    y = touchDownY + (touchDownX - x);
                            } else if(differenceY > differenceX){//nearly vertical
                                if((x > touchDownX && y > touchDownY)
                                        ||(x < touchDownX && y < touchDownY))
                                    x = touchDownX + (y - touchDownY);
                                else
                                    x = touchDownX + (touchDownY - y);
                            }

                            position = gridview.pointToPosition(x, y);
                            Log.e("GameActivity", "end position: "+ position);
                            // Only a hit moves the line end; off-grid points keep the last valid
                            // cell center.
                            if(position != -1) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                RelativeLayout cell = (RelativeLayout) gridview.getChildAt(position);
                                lineEndX = cell.getX() + (cell.getWidth())/2;
                                lineEndY = cell.getY() + (cell.getHeight())/2;
                            }


                            // Keeps the first foundWords.size() + 1 frame children, the first
                            // child followed by one kept line per found word. It removes the
                            // previous drag line so only one live line exists before a fresh one
                            // is added with the current endpoints.
                            int count = gridFrame.getChildCount();
                            View v1;
                            for (int i = foundWords.size() + 1; i < count; i++) {
                                v1 = gridFrame.getChildAt(i);
                                gridFrame.removeView(v1);
                            }
                            lineHolder.line = new SwipeLineView(GameActivity.this);
                            gridFrame.addView(lineHolder.line);
                            lineHolder.line.setEndpoints((float) anchorX, (float) anchorY, (float) lineEndX, (float) lineEndY);

                            // The key is looked up in start-end order, such as "3-7"; the else-if
                            // branch tries end-start, so either drag direction counts. The
                            // foundWords check stops a repeated drag over a found word from
                            // counting twice.
                            if(position != -1) {
                                if (wordPositions.containsKey(selectedCell + "-" + position) && !foundWords.contains(wordPositions.get(selectedCell + "-" + position))) {
                                    foundWords.add(wordPositions.get(selectedCell + "-" + position));

                                    // Adds an equal share of the 10000 level per word, using
                                    // integer division: with 6 words each find adds 1666, reaching
                                    // 9996 when all are found. Not reached when wordCount is 0,
                                    // because no key can match then.
                                    progressDrawable.setLevel(progressDrawable.getLevel() + 10000 / GameActivity.this.wordCount);

                                    // foundWords already includes the new word, so this loop
                                    // starts one index lower and also drops the drag line; the
                                    // colored line added next takes its place as this word's kept
                                    // line.
                                    count = gridFrame.getChildCount();
                                    for (int i = foundWords.size(); i < count; i++) {
                                        v1 = gridFrame.getChildAt(i);
                                        gridFrame.removeView(v1);
                                    }
                                    lineHolder.line = new SwipeLineView(GameActivity.this, lineColors[foundWords.size() -1]);
                                    gridFrame.addView(lineHolder.line);
                                    lineHolder.line.setEndpoints((float) anchorX, (float) anchorY, (float) lineEndX, (float) lineEndY);

                                    // Rebuilds the still-missing words, each followed by a space,
                                    // by splitting words on single spaces; an empty result after
                                    // trim means every word is found.
                                    String[] unUsedWords = words.split(" ");
                                    String unfoundWords = "";
                                    for (String s : unUsedWords) {
                                        if (!foundWords.contains(s)) {
                                            unfoundWords += s + " ";
                                        }
                                    }

                                    if (unfoundWords.trim().length() == 0) {

                                        // Folds this session into previousTime and removes
                                        // timerTask so the label freezes at the finishing time.
                                        previousTime += sessionTime;
                                        timerHandler.removeCallbacks(timerTask);
                                        Intent intent = new Intent(GameActivity.this, DialogActivity.class);
                                        // Reads the time back from the "m:ss" label, e.g. "2:05"
                                        // gives 2*60 + 5 = 125 seconds, for DialogActivity;
                                        // onActivityResult handles request 100.
                                        String[] time = timerText.getText().toString().split(":");
                                        int sc = Integer.parseInt(time[0])*60 + Integer.parseInt(time[1]);
                                        intent.putExtra("time", sc);
                                        startActivityForResult(intent, 100);
                                    }

                                    // Same masking as the initial hint, applied to the remaining
                                    // words; the trailing space in unfoundWords adds a final " ,
                                    // ", so "DOG " shows as "D _ _ , ".
                                    if (help == 2) {
                                        StringBuilder sb = new StringBuilder();
                                        char[] w = unfoundWords.toCharArray();
                                        boolean capitalize = true;
                                        for (char wx : w) {
                                            if (wx == ' ') {
                                                sb.append(" , ");
                                                capitalize = true;
                                            } else if (capitalize == true) {
                                                sb.append(wx);
                                                capitalize = false;
                                            } else
                                                sb.append(" _");
                                        }
                                        keywordsText.setText(sb);
                                    } else if (help == 1) {
                                        keywordsText.setText(unfoundWords);
                                    }

                                }
                                else if (wordPositions.containsKey(position + "-" + selectedCell) && !foundWords.contains(wordPositions.get(position + "-" + selectedCell))) {
                                    // Mirror of the branch above for a drag made from a word's end
                                    // cell back to its start, using the key "end-start", such as
                                    // "7-3".
                                    foundWords.add(wordPositions.get(position + "-" + selectedCell));

                                    progressDrawable.setLevel(progressDrawable.getLevel() + 10000 / GameActivity.this.wordCount);

                                    count = gridFrame.getChildCount();
                                    for (int i = foundWords.size(); i < count; i++) {
                                        v1 = gridFrame.getChildAt(i);
                                        gridFrame.removeView(v1);
                                    }
                                    lineHolder.line = new SwipeLineView(GameActivity.this, lineColors[foundWords.size() -1]);
                                    gridFrame.addView(lineHolder.line);
                                    lineHolder.line.setEndpoints((float) anchorX, (float) anchorY, (float) lineEndX, (float) lineEndY);

                                    String[] unUsedWords = words.split(" ");
                                    String unfoundWords = "";
                                    for (String s : unUsedWords) {
                                        if (!foundWords.contains(s)) {
                                            unfoundWords += s + " ";
                                        }
                                    }

                                    if (unfoundWords.trim().length() == 0) {

                                        previousTime += sessionTime;
                                        timerHandler.removeCallbacks(timerTask);
                                        Intent intent = new Intent(GameActivity.this, DialogActivity.class);
                                        String[] time = timerText.getText().toString().split(":");
                                        int sc = Integer.parseInt(time[0])*60 + Integer.parseInt(time[1]);
                                        intent.putExtra("time", sc);
                                        startActivityForResult(intent, 100);
                                    }

                                    if (help == 2) {
                                        StringBuilder sb = new StringBuilder();
                                        char[] w = unfoundWords.toCharArray();
                                        boolean capitalize = true;
                                        for (char wx : w) {
                                            if (wx == ' ') {
                                                sb.append(" , ");
                                                capitalize = true;
                                            } else if (capitalize == true) {
                                                sb.append(wx);
                                                capitalize = false;
                                            } else
                                                sb.append(" _");
                                        }
                                        keywordsText.setText(sb);
                                    } else if (help == 1) {
                                        keywordsText.setText(unfoundWords);
                                    }
                                }
                            }

                            break;
                        }
                        // On release only the drag line is removed. A line replaced by a colored
                        // find stays, because it sits inside the kept range of foundWords.size() +
                        // 1 children.
                        case MotionEvent.ACTION_UP:{

                            int count = gridFrame.getChildCount();
                            View v1;
                            for (int i = foundWords.size()+1; i < count; i++) {
                                v1 = gridFrame.getChildAt(i);
                                gridFrame.removeView(v1);
                            }
                            break;
                        }
                    }

                    return true;
                }
            });
        }
        // The timer starts on every launch, new game or not; postDelayed with 0 runs the first
        // tick on the next pass of the main message loop.
        startTime = SystemClock.uptimeMillis();
        timerHandler.postDelayed(timerTask, 0);
    }

    /**
     * Holds the latest SwipeLineView added to gridFrame; each move and each find replace it.
     */
    protected class LineHolder {//container class
        protected SwipeLineView line;
    }

    // Reloads the interstitial after a delay that doubles on every run, until onDestroy cancels it
    class AdRefreshTask extends AsyncTask {

        /**
         * Sleeps for the delay in milliseconds passed to execute, then returns that delay so
         * onPostExecute can double it. cancel(true) interrupts the sleep, and a cancelled
         * AsyncTask does not run onPostExecute.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Thread.sleep((Integer) params[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(Object o) {
            // Shows the interstitial loaded in the previous cycle, then requests the next one and
            // schedules the following run: delays go 120000, 240000, 480000 ms and so on.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            adRefreshTask = new AdRefreshTask();
            adRefreshTask.execute(2*(Integer) o);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        // Stops the timer loop and the ad chain so neither touches this activity after
        // destruction. cancel reaches the newest task, because onPostExecute repoints
        // adRefreshTask at each new one.
        timerHandler.removeCallbacks(timerTask);
        adRefreshTask.cancel(true);
        super.onDestroy();
    }

    boolean isNewGame;
    /**
     * Uptime at the end of onCreate. sessionTime is measured from it, previousTime holds time
     * folded in at the finish, and totalTime is their sum.
     */
    private long startTime = 0L;
    private Handler timerHandler = new Handler();
    long sessionTime = 0, previousTime = 0, totalTime = 0;
    /**
     * Reposts itself with no delay, so the label is rewritten on every pass until removeCallbacks
     * runs when the puzzle is solved or the screen is destroyed.
     */
    private Runnable timerTask = new Runnable() {

        public void run() {

            // Example: a total of 125400 ms gives secs 125, then mins 2 and secs 5, shown as
            // "2:05". Seconds are padded to two digits; minutes are not.
            sessionTime = SystemClock.uptimeMillis() - startTime;
            totalTime = previousTime + sessionTime;
            int secs = (int) (totalTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;

            timerText.setText("" + mins + ":" + String.format("%02d", secs));
            timerHandler.postDelayed(this, 0);
        }
    };

    /**
     * Center of the start cell, set on ACTION_DOWN; ACTION_MOVE measures its offsets from this
     * point.
     */
    int touchDownX;
    int touchDownY;

}
