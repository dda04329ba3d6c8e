// Stand-in for the BidMachine media3 SDK's io.bidmachine.media3.exoplayer.offline.DownloadHelper with
// the static steps (g, b) and the nested class Callback that merged runnables of the project call. No
// BidMachine media3 SDK is here, so the step ends there.
package io.bidmachine.media3.exoplayer.offline;

public class DownloadHelper {
    public static void g(DownloadHelper helper, Callback callback) {
    }

    public interface Callback {
    }

    public static void b(DownloadHelper helper, java.io.IOException error) {
    }
}
