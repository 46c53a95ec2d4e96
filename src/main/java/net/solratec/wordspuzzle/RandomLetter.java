/*
 * Draws each letter from one Random kept for the object's life.
 */
package net.solratec.wordspuzzle;

import java.util.Random;

/**
 * Random upper-case letters, A to Z, for the grid cells that no word fills.
 */
public class RandomLetter {

    private final Random random = new Random();

    public char getLetter() {
        // nextInt(26) yields 0 to 25, so 'A' plus it ends at 'Z'.
        return (char) ('A' + random.nextInt(26));
    }
}
