/*
 * Base for consent-screen view models that gates navigator calls on a readiness flag, which a
 * resumed fragment sets and a navigation usually consumes.
 */
package com.lorrafen.consent2.ui.base

import androidx.lifecycle.ViewModel

internal abstract class BaseConsentViewModel<out NavigatorT>(@JvmField val navigator: NavigatorT) :
    ViewModel() {

    @JvmField
    var isNavigatorReady: Boolean = false

    fun onFragmentResumed() {
        isNavigatorReady = true
    }

    inline fun withNavigator(
        chainedTransition: Boolean = false,
        consumeOnExecute: Boolean = true,
        block: NavigatorT.() -> Unit
    ) {
        if (chainedTransition) {
            isNavigatorReady = true
        }
        if (isNavigatorReady) {
            // With the default consumeOnExecute, a second tap before the next resume does nothing.
            isNavigatorReady = !consumeOnExecute
            navigator.block()
        }
    }
}
