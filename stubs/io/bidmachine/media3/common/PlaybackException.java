// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.common.PlaybackException, named by a
// merged callback of the project.
package io.bidmachine.media3.common;

public class PlaybackException extends Exception {
}
