// Stand-in for ExoPlayer's com.google.android.exoplayer2.PlaybackException, named by a merged
// callback of the project.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
}
