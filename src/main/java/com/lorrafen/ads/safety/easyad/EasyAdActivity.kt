package com.lorrafen.ads.safety.easyad

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import ca.prepareForDestroy
import com.lorrafen.ads.R
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.adtracker.AreaClickTracker
import com.lorrafen.ads.safety.adtracker.Region
import com.lorrafen.ads.safety.easyad.config.EasyAdConfig
import com.lorrafen.ads.safety.easyad.config.EasyAdConfig.ClickThroughConfig.ActionTarget
import com.lorrafen.ads.safety.easyad.config.EasyAdConfig.ClickThroughConfig.CloseBehavior
import com.lorrafen.consent.browser.ConsentWebViewDialog
import com.lorrafen.extensions.openLink
import io.reactivex.disposables.CompositeDisposable

/**
 * The screen of an [EasyAd], drawn from its config: the background colour, the broken-render
 * views, the close button in its corner and the click-through. [EasyAd.show] starts it and hands it
 * the ad while it is created (the activity tracker's event 100, inside super.onCreate); the ad is
 * reported shown once the screen has it, clicked on a click-through and closed when the screen
 * ends.
 */
class EasyAdActivity : FragmentActivity() {

    private var ad: EasyAd? = null
    private val disposables = CompositeDisposable()
    private var webView: WebView? = null
    private var closeOnReturn = false

    /**
     * Back leaves the click-through's web view, while one shows.
     */
    private val webViewBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = closeWebView()
    }

    fun setAd(ad: EasyAd) {
        this.ad = ad
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen that no show() started has no ad.
        val ad = ad ?: run {
            finish()
            return
        }
        val config = ad.config
        if (config.isFullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (config.isCutoutSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, webViewBack)

        val layout = AdWrapFrameLayout(this)
        layout.setBackgroundColor(config.bgColor)
        if (config.isBrokenRender) {
            layout.addView(brokenRenderViews(config))
        }

        val closeConfig = config.closeButtonConfig
        val closeRegion = Region.CornerRegion(
            closeConfig.horizontalAlignment,
            closeConfig.verticalAlignment,
            R.dimen.eb_cross_promo_close_action_size
        )
        if (closeConfig.isVisible) {
            layout.addView(closeButton(closeConfig))
        }

        // A tap in the close corner closes the ad when the button is interactive; a tap elsewhere
        // is a click-through when the background is clickable.
        val closeClickTracker = AreaClickTracker(this, setOf(closeRegion))
        val backgroundClickTracker =
            AreaClickTracker(this, setOf(Region.ScreenRegion), setOf(closeRegion))
        disposables.add(layout.getSizeObservable().subscribe { size ->
            closeClickTracker.onSizeChanged(size)
            backgroundClickTracker.onSizeChanged(size)
        })
        disposables.add(layout.clickObservable.subscribe { event ->
            when {
                closeConfig.isInteractive && closeClickTracker.filterClickEvent(event) -> finish()
                config.clickThroughConfig.isBackgroundClickable &&
                    backgroundClickTracker.filterClickEvent(event) -> clickThrough(config.clickThroughConfig)
            }
        })

        setContentView(layout)
        ad.onAdShown()
    }

    /**
     * [EasyAdConfig.brokenRenderViewCount] views of [EasyAdConfig.brokenRenderViewColor], one
     * under another, filling the screen.
     */
    private fun brokenRenderViews(config: EasyAdConfig) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        repeat(config.brokenRenderViewCount) {
            addView(
                View(context).apply { setBackgroundColor(config.brokenRenderViewColor) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            )
        }
    }

    private fun closeButton(closeConfig: EasyAdConfig.CloseButtonConfig): View {
        val size = resources.getDimensionPixelSize(R.dimen.eb_cross_promo_close_action_size)
        val horizontal = when (closeConfig.horizontalAlignment) {
            AreaClickTracker.Companion.HorizontalAlignment.RIGHT -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
        val vertical = when (closeConfig.verticalAlignment) {
            AreaClickTracker.Companion.VerticalAlignment.BOTTOM -> Gravity.BOTTOM
            else -> Gravity.TOP
        }
        return ImageView(this).apply {
            setImageResource(R.drawable.eb_cross_promo_ic_close_btn)
            layoutParams = FrameLayout.LayoutParams(size, size, horizontal or vertical)
        }
    }

    /**
     * Opens the click URL where the config says: the browser, a web view over the ad (back leaves
     * it) or a popup over the ad; then closes the ad at once, when the user comes back from it, or
     * not at all.
     */
    private fun clickThrough(config: EasyAdConfig.ClickThroughConfig) {
        ad?.onAdClicked()
        val opened = when (config.actionTarget) {
            ActionTarget.BROWSER -> openLink(config.clickUrl)
            ActionTarget.WEB_VIEW -> {
                showWebView(config.clickUrl)
                true
            }
            ActionTarget.POPUP -> {
                ConsentWebViewDialog.showUrl(supportFragmentManager, config.clickUrl)
                true
            }
        }
        when (config.closeBehavior) {
            CloseBehavior.CLOSE_ON_CLICK -> finish()
            CloseBehavior.CLOSE_ON_RETURN -> closeOnReturn = opened
            CloseBehavior.NOT_CLOSE -> Unit
        }
    }

    private fun showWebView(url: String) {
        val webView = WebView(this).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        addContentView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        this.webView = webView
        webViewBack.isEnabled = true
    }

    private fun closeWebView() {
        webView?.apply {
            prepareForDestroy(pauseAnimation = true)
            destroy()
        }
        webView = null
        webViewBack.isEnabled = false
        if (closeOnReturn) {
            finish()
        }
    }

    /**
     * Back from the browser that the click-through opened.
     */
    override fun onRestart() {
        super.onRestart()
        if (closeOnReturn) {
            finish()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        webView?.destroy()
        webView = null
        super.onDestroy()
        ad?.onAdClosed()
        ad = null
    }
}
