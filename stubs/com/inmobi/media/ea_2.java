// Stand-in for an InMobi SDK internal (shrunk name ea_2): only the members that merged runnables of
// the project use. No InMobi SDK is here, so nothing happens and nothing is read.
package com.inmobi.media;

public class ea_2 {
    public static void a(ea_2 target, h6_2 value, org.json.JSONObject json) {
    }

    public static void a(ea_2 target) {
    }
}
