// Stand-in for the Mintegral SDK's MBridgeConstans: the debug flag.
package com.mbridge.msdk;

public final class MBridgeConstans {

    public static boolean DEBUG = false;

    private MBridgeConstans() {
    }
}
