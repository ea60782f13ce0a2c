/*
 * Two shared, non-final string state codes, "1" and "2".
 */
package com.dallevex.game.virtual.util;

public class VirtualStateValues {
    public static String stateOne = "1";
    public static String stateTwo = "2";
}
