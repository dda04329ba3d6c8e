// Stand-in for an AppLovin SDK internal of the mediation debugger's test mode screen (shrunk name
// a_2) whose static click step (c) a merged click listener of the project calls. No AppLovin SDK is
// here, so the step ends there.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {
    public static void c(a_2 target, View view) {
    }
}
