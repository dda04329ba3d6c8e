// Stand-in for the BidMachine media3 SDK's io.bidmachine.media3.exoplayer.source.LoadEventInfo, a type
// that merged runnables of the project only cast to and pass on. No BidMachine media3 SDK is here.
package io.bidmachine.media3.exoplayer.source;

public class LoadEventInfo {
}
