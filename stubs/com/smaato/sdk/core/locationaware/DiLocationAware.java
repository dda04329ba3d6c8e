// Stand-in for a Smaato SDK class (DiLocationAware): the location-aware module's registration and
// factories, which the project's merged consumers and class factories call. No Smaato SDK is
// here, so each step ends there and each factory gives no object.
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

public final class DiLocationAware {
    public static void registerFactories(DiRegistry registry) {
    }

    public static Object createDnsResolver(DiConstructor diConstructor) {
        return null;
    }

    public static Object createTxtRecordParser(DiConstructor diConstructor) {
        return null;
    }

    public static Object createSharedPreferences(DiConstructor diConstructor) {
        return null;
    }

    public static Object createLocationAwareService(DiConstructor diConstructor) {
        return null;
    }

    public static Object createLocationAwareCache(DiConstructor diConstructor) {
        return null;
    }

    public static Object createLocationAwareConfig(DiConstructor diConstructor) {
        return null;
    }
}
