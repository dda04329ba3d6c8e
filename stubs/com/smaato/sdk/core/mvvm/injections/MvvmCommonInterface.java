// Stand-in for a Smaato SDK class (MvvmCommonInterface): the MVVM module's factories
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.core.mvvm.injections;

import com.smaato.sdk.core.di.DiConstructor;

public final class MvvmCommonInterface {
    public static Object createAdLoaderViewModel(DiConstructor diConstructor) {
        return null;
    }

    public static Object createAdInteractorFactory(DiConstructor diConstructor) {
        return null;
    }

    public static Object createVisibilityTrackerFactory(DiConstructor diConstructor) {
        return null;
    }

    public static Object createAdRepository(DiConstructor diConstructor) {
        return null;
    }
}
