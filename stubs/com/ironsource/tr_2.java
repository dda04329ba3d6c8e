// Stand-in for an IronSource SDK internal (shrunk name tr_2) whose static step (g) a merged runnable of
// the project calls with no arguments. No IronSource SDK is here, so the step ends there.
package com.ironsource;

public class tr_2 {
    public static void g() {
    }
}
