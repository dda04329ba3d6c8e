// Stand-in for Facebook app events' internal queue (com.facebook.appevents.AppEventQueue): the
// shrunk static steps that merged runnables of the project call: (a) queues one app's session
// events, (c) flushes the queue. No Facebook server is here, so nothing is queued or sent.
package com.facebook.appevents;

public final class AppEventQueue {
    private AppEventQueue() {
    }

    public static void a(AccessTokenAppIdPair accessTokenAppId, SessionEventsState sessionEvents) {
    }

    public static void c() {
    }
}
