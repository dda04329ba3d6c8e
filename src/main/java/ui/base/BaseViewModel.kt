/*
 * Holds a one-shot navigation flag; flushPendingNavigation clears it before calling execute, so
 * the navigator runs at most once each time the flag is set.
 */
package ui.base

import androidx.lifecycle.ViewModel
import app.navigation.Dismissal

abstract class BaseViewModel<NavigatorT : Dismissal>(val navigator: NavigatorT) : ViewModel() {
    var pendingNavigation: Boolean = false

    open fun flushPendingNavigation() {
        val pending = pendingNavigation
        pendingNavigation = false
        if (pending) {
            navigator.execute()
        }
    }
}
