// Stand-in for the Facebook SDK's com.facebook.GraphRequest: a type that merged runnables of the
// project pass on, and its companion's static step (a). No Facebook SDK is here, so the step ends there.
package com.facebook;

public class GraphRequest {
    public static final class Companion {
        public static void a(java.util.ArrayList<?> requests, GraphRequestBatch batch) {
        }
    }
}
