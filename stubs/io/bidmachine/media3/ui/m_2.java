// Stand-in for a BidMachine (its media3 player copy) SDK internal (shrunk name m_2): the static steps
// (m, a) that merged runnables of the project call. No BidMachine (its media3 player copy) SDK is here,
// so each step ends there.
package io.bidmachine.media3.ui;

public class m_2 {
    public static void m(m_2 target) {
    }

    public static void a(m_2 target) {
    }
}
