/*
 * Produces one dependency from a DiConstructor, choosing the creator by kind. The options are
 * location-aware config, a VAST scenario mapper, a rich media ad loader, header utils, an ad
 * repository, or a media player factory. Every case delegates directly and returns Object, and
 * kinds 5 and above all produce the media player factory.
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
public final class SwitchedClassFactoryTwo implements ClassFactory {
    /**
     * Fixed at construction; it decides which of the six creators this instance uses.
     */
    public final int kind;

    public SwitchedClassFactoryTwo(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createLocationAwareConfig(diConstructor);
            case 1:
                return VideoModuleInterface.createVastScenarioMapper(diConstructor);
            case 2:
                return RichMediaLightModuleInterface.createRichMediaAdLoader(diConstructor);
            case 3:
                return CoreModuleInterface.createHeaderUtils(diConstructor);
            case 4:
                return MvvmCommonInterface.createAdRepository(diConstructor);
            default:
                return DiPlayerLayer.createMediaPlayerFactory(diConstructor);
        }
    }
}
