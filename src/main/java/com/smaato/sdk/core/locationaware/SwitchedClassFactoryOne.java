/*
 * Produces one dependency from a DiConstructor, choosing the creator by kind. The options are a
 * DNS resolver, a VAST parser, an interstitial ad loader, an MRAID interactor, an ad loader view
 * model, or a video player preparer. Each case hands the DiConstructor straight to its creator,
 * which resolves any further dependencies itself. Kinds 5 and above all build the preparer.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// One factory class serving several registrations; kind selects which one runs.
public final class SwitchedClassFactoryOne implements ClassFactory {
    /**
     * Fixed at construction; it selects the creator for every get call on this instance.
     */
    public final int kind;

    public SwitchedClassFactoryOne(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createDnsResolver(diConstructor);
            case 1:
                return VideoModuleInterface.createVastParser(diConstructor);
            case 2:
                return InterstitialModuleInterface.createInterstitialAdLoader(diConstructor);
            case 3:
                return RichMediaLightModuleInterface.createMraidInteractor(diConstructor);
            case 4:
                return MvvmCommonInterface.createAdLoaderViewModel(diConstructor);
            default:
                return DiPlayerLayer.createVideoPlayerPreparer(diConstructor);
        }
    }
}
