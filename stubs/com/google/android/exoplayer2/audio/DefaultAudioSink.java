// Stand-in for ExoPlayer's com.google.android.exoplayer2.audio.DefaultAudioSink: the static step (a)
// that merged runnables of the project call. No ExoPlayer SDK is here, so the step ends there.
package com.google.android.exoplayer2.audio;

public class DefaultAudioSink {
    public static void a(android.media.AudioTrack audioTrack, com.google.android.exoplayer2.util.ConditionVariable releasedCondition) {
    }
}
