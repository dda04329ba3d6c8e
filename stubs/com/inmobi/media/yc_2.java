// Stand-in for an InMobi SDK internal (shrunk name yc_2): only the members that merged runnables of
// the project use. No InMobi SDK is here, so nothing happens and nothing is read.
package com.inmobi.media;

public class yc_2 {
    public static void b(android.content.Context context) {
    }
}
