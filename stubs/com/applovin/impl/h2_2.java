// Stand-in for an AppLovin SDK internal (shrunk name h2_2) with the static step (a) that merged
// runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

import android.content.Context;

public class h2_2 {
    public static void a(h2_2 target, Context context) {
    }
}
