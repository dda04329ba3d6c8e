package bannerad

import android.view.View

/**
 * A loaded banner of the newer generation: its view, shown in the registered container.
 */
interface BannerAd {

    fun getView(): View?

    fun show(): Boolean

    fun destroy()

    /** Tells the network that this ad won the post-bid auction; false when it can't be told. */
    fun reportWin(): Boolean

    fun reportLoss(): Boolean
}
