/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.evnonex.blurBokeh;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evnonex.blurBokeh.permission.C2D_MESSAGE";
    }
}
