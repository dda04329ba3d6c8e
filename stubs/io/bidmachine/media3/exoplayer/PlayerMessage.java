// Stand-in for BidMachine (its media3 player copy)'s io.bidmachine.media3.exoplayer.PlayerMessage,
// named by a merged runnable of the project; the project uses none of its members.
package io.bidmachine.media3.exoplayer;

public class PlayerMessage {
}
