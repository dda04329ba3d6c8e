// Stand-in for BidMachine's bundled media3 MediaMetadata, named by a merged callback of the project.
package io.bidmachine.media3.common;

public final class MediaMetadata {
}
