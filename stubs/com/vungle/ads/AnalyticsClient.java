// Stand-in for a Vungle SDK class (AnalyticsClient) whose shrunk static step (b) a merged runnable of
// the project calls with no arguments. No Vungle SDK is here, so the step ends there.
package com.vungle.ads;

public class AnalyticsClient {
    public static void b() {
    }
}
