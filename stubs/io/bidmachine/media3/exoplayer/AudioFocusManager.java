// Stand-in for BidMachine's media3 audio focus manager (io.bidmachine.media3.exoplayer.AudioFocusManager):
// its shrunk listener class (a_2) whose static step (a) a merged runnable of the project calls with
// a focus change. No player is here, so the step ends there.
package io.bidmachine.media3.exoplayer;

public class AudioFocusManager {
    public static class a_2 {
        public static void a(a_2 listener, int focusChange) {
        }
    }
}
