// Stand-in for an InMobi SDK internal (shrunk name Mc) with the static step (b) that merged runnables
// of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public class Mc {
    public static void b(h self, AdConfig config, Nc nativeComponent, N4 unit) {
    }
}
