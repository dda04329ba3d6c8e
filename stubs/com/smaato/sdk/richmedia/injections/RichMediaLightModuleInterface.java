// Stand-in for a Smaato SDK class (RichMediaLightModuleInterface): the rich media module's factories
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.richmedia.injections;

import com.smaato.sdk.core.di.DiConstructor;

public final class RichMediaLightModuleInterface {
    public static Object createMraidInteractor(DiConstructor diConstructor) {
        return null;
    }

    public static Object createWebViewClient(DiConstructor diConstructor) {
        return null;
    }

    public static Object createMraidConfigurator(DiConstructor diConstructor) {
        return null;
    }

    public static Object createRichMediaAdLoader(DiConstructor diConstructor) {
        return null;
    }

    public static Object createRichMediaAdObjectFactory(DiConstructor diConstructor) {
        return null;
    }
}
