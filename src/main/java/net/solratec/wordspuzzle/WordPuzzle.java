/*
 * Builds a square word-search puzzle. The constructor places up to 15 words into a grid of spaces,
 * records each placed word's start and end cell, then fills the remaining blanks with letters from
 * RandomLetter. placeWord tries random directions and start cells, writing letters in and undoing
 * a partial write on a clash. It reports each success through the startCell and endCell fields,
 * which the constructor reads right after the call returns true. getLetters flattens the filled
 * grid row by row, matching the cell numbering used for those positions.
 */
package net.solratec.wordspuzzle;

import android.util.Log;

import java.util.HashMap;
import java.util.Random;

public class WordPuzzle {

    char[][] grid; // in [row][column] order. ie., y coordinate goes first.
    String wordList;
    // Maps "startCell-endCell" to the placed word
    HashMap<String, String> wordPositions = new HashMap<String, String>();

    /**
     * Index row*size+column of the first letter written by the latest successful placeWord, and
     * only meaningful right after it returns true.
     */
    private int startCell;
    private int endCell;

    int difficulty; // 0 = no reversed words; higher values reverse words more often
    int level;
    /**
     * Same letters as grid, but with every space replaced by a random letter, while grid keeps its
     * spaces.
     */
    char[][] filledGrid;

    public WordPuzzle(String[] allWords, int size, int difficulty, int level) {
        this.difficulty = difficulty;
        this.level = level;

        grid = new char[size][size];
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid.length; x++) {
                grid[y][x] = ' ';
            }
        }
        wordList = "";
        int count = 0;
        for (String word : allWords) {
            // Add word to grid
            if (placeWord(word, grid)) {
                wordList += word + " ";
                // The key is built from cell indices. For example, in a size 10 grid a word from
                // row 2, column 3 to row 2, column 7 gives "23-27". An equal key would overwrite
                // the earlier entry.
                wordPositions.put(startCell + "-" + endCell, word);
                Log.e("WordPuzzle",startCell + "-" + endCell);
                // Only successfully placed words count toward the limit of 15.
                if (++count == 15) {
                    break;
                }
            }
        }
        filledGrid = fillBlanks(grid);
    }


    private String reverse(String word) {
        StringBuilder sb = new StringBuilder();
        for(int i = word.length() -1 ; i >= 0 ; i--)
            sb.append(word.charAt(i));
        return sb.toString();
    }

    // The higher the difficulty, the more likely the word is placed backwards
    private boolean placeWord(String word, char[][] grid) {
        word = word.toUpperCase();
        char[][] old = new char[grid.length][grid.length];
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid.length; x++){
                old[y][x] = grid[y][x];
            }
        }

        Random r = new Random();
        // The chance of reversal is difficulty/(difficulty+1). For example, difficulty 2 reverses
        // with a chance of 2 in 3, and 0 never reverses.
        if (r.nextInt(difficulty+1) != 0) {
            word = reverse(word);
        }

        for (int attempts = 0; attempts < 100; attempts++) {
            // 0 is horizontal, 1 vertical, 2 the down-right diagonal, and 3 the down-left
            // diagonal, which is offered only when difficulty is 3.
            int direction = r.nextInt(3+(difficulty==3 ? 1 : 0));
            int x, y;
            // Pick a start so the word fits inside the grid
            try {
                if (direction == 0) {
                    y = r.nextInt(grid.length);
                    // nextInt throws unless the bound is positive, so a word longer than the grid
                    // fails every attempt and is skipped.
                    x = r.nextInt(grid.length - word.length() + 1);
                } else if (direction == 1) { // vertical word
                    x = r.nextInt(grid.length);
                    y = r.nextInt(grid.length - word.length() + 1);
                } else { // bottom right diagonal, or bottom left from the far column for direction 3
                    y = r.nextInt(grid.length - word.length() + 1);
                    x = r.nextInt(grid.length - word.length() + 1);
                    // For length 4 in a size 10 grid, x starts in 0..6 and shifts to 3..9, so the
                    // three steps left stay inside the grid.
                    if (direction == 3) x += word.length() - 1;
                }
            }catch (Exception e){
                continue;
            }

            int startY = y;
            int startX = x;

            for (int i = 0; i < word.length(); i++) {
                // A cell already holding the same letter can be shared, which lets words cross.
                if (grid[y][x] != ' ' && grid[y][x] != word.charAt(i)) {
                    // Step back over the i letters already written in this attempt, restoring each
                    // from old before trying a new start.
                    for (int j = i; j > 0; j--) {
                        if (direction == 0) x--;
                        if (direction == 1) y--;
                        if (direction == 2) {
                            x--;
                            y--;
                        }
                        if (direction == 3) {
                            x++;
                            y--;
                        }
                        grid[y][x] = old[y][x];
                    }

                    break;
                }
                grid[y][x] = word.charAt(i);
                if (i == word.length()-1) { // if completely done
                    // Copy grid to old
                    for (int yOld = 0; yOld < grid.length; yOld++) {
                        for (int xOld = 0; xOld < grid.length; xOld++){
                            old[yOld][xOld] = grid[yOld][xOld];
                        }
                    }

                    // Calculate startCell and endCell
                    startCell = startY * grid.length + startX;
                    // x and y still point at the last letter here, because the step forward
                    // happens only after this check.
                    endCell = y * grid.length + x;

                    return true;
                }

                if (direction == 0) x++;
                if (direction == 1) y++;
                if (direction == 2) {
                    x++;
                    y++;
                }
                if (direction == 3) {
                    x--;
                    y++;
                }
            }
        }

        return false; // We failed to place the word properly after 100 times
    }

    private char[][] fillBlanks(char[][] grid) {
        char[][] filledGrid = new char[grid.length][grid.length];

        RandomLetter rl = new RandomLetter();
        // Here x is the row index despite its name, and both loops cover the whole square.
        for (int x = 0; x < filledGrid.length; x++) {
            for (int y = 0; y < filledGrid.length; y++) {
                if (grid[x][y] != ' ')
                    filledGrid[x][y] = grid[x][y];
                else {
                    filledGrid[x][y] = rl.getLetter();
                }
            }
        }

        return filledGrid;
    }

    /**
     * Returns the words as passed in, without upper-casing, in placement order, each followed by a
     * space.
     */
    public String getWords() {
        return wordList;
    }

    public HashMap<String, String> getWordPositions(){
        return wordPositions;
    }

    public String[] getLetters() {
        // Row-major order makes each array index equal row*size+column, the same numbering as the
        // keys of wordPositions.
        String[] strgrid = new String[grid.length*grid.length];

        int i = 0;
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid.length; y++) {
                strgrid[i++] = filledGrid[x][y] + "";
            }
        }

        return strgrid;
    }

    @Override
    public String toString() {
        // Prints the filled grid, one row per line, under a header.
        StringBuilder sb = new StringBuilder();
        sb.append("Puzzle:\n");
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid.length; x++) {
                sb.append(filledGrid[y][x]);
            }
            sb.append("\n");
        }

        return sb.toString();
    }

}
