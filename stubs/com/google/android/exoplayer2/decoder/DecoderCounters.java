// Stand-in for ExoPlayer's com.google.android.exoplayer2.decoder.DecoderCounters, named by a merged
// runnable of the project; the project reads none of its members.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
