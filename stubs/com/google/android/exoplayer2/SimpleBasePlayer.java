// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleBasePlayer: its state type and the
// shrunk static step (c) that a merged callback of the project calls with a state and a listener.
// No player is here, so the listener hears nothing.
package com.google.android.exoplayer2;

public abstract class SimpleBasePlayer {
    public static final class State {
    }

    public static void c(State state, Player.Listener listener) {
    }
}
