// Stand-in for ExoPlayer's com.google.android.exoplayer2.video.VideoSize, named by a merged runnable of
// the project; the project uses none of its members.
package com.google.android.exoplayer2.video;

public class VideoSize {
}
