/*
 * Dispatches one argument by kind to seven handlers, each of which casts target to its own type.
 * The handlers stop or reinitialize the rewarded controller, make two pass-through calls, render a
 * WebState into a web view fragment, build a ConsentPresenter for a fragment, set input text, and
 * update ApplovinFragment with a Context. Kinds 1, 2 and 4 and the default return whatever their
 * call produces, and the rest return Unit.
 */
package app.callbacks

import android.content.Context
import android.widget.Button
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import app.browser.WebErrorType
import app.browser.WebState
import app.browser.WebViewFragment
import app.consentui.ConsentScreenFactory
import app.input.InputModel
import app.navigation.SettingsNavigator
import app.presenter.ConsentPresenter
import app.tracking.ScreenTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.fragmentation.ApplovinFragment
import com.renlarix.sdk.RenlaRixImpl
import com.renlarix.sdk.exception.Either
import com.ogury.ad.internal.s6_2
import com.ogury.ad.internal.z7_2

class MultiAction(val target: Any, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val destroyRequest: Boolean = p1 as Boolean
                val controller = target as RewardedController
                // True reinitializes the controller and false tears it down. runCatching swallows
                // any error from stop, so the cache cleanup below still runs.
                if (destroyRequest) {
                    controller.initialize()
                } else {
                    runCatching { controller.stop(true) }
                    // Drops cached ads that are not on screen
                    val ad = controller.currentAd()
                    // An ad that is on screen leaves the cache intact, including nextAd and the
                    // attempt count.
                    if (ad != null && !ad.isShowing()) {
                        val cache = controller.adCache
                        cache.ad?.destroy()
                        cache.ad = null
                        cache.attempt = 0
                        cache.request = null
                        cache.nextAd?.destroy()
                        cache.nextAd = null
                    }
                    val rewarded: RewardedImpl? = controller.rewarded
                    // The rewarded reference is cleared only when that ad is not showing, so a
                    // visible ad keeps its reference.
                    if (rewarded != null && !rewarded.isShowing()) {
                        controller.rewarded = null
                    }
                }
                return Unit
            }
            1 -> return RenlaRixImpl.a(target as RenlaRixImpl, p1 as Either<*, *>)
            2 -> return s6_2.a(target as s6_2, p1 as z7_2.e)
            3 -> {
                val state = p1 as WebState
                val fragment = target as WebViewFragment
                val progress = fragment.progress
                // Progress, placeholder and error container are each driven by their own state
                // flag, so several can be visible at once.
                if (state.showProgress) {
                    progress.show(fragment.binding().webView)
                } else {
                    progress.hide(fragment.binding().webView, null)
                }
                fragment.binding().placeholder.visibility = if (state.showPlaceholder) 0 else 8
                fragment.binding().error.container.visibility = if (state.showError) 0 else 8
                if (state is WebState.ErrorScreen) {
                    fragment.binding().error.message.text = state.message
                    fragment.binding().error.hint.visibility = if (state.isHintVisible) 0 else 8
                    val button: Button = fragment.binding().error.retryButton
                    // With retry disabled, alpha 0 hides the label while the button stays laid
                    // out. For example, a red text color keeps its RGB and only its alpha switches
                    // between 0 and 255.
                    button.setTextColor(
                        ColorUtils.setAlphaComponent(button.currentTextColor, if (state.isRetryEnabled) 255 else 0)
                    )
                    button.isEnabled = state.isRetryEnabled
                    button.isSelected = !state.isRetryEnabled
                }
                if (state.reload) {
                    // Load errors other than HTTP_ERROR go through fragment.retry. HTTP errors and
                    // every other reloading state load the configured URL directly.
                    if (state is WebState.LoadError && state.errorType != WebErrorType.HTTP_ERROR) {
                        fragment.retry(fragment.config().url)
                    } else {
                        fragment.binding().webView.loadUrl(fragment.config().url)
                    }
                }
                return Unit
            }
            4 -> {
                val fragment = p1 as Fragment
                val factory = target as ConsentScreenFactory
                val module = factory.module
                // Builds a new presenter on each call, wiring the fragment to a navigator, the
                // consent manager, a screen tracker and the dispatcher taken from the factory's
                // module.
                return ConsentPresenter(
                    fragment,
                    SettingsNavigator(module.settings),
                    module.core.consentManager,
                    ScreenTracker(module.tracker(), factory.screen),
                    module.core.dispatcher
                )
            }
            5 -> {
                (target as InputModel).text = p1 as String
                return Unit
            }
            else -> return ApplovinFragment.update(target as Context, p1 as Boolean)
        }
    }
}
