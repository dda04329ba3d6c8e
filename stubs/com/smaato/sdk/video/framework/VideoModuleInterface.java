// Stand-in for a Smaato SDK class (VideoModuleInterface): the video module's factories
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiConstructor;

public final class VideoModuleInterface {
    public static Object createVastParser(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVastErrorTracker(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVideoViewabilityTracker(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVideoAdPresenterBuilder(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVastTreeBuilder(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVastScenarioMapper(DiConstructor diConstructor) {
        return null;
    }

    public static Object createMediaFilePicker(DiConstructor diConstructor) {
        return null;
    }

    public static Object createWrapperLoader(DiConstructor diConstructor) {
        return null;
    }
}
