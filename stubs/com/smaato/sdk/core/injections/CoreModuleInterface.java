// Stand-in for a Smaato SDK class (CoreModuleInterface): the core module's factories
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.core.injections;

import com.smaato.sdk.core.di.DiConstructor;

public final class CoreModuleInterface {
    public static Object createAppMetaData(DiConstructor diConstructor) {
        return null;
    }

    public static Object createUserInfoSupplier(DiConstructor diConstructor) {
        return null;
    }

    public static Object createNetworkClient(DiConstructor diConstructor) {
        return null;
    }

    public static Object createHeaderUtils(DiConstructor diConstructor) {
        return null;
    }

    public static Object createSdkConfiguration(DiConstructor diConstructor) {
        return null;
    }
}
