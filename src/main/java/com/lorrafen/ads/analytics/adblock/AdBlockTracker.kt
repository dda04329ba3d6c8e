package com.lorrafen.ads.analytics.adblock

import android.annotation.SuppressLint
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.mopub.asMoPubRequestStateObservable
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.config.ConfigApi
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * Tracks the MoPub request state for every session.
 * If the config is updated on session and MoPub requests fail,
 * then the connection might be blocked via Ad Blocker software.
 */
@SuppressLint("CheckResult")
internal class AdBlockTracker(
    moPubWrapper: MoPubWrapper,
    sessionTracker: SessionTracker,
    private val config: ConfigApi,
    private val logger: AdBlockLogger
) {

    private var disposable: Disposable? = null

    init {
        // Session tracking begins only after MoPub initialization completes.
        moPubWrapper.initCompletable
            .andThen(sessionTracker.asObservable())
            .doOnNext { session ->
                startTracking(session)
            }
            .subscribe()
    }

    private fun startTracking(session: Session) {
        // Each new session replaces the previous tracking, so only one subscription logs
        // detections.
        disposable?.dispose()
        // Emits once both sources have emitted, then on every change of either; repeated request
        // results are dropped upstream.
        disposable = Observable.combineLatest(
            session.asObservable(),
            asMoPubRequestStateObservable().distinctUntilChanged(),
            BiFunction { state: Int, isRequestSucceeded: Boolean ->
                // Session state 102 while MoPub requests fail -> possible Ad Block detected.
                return@BiFunction state == 102 &&
                        !isRequestSucceeded
            }
        )
            .filter { shouldLog -> shouldLog && config.isUpdatedOnSession }
            .doOnNext {
                // Can log again on any later state or request change that still matches.
                AdsLog.d("Connection potentially Ad blocked")
                logger.logAdBlockDetected()
            }
            .subscribe()
    }
}
