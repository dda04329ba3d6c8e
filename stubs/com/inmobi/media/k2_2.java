// Stand-in for an InMobi SDK internal (shrunk name k2_2) whose static click step (a) a merged click
// listener of the project calls. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import android.view.View;

public class k2_2 {
    public static void a(k2_2 target, View view) {
    }
}
