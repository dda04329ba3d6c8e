// Stand-in for the BidMachine media3 SDK's
// io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView with the static step (b) that
// merged runnables of the project call. No BidMachine media3 SDK is here, so the step ends there.
package io.bidmachine.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;

public class SphericalGLSurfaceView {
    public static void b(SphericalGLSurfaceView view, SurfaceTexture surfaceTexture) {
    }
}
