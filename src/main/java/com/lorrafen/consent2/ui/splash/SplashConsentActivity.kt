/*
 * Splash activity base that closes itself only when the activity is resumed, onConsentFlowFinished
 * has marked consent done, and every SplashFlow in pendingFlows reports isFinished.
 * tryFinishSplashFlow checks these in that order. It is re-run on each onResume and on consent
 * completion, so whichever event comes last triggers the close. The close runs in lifecycleScope:
 * hide progress, let the subclass handle onSplashFinish, finish, then pick a transition depending
 * on whether UnityPlayer can be reached. onDestroy cancels and clears any pending flows.
 */
package com.lorrafen.consent2.ui.splash

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.find.the.difference.R
import com.unity3d.player.UnityPlayer
import events.IntentDispatcher
import kotlinx.coroutines.launch
import logging.Loggers
import app.consent3.MutableSplashFlowObservable
import splashflow.SplashFlow

public abstract class SplashConsentActivity : ConsentActivity() {
    /**
     * Records whether the consent flow has finished. In this class it is set only by
     * onConsentFlowFinished and read through value.
     */
    private val consentFlow = MutableSplashFlowObservable()
    private val pendingFlows = mutableSetOf<SplashFlow>()

    /**
     * An early call is only logged as severe. The activity still finishes.
     */
    final override fun finish() {
        if (!consentFlow.value) {
            //if someone want to finish activity before consent flow is finished
            Loggers.consentLogger.severe { "[SplashConsentActivity] finish is called before consent flow finished. Wait for startMainActivity method to be called first" }
        }
        super.finish()
    }

    final override fun onConsentFlowFinished() {
        Loggers.consentLogger.fine { "[SplashConsentActivity] Consent flow finished" }
        consentFlow.value = true
        tryFinishSplashFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        IntentDispatcher.onIntentReceived(intent)
        super.onCreate(savedInstanceState)

        // Retrying on every resume covers consent finishing while the activity was paused, when
        // the first attempt returned early.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryFinishSplashFlow()
            }
        })
    }

    override fun onDestroy() {
        pendingFlows.forEach {
            //stop all pending flows
            it.cancel()
        }
        pendingFlows.clear()
        super.onDestroy()
    }

    public fun tryFinishSplashFlow() {
        Loggers.consentLogger.fine { "[SplashConsentActivity] try finish splash flow" }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            //not resumed. Wait for next lifecycle event.
            Loggers.consentLogger.fine { "[SplashConsentActivity] finish splash flow skipped: not resumed" }
            return
        }

        if (!consentFlow.value) {
            //consent flow has not finished. Wait for it.
            Loggers.consentLogger.fine { "[SplashConsentActivity] finish splash flow skipped: consent flow not finished" }
            return
        }

        // With no pending flows this check is skipped and the splash finishes directly. Otherwise
        // a single unfinished flow keeps it open until a later retry.
        if (pendingFlows.isNotEmpty()) {
            //wait for all pending flows to be finished
            val areAllFinished = pendingFlows.all { it.isFinished() }
            if (areAllFinished) {
                Loggers.consentLogger.fine { "[SplashConsentActivity] finish splash flow" }
            } else {
                Loggers.consentLogger.fine { "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$pendingFlows" }
                return
            }
        } else {
            Loggers.consentLogger.fine { "[SplashConsentActivity] finish splash flow" }
        }

        // onSplashFinish runs after hideProgress and before finish, so subclasses act while the
        // activity is still alive.
        lifecycleScope.launch {
            hideProgress()
            onSplashFinish()
            finish()
            try {
                //check whether UnityPlayer is available
                UnityPlayer.currentActivity
            } catch (e: Throwable) {
                //UnityPlayer is not in classpath.
                overridePendingTransition(
                    R.anim.eb_consent_fade_in,
                    R.anim.eb_consent_fade_out
                )
                return@launch
            }
            //UnityPlayer is in classpath.
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Called once the finish conditions hold, just before the activity finishes itself.
     */
    public abstract fun onSplashFinish()

    public companion object {
        public const val NO_DELAY: Int = 0
    }
}
