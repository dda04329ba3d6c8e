/*
 * Base for splash consent activities that owns a disposable container, released on destroy.
 */
package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

public abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // This runs before super.onDestroy; a disposed CompositeDisposable disposes anything added
        // later at once.
        disposables.dispose()

        super.onDestroy()
    }
}
