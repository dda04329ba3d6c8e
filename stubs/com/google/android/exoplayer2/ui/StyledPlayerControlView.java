// Stand-in for the ExoPlayer SDK's com.google.android.exoplayer2.ui.StyledPlayerControlView with the
// static step (a) that merged runnables of the project call. No ExoPlayer SDK is here, so the step
// ends there.
package com.google.android.exoplayer2.ui;

public class StyledPlayerControlView {
    public static void a(StyledPlayerControlView view) {
    }
}
