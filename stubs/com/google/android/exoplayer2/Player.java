// Stand-in for ExoPlayer's player interface (com.google.android.exoplayer2.Player): only the
// position type that a merged callback of the project names. No player is here.
package com.google.android.exoplayer2;

public interface Player {
    final class PositionInfo {
    }
}
