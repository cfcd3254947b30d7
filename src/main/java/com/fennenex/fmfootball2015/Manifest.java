/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.fennenex.fmfootball2015;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.fennenex.fmfcb2015.permission.C2D_MESSAGE";
    }
}
