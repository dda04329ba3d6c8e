// Stand-in for a BidMachine display internal (io.bidmachine.displays.c_2, a shrunk name): the lazy
// value (a_2.c) of an error that a merged callback of the project reads. No BidMachine SDK is here:
// the value is empty.
package io.bidmachine.displays;

import io.bidmachine.utils.BMError;

public class c_2 {
    public static class a_2 {
        public static Object c(a_2 owner, BMError error) {
            return null;
        }
    }
}
