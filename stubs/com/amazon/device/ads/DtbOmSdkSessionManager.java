// Stand-in for the Amazon Publisher Services SDK's com.amazon.device.ads.DtbOmSdkSessionManager
// with the static steps (c, a, f) that merged runnables of the project call. No Amazon Publisher
// Services SDK is here, so the step ends there.
package com.amazon.device.ads;

import android.view.View;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

public class DtbOmSdkSessionManager {
    public static void c(DtbOmSdkSessionManager manager, View view, FriendlyObstructionPurpose purpose) {
    }

    public static void a(DtbOmSdkSessionManager manager) {
    }

    public static void f(android.content.Context context) {
    }
}
