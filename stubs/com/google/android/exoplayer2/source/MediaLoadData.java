// Stand-in for ExoPlayer's com.google.android.exoplayer2.source.MediaLoadData, named by a merged
// callback of the project; the project reads none of its members.
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
}
