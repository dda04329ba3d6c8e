// Stand-in for a BidMachine SDK internal (shrunk name w_2) with the static step (c) that merged
// runnables of the project call. No BidMachine SDK is here, so the step ends there.
package io.bidmachine;

import android.content.Context;

public class w_2 {
    public static void c(w_2 target, Context context) {
    }
}
