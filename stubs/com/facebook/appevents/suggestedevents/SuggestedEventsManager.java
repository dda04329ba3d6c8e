// Stand-in for a Facebook SDK class (SuggestedEventsManager) whose shrunk static step (a) a merged runnable of
// the project calls with no arguments. No Facebook SDK is here, so the step ends there.
package com.facebook.appevents.suggestedevents;

public class SuggestedEventsManager {
    public static void a() {
    }
}
