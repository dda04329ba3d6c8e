/*
 * Fills a NativeAdView's icon, headline, body and call-to-action views from a NativeAd. It also
 * registers each found view with the NativeAdView. Subclasses pick another layout through
 * layoutRes and extend populateNativeAd, which they must call through super.
 */
package app.ads.templates

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.widget.TextViewCompat
import com.lorrafen.find.the.difference.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativead.NativeTemplate

/**
 * Native Ad template that renders an Icon, Title, Description and CTA button.
 */
public open class IconNativeTemplate : NativeTemplate() {

    /**
     * Overridden by ImageNativeTemplate. The ids looked up in populateNativeAd must exist in
     * whichever layout is used.
     */
    public open val layoutRes: Int
        get() = R.layout.easy_native_banner_icon_template

    @CallSuper
    public open fun populateNativeAd(nativeAd: NativeAd, view: NativeAdView) {
        // Resources are brought into scope for the getDimensionPixelSize calls in the CTA setup.
        with(view.context.resources) {
            // A layout without this id yields null, and setIconView then receives null.
            val icon: ImageView? = view.findViewById<ImageView>(R.id.easy_template_icon)?.apply {
                val adIcon = nativeAd.icon
                if (adIcon == null) {
                    // INVISIBLE keeps the icon's space in the layout, so the text views do not
                    // shift when no icon is supplied.
                    visibility = View.INVISIBLE
                } else {
                    setImageDrawable(adIcon.drawable)
                    visibility = View.VISIBLE
                }
            }
            view.setIconView(icon)

            // Headline and body are copied as-is, and a null value leaves the TextView empty.
            val headline: TextView? = view.findViewById<TextView>(R.id.easy_template_primary)?.apply {
                text = nativeAd.headline
            }
            view.setHeadlineView(headline)

            val body: TextView? = view.findViewById<TextView>(R.id.easy_template_body)?.apply {
                text = nativeAd.body
            }
            view.setBodyView(body)

            // Autosize runs between the min and default CTA dimensions in 1 px steps. For example,
            // 10 px to 14 px allows 10, 11, 12, 13 or 14 px.
            val cta: Button? = view.findViewById<Button>(R.id.easy_template_cta)?.apply {
                text = nativeAd.callToAction
                // Enable auto resize text
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    getDimensionPixelSize(R.dimen.easy_template_cta_minTextSize),
                    getDimensionPixelSize(R.dimen.easy_template_cta_textSize),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            // The views are registered after they are filled, so the SDK tracks the populated
            // views.
            view.setCallToActionView(cta)
        }
    }
}
