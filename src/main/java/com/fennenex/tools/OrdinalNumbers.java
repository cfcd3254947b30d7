/*
 * Formats a number as an English place, through one shared instance.
 */
package com.fennenex.tools;

/**
 * Numbers as places, 1 as "1st", 12 as "12th", 22 as "22nd".
 */
public class OrdinalNumbers {
    private static final OrdinalNumbers INSTANCE = new OrdinalNumbers();

    public static OrdinalNumbers getInstance() {
        return INSTANCE;
    }

    public String format(int number) {
        int lastTwo = number % 100, last = number % 10;
        // Numbers ending in 11 to 13 take th whatever their last digit: 112 gives 112th, while 101
        // gives 101st.
        String suffix = lastTwo >= 11 && lastTwo <= 13 ? "th" : last == 1 ? "st" : last == 2 ? "nd" : last == 3 ? "rd" : "th";
        return number + suffix;
    }
}
