// Stand-in for the ExoPlayer SDK's com.google.android.exoplayer2.decoder.DecoderReuseEvaluation, a
// type that merged runnables of the project only cast to and pass on. No ExoPlayer SDK is here.
package com.google.android.exoplayer2.decoder;

public class DecoderReuseEvaluation {
}
