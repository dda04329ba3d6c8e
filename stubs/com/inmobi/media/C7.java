// Stand-in for an InMobi SDK internal (shrunk name C7), a store whose static step (a) a merged runnable
// of the project calls with a key, the store, parameters and an event name. No InMobi SDK is here, so
// the step ends there.
package com.inmobi.media;

import org.json.JSONObject;

public class C7 {
    public static void a(String key, C7 store, JSONObject params, String eventName) {
    }
}
