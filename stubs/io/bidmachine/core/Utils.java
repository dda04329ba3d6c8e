// Stand-in for BidMachine's io.bidmachine.core.Utils: the shrunk lazy value (a) that a merged callback
// of the project reads. No BidMachine SDK is here: the value is empty.
package io.bidmachine.core;

public class Utils {
    public static Object a() {
        return null;
    }
}
