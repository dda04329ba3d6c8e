// Stand-in for an InMobi SDK internal (shrunk name R5): only the members that merged runnables of the
// project use. No InMobi SDK is here, so nothing happens and nothing is read.
package com.inmobi.media;

public class R5 {
    public static void a(java.util.LinkedHashMap<?, ?> map, N5 value) {
    }
}
