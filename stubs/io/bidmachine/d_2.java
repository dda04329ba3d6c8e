// Stand-in for a BidMachine SDK internal (io.bidmachine.d_2, a shrunk name) whose lazy value (d_3.d)
// a merged callback of the project reads. No BidMachine SDK is here: the value is empty.
package io.bidmachine;

public class d_2 {
    public static final class d_3 {
        private d_3() {
        }

        public static Object d(d_2 owner) {
            return null;
        }
    }
}
