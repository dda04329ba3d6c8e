// Stand-in for an InMobi SDK internal (shrunk name q1_2) with the static step (a) that merged
// runnables of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import android.widget.RelativeLayout;

public class q1_2 {
    public static void a(q1_2 target) {
    }

    public static void a(q1_2 target, RelativeLayout layout) {
    }
}
