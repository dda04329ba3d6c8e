// Stand-in for BidMachine's bundled media3 player base (io.bidmachine.media3.common.SimpleBasePlayer):
// its state type and the shrunk static step (f0) that a merged callback of the project calls with a
// state and a listener. No player is here, so the listener hears nothing.
package io.bidmachine.media3.common;

public abstract class SimpleBasePlayer {
    public static final class State {
    }

    public static void f0(State state, Player.Listener listener) {
    }
}
