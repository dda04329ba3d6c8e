// Stand-in for Amazon's com.amazon.aps.ads.util.adview.ApsAdViewWebBridge: only the members that
// merged runnables of the project use. No Amazon SDK is here, so nothing happens and nothing is read.
package com.amazon.aps.ads.util.adview;

public class ApsAdViewWebBridge {
    public static void a(ApsAdViewWebBridge bridge, String value) {
    }
}
