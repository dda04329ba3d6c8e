// Stand-in for an InMobi SDK internal (shrunk name uc_2): the static step (b) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class uc_2 {
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface listener, org.json.JSONObject response, Error error) {
    }
}
