// Stand-in for a Smaato SDK class (DiMacros): the VAST macros' factories
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiMacros {
    public static Object createPlayerStateMacros(DiConstructor diConstructor) {
        return null;
    }

    public static Object createAdBreakInfoMacros(DiConstructor diConstructor) {
        return null;
    }

    public static Object createClickInfoMacros(DiConstructor diConstructor) {
        return null;
    }
}
