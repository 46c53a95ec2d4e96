/*
 * Checks WordPuzzle directly: words read back through readAlong(), skipping of words too long for
 * the grid, and the cap on how many words are placed. The game test reuses readAlong().
 */
package net.solratec.wordspuzzle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WordPuzzleTest {

    /** The letters from a "startCell-endCell" key's first cell to its last, along its row, column or diagonal. */
    static String readAlong(String[] letters, int size, String key) {
        int start = Integer.parseInt(key.split("-")[0]), end = Integer.parseInt(key.split("-")[1]);
        // Row and column differences give the direction; for size 9 and key "2-38", rows is 4 and
        // columns is 0.
        int rows = end / size - start / size, columns = end % size - start % size;
        // Each signum is -1, 0 or 1, so the step moves one row, one column or one diagonal cell;
        // "2-38" gives step 9 and reads cells 2, 11, 20, 29 and 38.
        int step = Integer.signum(rows) * size + Integer.signum(columns);
        StringBuilder read = new StringBuilder();
        // The longer of the two spans plus one is the word length, which assumes a straight line.
        for (int i = 0; i <= Math.max(Math.abs(rows), Math.abs(columns)); i++) {
            read.append(letters[start + i * step]);
        }
        return read.toString();
    }

    @Test
    public void difficultyZeroNeverReverses() {
        String[] words = {"APPLE", "MANGO", "LEMON", "GRAPE", "PEACH", "ONION", "CARROT"};
        // Placement is random, so 20 rounds try many layouts.
        for (int round = 0; round < 20; round++) {
            WordPuzzle puzzle = new WordPuzzle(words, 9, 0, 1);
            for (Map.Entry<String, String> word : puzzle.getWordPositions().entrySet()) {
                // With difficulty 0, every word must read forward from its start cell.
                assertEquals(word.getValue(), readAlong(puzzle.getLetters(), 9, word.getKey()));
            }
        }
    }

    @Test
    public void wordLongerThanTheGridIsSkipped() {
        WordPuzzle puzzle = new WordPuzzle(new String[] {"PINEAPPLE", "PEAR"}, 8, 1, 1);
        // PINEAPPLE has 9 letters and cannot fit a side of 8, and getWords lists each placed word
        // followed by a space.
        assertEquals("PEAR ", puzzle.getWords());
        assertEquals(1, puzzle.getWordPositions().size());
    }

    @Test
    public void atMostFifteenWordsArePlaced() {
        String[] words = new String[20];
        for (int i = 0; i < words.length; i++) {
            words[i] = "WORD" + (char) ('A' + i);
        }
        WordPuzzle puzzle = new WordPuzzle(words, 20, 1, 1);
        // Twenty distinct words are offered, but only 15 are placed and listed.
        assertEquals(15, puzzle.getWordPositions().size());
        assertEquals(15, puzzle.getWords().split(" ").length);
    }
}
