// Stand-in for an AppLovin SDK internal (shrunk name b8_2) with the static step (b) that merged
// runnables of the project call. No AppLovin SDK is here, so the step ends there.
package com.applovin.impl;

public class b8_2 {
    public static void b(b8_2 target) {
    }
}
