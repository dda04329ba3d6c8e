/*
 * Creates one of two shared dependencies on demand: a configured Gson or a main-thread Handler.
 */
package app.factories;

import android.os.Handler;
import android.os.Looper;

import ads.provider.AdProviderData;

import com.lorrafen.ads.controller.analytics.attempt.data.serializer.AdProviderDataSerializer;
import com.google.gson.GsonBuilder;

public final class DependencyFactory implements iw.a_2 {
    // Selects which dependency this instance creates.
    public final int kind;

    public DependencyFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AdProviderDataSerializer adProviderDataSerializer = new AdProviderDataSerializer();
                // Each call builds a fresh Gson that uses AdProviderDataSerializer for values of
                // AdProviderData.
                return new GsonBuilder().registerTypeAdapter(AdProviderData.class, adProviderDataSerializer).create();
            default:
                // Any kind other than 0, including negative ones, returns a new Handler bound to
                // the main looper, so work posted to it runs on the main thread.
                return new Handler(Looper.getMainLooper());
        }
    }
}
