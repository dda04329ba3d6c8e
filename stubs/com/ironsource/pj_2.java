// Stand-in for a ironSource SDK internal (shrunk name pj_2) with the static steps (d, b, c) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

import android.content.Context;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;

public class pj_2 {
    public static void d(InitRequest request, Context context, InitListener listener) {
    }

    public static void b(com.unity3d.ironsourceads.InitListener listener, ir value) {
    }

    public static void c(com.unity3d.ironsourceads.InitListener listener) {
    }
}
