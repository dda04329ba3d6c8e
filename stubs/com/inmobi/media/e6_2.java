// Stand-in for an InMobi SDK internal (shrunk name e6_2) whose static step (a) a merged listener of the
// project calls when a Play services connection fails. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public class e6_2 {
    public static void a(ConnectionResult result) {
    }
}
