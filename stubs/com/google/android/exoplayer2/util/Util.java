// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.Util: only the members that merged
// runnables of the project use. No ExoPlayer SDK is here, so nothing happens and nothing is read.
package com.google.android.exoplayer2.util;

public class Util {
    public static void a(com.google.common.util.concurrent.SettableFuture<?> output, com.google.common.util.concurrent.ListenableFuture<?> input) {
    }
}
