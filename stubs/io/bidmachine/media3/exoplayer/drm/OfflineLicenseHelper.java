// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper: the static steps (a, b) that merged runnables
// of the project call. No BidMachine (its media3 player copy) SDK is here, so each step ends there.
package io.bidmachine.media3.exoplayer.drm;

public class OfflineLicenseHelper {
    public static void a(OfflineLicenseHelper helper, int licenseMode, byte[] keySetId, com.google.common.util.concurrent.SettableFuture<?> future, io.bidmachine.media3.common.Format format) {
    }

    public static void b(OfflineLicenseHelper helper, com.google.common.util.concurrent.SettableFuture<?> future) {
    }
}
