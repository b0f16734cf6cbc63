/*
 * Holds a public static counter, starting at zero, shared by every caller.
 */
package com.lanralin.increaseBrainPowerFast.utils;

public class Constant {
    // Counts the rows opened from the list
    public static int rowOpenCount;
}
