/*
 * Produces one dependency from a DiConstructor, choosing the creator by kind. The options are a
 * location-aware service, a media file picker, a wrapper loader, a rich media ad object factory,
 * the SDK configuration, click info macros, or a surface holder factory. Each case returns its
 * creator's result as Object, and kinds 6 and above all yield the surface holder factory.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// One factory class serving several registrations; kind selects which one runs.
public final class SwitchedClassFactorySix implements ClassFactory {
    /**
     * Fixed at construction; it decides which of the seven creators get calls.
     */
    public final int kind;

    public SwitchedClassFactorySix(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createLocationAwareService(diConstructor);
            case 1:
                return VideoModuleInterface.createMediaFilePicker(diConstructor);
            case 2:
                return VideoModuleInterface.createWrapperLoader(diConstructor);
            case 3:
                return RichMediaLightModuleInterface.createRichMediaAdObjectFactory(diConstructor);
            case 4:
                return CoreModuleInterface.createSdkConfiguration(diConstructor);
            case 5:
                return DiMacros.createClickInfoMacros(diConstructor);
            default:
                return DiPlayerLayer.createSurfaceHolderFactory(diConstructor);
        }
    }
}
