/*
 * Extends the icon template with a MediaView. The view is hidden when there is no media content,
 * and otherwise sized to the content's aspect ratio.
 */
package app.ads.templates

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.find.the.difference.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Native Ad template that renders an Icon or a Media View with Title, Description and CTA button. */
class ImageNativeTemplate : IconNativeTemplate() {

    override val layoutRes: Int
        get() = R.layout.easy_native_banner_image_template

    override fun populateNativeAd(nativeAd: NativeAd, view: NativeAdView) {
        // The icon, headline, body and CTA are filled first, as CallSuper on the parent requires.
        super.populateNativeAd(nativeAd, view)

        val mediaView: MediaView? = view.findViewById<MediaView>(R.id.easy_template_media_view)?.apply {
            val content = nativeAd.mediaContent
            // Missing media keeps the MediaView's space but hides it.
            if (content == null) {
                visibility = View.INVISIBLE
            } else {
                // Update ratio view
                val aspectRatio = nativeAd.mediaContent?.aspectRatio ?: 16f / 9f
                // The ratio is scaled by 1000 before kw.a_2.b. A 1.5 ratio passes 1500f.
                val aspectRatio1000 = kw.a_2.b(aspectRatio * 1000f)

                // Throws ClassCastException unless the MediaView's parent is a ConstraintLayout.
                val lp = layoutParams as ConstraintLayout.LayoutParams
                // ConstraintLayout reads this as "width:height" with the height fixed at 1000.
                lp.dimensionRatio = "$aspectRatio1000:1000"
                // Reassigning layoutParams makes the view request a new layout with the new ratio.
                layoutParams = lp

                setMediaContent(content)
                visibility = View.VISIBLE
            }
        }
        view.setMediaView(mediaView)
    }
}
