// Stand-in for ExoPlayer's com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView: only
// the members that merged runnables of the project use. No ExoPlayer SDK is here, so nothing happens
// and nothing is read.
package com.google.android.exoplayer2.video.spherical;

public class SphericalGLSurfaceView {
    public static void b(SphericalGLSurfaceView view, android.graphics.SurfaceTexture texture) {
    }
}
