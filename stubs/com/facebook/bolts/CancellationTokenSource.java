// Stand-in for Facebook's com.facebook.bolts.CancellationTokenSource: only the members that merged
// runnables of the project use. No Facebook SDK is here, so nothing happens and nothing is read.
package com.facebook.bolts;

public class CancellationTokenSource {
    public static void a(CancellationTokenSource source) {
    }
}
