// Stand-in for ExoPlayer's com.google.android.exoplayer2.Player: only its listener and position
// types, which merged callbacks of the project name. No player is here.
package com.google.android.exoplayer2;

public interface Player {
    interface Listener {
    }

    final class PositionInfo {
    }
}
