/*
 * Base for native renderers that sit in front of a real MoPub renderer. Subclasses supply that
 * inner renderer and the views for the icon, main and ad-options placeholders. This class builds
 * the inner renderer lazily from the current layout and wraps the context in a theme chosen by ad
 * type. It inflates through the inner renderer, then fills the placeholders. Rendering and
 * supports checks are passed straight through. Call setup before createAdView when a layout other
 * than the default template is wanted.
 */
package com.lorrafen.ads.networks.mopub.mediator.nativead.renderer

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.lorrafen.ads.R
import com.lorrafen.ads.mediator.log.MediatorLog
import com.lorrafen.extensions.removeFromParent
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer

internal abstract class BaseProxyAdRenderer : MoPubAdRenderer<BaseNativeAd> {

    // 0 - text ad, 1 - complete ad
    protected var type: Int = 1

    @LayoutRes
    protected var layoutResId: Int = R.layout.easy_nativead_template_complete
        /**
         * The inner renderer is rebuilt only when the layout actually changes. A repeated setup
         * with the same layout keeps the existing one. A change of type alone does not rebuild it,
         * because type is read only when createAdView themes the context.
         */
        private set(value) {
            if (value != field) {
                field = value
                _renderer = createRenderer()
            }
        }

    private var _renderer: MoPubAdRenderer<BaseNativeAd>? = null
    /**
     * Created on first access. The non-null assertion holds because the field is assigned just
     * above when it was null.
     */
    private val renderer: MoPubAdRenderer<BaseNativeAd>
        get() {
            if (_renderer == null) {
                _renderer = createRenderer()
            }
            return _renderer!!
        }

    /**
     * Set type and layoutResId for created renderer.
     */
    fun setup(type: Int, @LayoutRes layoutResId: Int) {
        this.type = type
        this.layoutResId = layoutResId
    }

    protected abstract fun createRenderer(): MoPubAdRenderer<BaseNativeAd>

    protected abstract fun createIconView(iconPlaceholder: FrameLayout): View

    protected abstract fun createMainView(mainPlaceholder: FrameLayout): View

    protected abstract fun createAdOptionsView(adOptionsPlaceholder: FrameLayout): View?

    final override fun createAdView(context: Context, parent: ViewGroup?): View {
        // The themed wrapper is passed to the inner renderer's createAdView, so the views it
        // creates for this ad type get the kit theme.
        val adRendererContextWrapper = context.asEasyNativeThemeContext()
        return renderer.createAdView(adRendererContextWrapper, parent)
            .also { bindView(it) }
    }

    /**
     * Each placeholder is optional and is skipped when the inflated layout lacks its id. The
     * subclass's view is added into the placeholder, so its id becomes findable for the inner
     * renderer's binder.
     */
    private fun bindView(view: View) {
        view.findViewById<FrameLayout>(R.id.easyNativeIconPlaceholder)?.apply {
            addView(createIconView(this))
        }

        view.findViewById<FrameLayout>(R.id.easyNativeMainPlaceholder)?.apply {
            addView(createMainView(this))
        }

        (view.findViewById<FrameLayout>(R.id.easyNativeAdOptionsPlaceholder))?.apply {
            val adOptionsView = createAdOptionsView(this)
            if (adOptionsView != null) {
                addView(adOptionsView)
            } else {
                // With no ad-options view from the subclass, the empty placeholder is taken out of
                // the layout.
                removeFromParent()
            }
        }
    }

    final override fun renderAdView(view: View, ad: BaseNativeAd) {
        renderer.renderAdView(view, ad)
    }

    /**
     * The inner renderer decides which native ads this proxy accepts.
     */
    final override fun supports(nativeAd: BaseNativeAd): Boolean {
        return renderer.supports(nativeAd)
    }

    /**
     * Looks up the kit theme attribute for the current type in the host theme. When it resolves to
     * a resource (resourceId > 0), that style is used; otherwise the library default applies.
     * Example: type 0 with the attribute unset gives EasyNativeTextKitTheme.
     */
    private fun Context.asEasyNativeThemeContext(): Context {
        val typedValue = TypedValue()
        theme.resolveAttribute(getKitAttrResId(type), typedValue, true)
        val style = if (typedValue.resourceId > 0) {
            typedValue.resourceId
        } else {
            getDefaultStyleResId(type)
        }
        return ContextThemeWrapper(this, style)
    }

    @AttrRes
    private fun getKitAttrResId(type: Int): Int {
        // Any type other than 0 or 1 is logged and falls back to the complete variant. Type 2, for
        // example, resolves like type 1.
        return when (type) {
            0 -> R.attr.easyNativeTextKitTheme
            1 -> R.attr.easyNativeCompleteKitTheme
            else -> {
                MediatorLog.e("[MoPubNative] Unknown ad type: ${type}")
                R.attr.easyNativeCompleteKitTheme
            }
        }
    }

    @StyleRes
    private fun getDefaultStyleResId(type: Int): Int {
        // Mirrors the fallback in getKitAttrResId, so the default style for an unknown type is
        // also the complete one.
        return when (type) {
            0 -> R.style.EasyNativeTextKitTheme
            1 -> R.style.EasyNativeCompleteKitTheme
            else -> {
                MediatorLog.e("[MoPubNative] Unknown ad type: ${type}")
                R.style.EasyNativeCompleteKitTheme
            }
        }
    }
}
