// Stand-in for an AppLovin SDK internal (shrunk name c2_2) whose static dialog step (a) a merged click
// listener of the project calls. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

import android.content.DialogInterface;

public class c2_2 {
    public static void a(c2_2 target, DialogInterface dialog, int which) {
    }
}
