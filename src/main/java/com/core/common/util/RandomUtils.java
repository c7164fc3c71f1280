package com.core.common.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A number from min (included) to max (excluded); min when the range is empty. */
    public static long randomBetween(long min, long max) {
        return max <= min ? min : min + (long) (RANDOM.nextDouble() * (max - min));
    }
}
