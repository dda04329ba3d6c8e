// Stand-in for a Smaato SDK class (DiPlayerLayer): the player layer's registration and
// factories, which the project's merged consumers and class factories call. No Smaato SDK is
// here, so each step ends there and each factory gives no object.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public final class DiPlayerLayer {
    public static void registerPlayerLayer(DiRegistry registry) {
    }

    public static Object createVideoPlayerPreparer(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVideoPlayerPresenterFactory(DiConstructor diConstructor) {
        return null;
    }

    public static Object createSurfaceHolderFactory(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVideoPlayerCreator(DiConstructor diConstructor) {
        return null;
    }

    public static Object createMediaPlayerFactory(DiConstructor diConstructor) {
        return null;
    }
}
