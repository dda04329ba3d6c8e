// Stand-in for an InMobi SDK internal (shrunk name oc_2) whose static step (f) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class oc_2 {
    public static void f() {
    }
}
