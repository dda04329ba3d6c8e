// Stand-in for a BidMachine (its media3 player copy) SDK internal (shrunk name m_2): the static step
// (m) that merged runnables of the project call. No BidMachine (its media3 player copy) SDK is here, so
// the step ends there.
package io.bidmachine.media3.ui;

public class m_2 {
    public static void m(m_2 target) {
    }
}
