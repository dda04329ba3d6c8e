// Stand-in for an InMobi SDK internal (shrunk name N6) whose static touch step (a) a merged touch
// listener of the project calls. No InMobi SDK is here, so the touch is left unconsumed.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class N6 {
    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
