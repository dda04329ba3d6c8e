package ads.inmobi.banner

import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean

// Destroys the banner when the load is cancelled before it succeeded.
class BannerDestroyHandler(
    val loader: InMobiBannerLoader,
    val destroyOnCancel: AtomicBoolean,
    val banner: InMobiBanner
) : (Throwable?) -> Unit {

    /**
     * The flag is shared with BannerLoadListener, which clears it on success, so a banner already
     * owned by an ad is not destroyed here.
     */
    override fun invoke(cause: Throwable?) {
        loader.run {
            if (destroyOnCancel.get()) {
                banner.destroy()
            }
        }
    }
}
