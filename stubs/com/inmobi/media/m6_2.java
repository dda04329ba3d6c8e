// Stand-in for an InMobi SDK internal (shrunk name m6_2) with the static step (a) that merged
// runnables of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import android.content.Context;

public class m6_2 {
    public static void a(m6_2 loader, Context context, String url, f6_2 callback) {
    }
}
