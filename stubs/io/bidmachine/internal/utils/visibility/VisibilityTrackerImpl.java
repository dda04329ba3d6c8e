// Stand-in for BidMachine's visibility tracker (io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl):
// the shrunk lazy value (a) that a merged callback of the project reads. No BidMachine SDK is here:
// the value is empty.
package io.bidmachine.internal.utils.visibility;

public class VisibilityTrackerImpl {
    public static Object a(int value, String label) {
        return null;
    }
}
