// Stand-in for ExoPlayer's com.google.android.exoplayer2.Tracks, named by a merged callback of the
// project; the project reads none of its members.
package com.google.android.exoplayer2;

public final class Tracks {
}
