// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.extractor.ExtractorInput, named by a merged callback of the
// project; the project reads none of its members.
package io.bidmachine.media3.extractor;

public interface ExtractorInput {
}
