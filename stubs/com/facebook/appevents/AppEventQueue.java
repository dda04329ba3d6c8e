// Stand-in for Facebook app events' internal queue (com.facebook.appevents.AppEventQueue): the
// shrunk static step (a) that a merged runnable of the project calls to queue one app's session
// events. No Facebook server is here, so nothing is queued.
package com.facebook.appevents;

public final class AppEventQueue {
    private AppEventQueue() {
    }

    public static void a(AccessTokenAppIdPair accessTokenAppId, SessionEventsState sessionEvents) {
    }
}
