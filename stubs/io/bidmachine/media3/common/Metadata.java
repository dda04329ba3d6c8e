// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.common.Metadata, named by a merged
// callback of the project; the project reads none of its members.
package io.bidmachine.media3.common;

public final class Metadata {
}
