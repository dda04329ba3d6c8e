/*
 * Produces one dependency from a DiConstructor, choosing the creator by kind. The options are
 * shared preferences, a web view client, a user info supplier, an ad interactor factory, ad break
 * info macros, or a video player presenter factory. Every case returns its creator's result
 * unchanged as Object, and kinds 5 and above all yield the presenter factory.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// One factory class serving several registrations; kind selects which one runs.
public final class SwitchedClassFactoryFour implements ClassFactory {
    /**
     * Fixed at construction; it selects which creator get calls every time this instance is asked.
     */
    public final int kind;

    public SwitchedClassFactoryFour(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return DiLocationAware.createSharedPreferences(diConstructor);
            case 1:
                return RichMediaLightModuleInterface.createWebViewClient(diConstructor);
            case 2:
                return CoreModuleInterface.createUserInfoSupplier(diConstructor);
            case 3:
                return MvvmCommonInterface.createAdInteractorFactory(diConstructor);
            case 4:
                return DiMacros.createAdBreakInfoMacros(diConstructor);
            default:
                return DiPlayerLayer.createVideoPlayerPresenterFactory(diConstructor);
        }
    }
}
