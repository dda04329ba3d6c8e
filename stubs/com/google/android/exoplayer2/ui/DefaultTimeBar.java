// Stand-in for ExoPlayer's com.google.android.exoplayer2.ui.DefaultTimeBar: the static step (b) that
// merged runnables of the project call. No ExoPlayer SDK is here, so the step ends there.
package com.google.android.exoplayer2.ui;

public class DefaultTimeBar {
    public static void b(DefaultTimeBar timeBar) {
    }
}
