// Stand-in for Amazon Publisher Services's com.amazon.device.ads.DtbOmSdkSessionManager: the static
// steps (a, f) that merged runnables of the project call. No Amazon Publisher Services SDK is here, so
// each step ends there.
package com.amazon.device.ads;

public class DtbOmSdkSessionManager {
    public static void a(DtbOmSdkSessionManager manager) {
    }

    public static void f(android.content.Context context) {
    }
}
