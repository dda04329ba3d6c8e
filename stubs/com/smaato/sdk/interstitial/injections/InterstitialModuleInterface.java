// Stand-in for a Smaato SDK class (InterstitialModuleInterface): the interstitial module's factory
// that the project's merged class factories call with the DI constructor. No Smaato SDK is here,
// so each gives no object.
package com.smaato.sdk.interstitial.injections;

import com.smaato.sdk.core.di.DiConstructor;

public final class InterstitialModuleInterface {
    public static Object createInterstitialAdLoader(DiConstructor diConstructor) {
        return null;
    }
}
