/*
 * Hosts a campaign page in a WebView inside the full-screen dialog. Pages load through a caching
 * client when the campaign has cache state, and through a default client otherwise. Loading
 * progress goes out on webViewStateSubject as 0 before loading, 1 when loading starts and 2 when
 * it finishes, and subclasses can observe it. While resumed, the activity is locked to the cached
 * orientation; its earlier requested orientation comes back on pause. After the first layout, the
 * close button moves down by the top display-cutout inset on Android 9 and later.
 */
package com.lorrafen.lanvitec.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import ca.prepareForDestroy
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import com.unity3d.player.R
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import java.util.Objects

/**
 * Base impl of [BaseFullScreenDialog] for WebView.
 */
abstract class BaseWebViewDialog<CampaignT : Campaign> : BaseFullScreenDialog<CampaignT>() {

    /**
     * Set in onCreateView; showCloseButton and the cutout adjustment must not run before that.
     */
    lateinit var buttonClose: CircleCountdownView
    private var campaignCacheState: CampaignCacheState? = null
    var webView: WebView? = null
    /**
     * A BehaviorSubject, so late subscribers receive the current state at once.
     */
    val webViewStateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Holds the activity orientation from before the lock; it is valid only while orientationSaved
     * is true.
     */
    private var savedOrientation: Int = 0
    private var orientationSaved: Boolean = false

    private fun requestOrientation() {
        // A cached PORTRAIT or LANDSCAPE wins. Without cache state the current configuration
        // orientation is kept. Anything not portrait maps to sensor landscape.
        val screenOrientation = when (campaignCacheState?.orientation) {
            CampaignCacheState.Orientation.PORTRAIT -> Configuration.ORIENTATION_PORTRAIT
            CampaignCacheState.Orientation.LANDSCAPE -> Configuration.ORIENTATION_LANDSCAPE
            else -> resources.configuration.orientation
        }
        requireActivity().apply {
            // Saved only the first time, so a repeat call does not overwrite the original with the
            // lock itself.
            if (!orientationSaved) {
                savedOrientation = requestedOrientation
                orientationSaved = true
            }
            requestedOrientation = when (screenOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so campaignCacheState is already loaded.
        requestOrientation()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.eb_cross_promo_web_dialog, container, false)
        // Only cacheable campaigns get a cache state; otherwise it stays null, which selects the
        // default client.
        campaignCacheState = if (campaign is CacheableCampaign) {
            presentationApi
                .getCacheState(campaign as CacheableCampaign)
        } else null
        buttonClose = view.findViewById(R.id.closeAction)

        webView = view.findViewById<WebView>(R.id.webview)
            .apply {
                settings.javaScriptEnabled = true
                // Bypasses the WebView's own HTTP cache and lets page media play without a tap.
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.mediaPlaybackRequiresUserGesture = false
                webChromeClient = z9.DefaultWebChromeClient()
                val callbacks: z9.WebViewListener = object : z9.WebViewListener {
                    override fun onLoadingStarted() {
                        webViewStateSubject.onNext(1)
                    }

                    override fun onLoadingFinished() {
                        webViewStateSubject.onNext(2)
                    }

                    // Whenever the client invokes this, the close button appears early, even
                    // during a reward countdown.
                    override fun onCloseButtonRequested() {
                        showCloseButton()
                    }
                }
                // A local copy lets the null check smart-cast, which the mutable property does not
                // allow.
                val campaignCacheState = this@BaseWebViewDialog.campaignCacheState
                webViewClient = if (campaignCacheState != null) {
                    z9.CachedWebViewClient(
                        context = context,
                        outerListener = callbacks,
                        cache = campaignCacheState
                    )
                } else {
                    z9.DefaultWebViewClient(callbacks)
                }
            }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroyed and nulled here so later webView?. calls in onPause or onResume do nothing.
        webView?.prepareForDestroy(pauseAnimation = true)
        webView?.destroy()
        webView = null
    }

    override fun onPause() {
        webView?.onPause()
        // Restores the orientation the activity had before the lock; onResume locks it again.
        if (orientationSaved) {
            activity?.requestedOrientation = savedOrientation
            orientationSaved = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        requestOrientation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fixCloseBtnPosition()
    }

    fun showCloseButton() {
        // Replaces the countdown with the close icon. A tap dismisses, which reports close through
        // onDismiss.
        buttonClose.setImage(BitmapFactory.decodeResource(resources, R.drawable.eb_cross_promo_ic_close_btn))
        buttonClose.setOnClickListener { dismiss() }
        buttonClose.setVisibility(View.VISIBLE)
    }

    /**
     * Moves the close button below the display cutout on Android 9+.
     */
    private fun fixCloseBtnPosition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only positive insets are applied; an error ends the chain with no change.
            asCutoutSizeSingle()
                .filter(::isPositiveSize)
                .doOnSuccess { size -> applyCutoutInset(size) }
                .doOnError { Objects.requireNonNull(LanviTecLog) }
                .subscribe()
        }
    }

    private fun asCutoutSizeSingle(): Single<Int> {
        // Without a view the chain yields 0, which the positive filter then drops.
        return view?.observeOnGlobalLayout()
            ?.map { readCutoutTop() }
            .orZero()
    }

    private fun View.observeOnGlobalLayout(): Single<Unit> = Single
        .create<Unit> {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed after the first layout so the inset is read only once.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    it.onSuccess(Unit)
                }
            }

            viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Disposing before layout detaches the listener.
            it.setCancellable {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }

    private fun Single<Int>?.orZero() = this ?: Single.just(0)

    private fun BaseWebViewDialog<*>.applyCutoutInset(size: Int) {
        buttonClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Adds to the existing margin: a 40 px margin with an 80 px cutout becomes 120 px.
            topMargin += size
        }
    }

    private fun isPositiveSize(size: Int): Boolean {
        return size > 0
    }

    private fun BaseWebViewDialog<*>.readCutoutTop(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A missing dialog, window, insets or cutout gives 0.
            dialog?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
        } else {
            0
        }
    }
}
