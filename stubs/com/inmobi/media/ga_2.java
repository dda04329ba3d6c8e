// Stand-in for an InMobi SDK internal (shrunk name ga_2) with static steps (a, c) that merged runnables of
// the project call with no arguments. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class ga_2 {
    public static void a() {
    }

    public static void c() {
    }
}
