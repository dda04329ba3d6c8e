// Stand-in for Smaato's com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository: the static steps (m,
// d, e) that merged runnables of the project call. No Smaato SDK is here, so each step ends there.
package com.smaato.sdk.core.mvvm.repository;

public class SmaatoSdkRepository {
    public static void m(com.smaato.sdk.core.util.fi.Consumer<?> consumer, com.smaato.sdk.core.mvvm.model.AdResponse response) {
    }

    public static void d(com.smaato.sdk.core.util.fi.Consumer<?> consumer, Exception error) {
    }

    public static void e(com.smaato.sdk.core.util.fi.Consumer<?> consumer) {
    }
}
