package app.consent

import consent.manager.ConsentUpdate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The consent settings that the newer analytics manager (app.analytics3) is built with: whether
 * its SDK is on, whether the terms are accepted and still valid, when consent is initialized, and
 * the consent filters it applies to its adapters. Nothing constructs that manager yet, so nothing
 * implements this.
 */
interface ConsentConfig {
    val settings: Settings

    fun isEnabled(): Boolean

    fun isDisabled(): Boolean

    fun isAccepted(): Boolean

    fun isExpired(): Boolean

    /** Completes once consent is initialized. */
    fun initCompletable(): Completable

    fun observeConsent(): Observable<ConsentUpdate>

    interface Settings {
        val consentManager: StateManager
    }

    interface StateManager {
        val stateSource: StateSource

        /** Called whenever consent changes. */
        var listener: (() -> Unit)?

        fun isConsentResolved(): Boolean
    }

    interface StateSource {
        val changes: Observable<Unit>
    }
}
