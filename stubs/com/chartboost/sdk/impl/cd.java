// Stand-in for an internal Chartboost class that the game reads one static field from (a log line).
package com.chartboost.sdk.impl;

public class cd {
    public static int i;
}
