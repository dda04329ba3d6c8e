/*
 * Runs on load cancellation and destroys the held banner only while loading is still true, before
 * PangleBannerLoadListener takes it; an ad arriving later is destroyed by that listener.
 */
package pangle.banner

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class PangleBannerCancelHandler(
    private val loader: PangleBannerLoader,
    private val loading: AtomicBoolean,
    private val holder: Ref.ObjectRef<PAGBannerAd>
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val loadedAd = holder.element
        if (loading.get() && loadedAd != null) {
            loadedAd.destroy()
        }
    }
}
