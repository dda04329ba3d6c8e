/*
 * Produces one dependency from a DiConstructor, picking the creator method by kind. The options
 * are a TXT record parser, a VAST error tracker, a video viewability tracker, app metadata, or
 * player state macros. Each case delegates directly and returns the result as Object, so the
 * registration using this factory fixes its real type. Kind 4 and above all produce player state
 * macros.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

// One factory class serving several registrations; kind selects which one runs.
public final class SwitchedClassFactoryFive implements ClassFactory {
    /**
     * Fixed at construction, so one instance always builds the same kind of object.
     */
    public final int kind;

    public SwitchedClassFactoryFive(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createTxtRecordParser(diConstructor);
            case 1:
                return VideoModuleInterface.createVastErrorTracker(diConstructor);
            case 2:
                return VideoModuleInterface.createVideoViewabilityTracker(diConstructor);
            case 3:
                return CoreModuleInterface.createAppMetaData(diConstructor);
            default:
                return DiMacros.createPlayerStateMacros(diConstructor);
        }
    }
}
