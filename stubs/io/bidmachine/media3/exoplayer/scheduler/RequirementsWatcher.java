// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher: only the members that merged runnables
// of the project use. No BidMachine (its media3 player copy) SDK is here, so nothing happens and
// nothing is read.
package io.bidmachine.media3.exoplayer.scheduler;

public class RequirementsWatcher {
    public static class c_2 {
        public static void a(c_2 target) {
        }
    }
}
