// Stand-in for ExoPlayer's com.google.android.exoplayer2.metadata.Metadata, named by a merged callback
// of the project; the project reads none of its members.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
