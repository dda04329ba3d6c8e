/*
 * Produces one dependency from a DiConstructor, choosing the creator by kind. The options are a
 * location-aware cache, a video ad presenter builder, a VAST tree builder, an MRAID configurator,
 * a network client, a visibility tracker factory, or a video player creator. Each case passes the
 * DiConstructor through unchanged and returns the result as Object, and kinds 6 and above all
 * build the video player creator.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// One factory class serving several registrations; kind selects which one runs.
public final class SwitchedClassFactoryThree implements ClassFactory {
    /**
     * Fixed at construction; it selects one of the seven creators for every get call.
     */
    public final int kind;

    public SwitchedClassFactoryThree(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createLocationAwareCache(diConstructor);
            case 1:
                return VideoModuleInterface.createVideoAdPresenterBuilder(diConstructor);
            case 2:
                return VideoModuleInterface.createVastTreeBuilder(diConstructor);
            case 3:
                return RichMediaLightModuleInterface.createMraidConfigurator(diConstructor);
            case 4:
                return CoreModuleInterface.createNetworkClient(diConstructor);
            case 5:
                return MvvmCommonInterface.createVisibilityTrackerFactory(diConstructor);
            default:
                return DiPlayerLayer.createVideoPlayerCreator(diConstructor);
        }
    }
}
