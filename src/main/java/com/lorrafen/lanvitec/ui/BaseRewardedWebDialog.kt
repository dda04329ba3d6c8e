/*
 * Adds rewarded behaviour to the WebView dialog. For a rewarded campaign it blocks cancel and runs
 * a RewardTimer for closeTimerSeconds, which drives the countdown on the close button. When the
 * timer completes, the reward is reported once and the close button appears. A JavaScript bridge
 * named Android lets the page trigger a click; for rewarded campaigns this is allowed only after
 * the reward. Non-rewarded campaigns show the close button at once.
 */
package com.lorrafen.lanvitec.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.utils.RewardTimer
import io.reactivex.disposables.CompositeDisposable
import com.lorrafen.lanvitec.log.LanviTecLog
import java.util.Objects

internal abstract class BaseRewardedWebDialog<CampaignT : Campaign> : BaseWebViewDialog<CampaignT>() {

    private val compositeDisposable = CompositeDisposable()
    private val closeTimer: Long
        get() = campaign.closeTimerSeconds
    private var rewardedTimer: RewardTimer? = null
    private var wasRewarded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps cannot close the dialog until onReward turns cancel back on.
        isCancelable = false
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        // The timer's own subscription is disposed as well as the subscription to its subject.
        rewardedTimer?.onDestroy()
        rewardedTimer = null
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.addJavascriptInterface(CtaBridge(), "Android")
        if (campaign.isRewarded) {
            buttonClose.visibility = View.VISIBLE
            val closeTimer = this.closeTimer
            // The ring starts full with the whole timeout left.
            buttonClose.progress = 100
            buttonClose.leftTime = closeTimer
            buttonClose.postInvalidate()
            val rewardedTimerSubscription = RewardTimer(
                activity = requireActivity(),
                webViewStateObservable = webViewStateSubject,
                clazz = BaseRewardedWebDialog::class.java,
                timeout = closeTimer
            )
                .apply {
                    rewardedTimer = this
                }
                .timerObservable
                .doOnNext { leftTimeSeconds ->
                    buttonClose.progress = ((closeTimer - leftTimeSeconds) * 100 / closeTimer).toInt()
                    buttonClose.leftTime = leftTimeSeconds
                    buttonClose.postInvalidate()
                }
                .doOnComplete { onReward() }
                .subscribe()
            // Held so onDestroy can dispose the timer subscription with the rest.
            compositeDisposable.add(rewardedTimerSubscription)
        } else {
            showCloseButton()
        }
    }

    private fun onReward() {
        // Rewards once and only for rewarded campaigns; cancel and the close button are enabled
        // either way.
        if (canReward()) {
            wasRewarded = true
            presentationApi.reward(campaign)
        }
        isCancelable = true
        showCloseButton()
    }

    private fun canClick(): Boolean {
        // Rewarded campaigns allow a click only after the reward; all others always allow it.
        return if (campaign.isRewarded) wasRewarded else true
    }

    private fun canReward(): Boolean {
        return campaign.isRewarded && !wasRewarded
    }

    inner class CtaBridge {

        @Suppress("unused", "KotlinJavascriptInterface")
        @JavascriptInterface
        fun ctaClick() {
            // Page script calls this as Android.ctaClick(). JavascriptInterface methods run on a
            // WebView background thread, not the main thread.
            if (canClick()) {
                onClick()
            } else {
                Objects.requireNonNull(LanviTecLog)
            }
        }
    }
}
