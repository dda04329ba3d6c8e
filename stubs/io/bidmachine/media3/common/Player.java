// Stand-in for BidMachine's bundled media3 player interface (io.bidmachine.media3.common.Player),
// which a merged callback of the project names. No player is here.
package io.bidmachine.media3.common;

public interface Player {
    interface Listener {
    }

    final class Commands {
    }
}
