// Stand-in for BidMachine (its media3 player copy)'s io.bidmachine.media3.ui.DefaultTimeBar: the static
// step (a) that merged runnables of the project call. No BidMachine (its media3 player copy) SDK is
// here, so the step ends there.
package io.bidmachine.media3.ui;

public class DefaultTimeBar {
    public static void a(DefaultTimeBar timeBar) {
    }
}
