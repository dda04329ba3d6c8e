// Stand-in for ExoPlayer's com.google.android.exoplayer2.Player: only its listener type, which a
// merged callback of the project names. No player is here.
package com.google.android.exoplayer2;

public interface Player {
    interface Listener {
    }
}
