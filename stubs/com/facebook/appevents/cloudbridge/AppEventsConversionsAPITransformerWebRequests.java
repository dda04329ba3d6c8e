// Stand-in for the Facebook SDK's
// com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests with the static
// step (a) that merged runnables of the project call. No Facebook SDK is here, so the step ends there.
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphRequest;

public class AppEventsConversionsAPITransformerWebRequests {
    public static void a(GraphRequest request) {
    }
}
