// Stand-in for an internal of BidMachine's bundled media3 player (io.bidmachine.media3.exoplayer.z,
// a shrunk name): its listener event (g). No player is here, so the event ends there.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.Player;

public final class z {
    public static void g(z player, Player.Listener listener) {
    }
}
