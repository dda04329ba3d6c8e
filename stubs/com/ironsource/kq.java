// Stand-in for a ironSource SDK internal (shrunk name kq) with the static step (b) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class kq {
    public static void b(kq target, IronSourceError error) {
    }
}
