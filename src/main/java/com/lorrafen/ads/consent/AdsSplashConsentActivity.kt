package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import ru.a_2

public abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    private val disposables = a_2()

    /**
     * Subscriptions are disposed before the superclass tears down the activity.
     */
    override fun onDestroy() {
        disposables.dispose()

        super.onDestroy()
    }
}
