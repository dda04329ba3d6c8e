/*
 * Gives one class many callback interfaces. Each casts the stored target to the type that
 * interface expects and hands the call on. The type code chooses a delegate only in apply, get and
 * invoke. The other methods always use one fixed target type. A target of the wrong type for the
 * method called fails with ClassCastException.
 */
package ads.plugin.callbacks

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.room.i
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.functions.Mapper
import app.rewarded.BaseRewardedAd
import com.explorestack.protobuf.adcom.Context
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import io.bidmachine.BidMachine
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.w_2
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.l0_2
import io.bidmachine.media3.exoplayer.z
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener

internal class ConsentFailureCallback(
    private val target: Any?,
    // Selects which of the bundled callbacks this instance runs.
    private val type: Int,
) : Mapper<Any, Any?>, WebViewCompat.WebMessageListener, LazyValue<Any?>, Executable<String>,
    ListenerSet.Event<Player.Listener>, OnDatabaseResetListener, OnUserEarnedRewardListener {

    /**
     * Codes 0 and 11 go to an AdTypeToString target, and 12 and 13 to a b_2 target. Every other
     * code expects an i target, so an unlisted code still needs that type.
     */
    override fun apply(value: Any): Any? {
        return when (type) {
            0 -> (target as AdTypeToString).invoke(value)
            11 -> (target as AdTypeToString).invoke(value)
            12 -> (target as com.renlarix.sdk.b_2).invoke(value)
            13 -> (target as com.renlarix.sdk.b_2).invoke(value)
            else -> (target as i).invoke(value)
        }
    }

    override fun execute(value: String) {
        (target as Context.Device.Builder).setCarrier(value)
    }

    /**
     * Codes 2, 3, 5 and 6 each pass the target to their own static helper. For example, type 3
     * treats the target as a String for BidMachine.d. Any other code expects the displays a_2
     * target.
     */
    override fun get(): Any? {
        return when (type) {
            2 -> io.bidmachine.d_2.f(target as io.bidmachine.d_2)
            3 -> BidMachine.d(target as String)
            5 -> io.bidmachine.ads.networks.adaptiverendering.f.h(target as Rendering.Orientation)
            6 -> w_2.c(target as w_2)
            else -> io.bidmachine.displays.c_2.a_2.a(target as io.bidmachine.displays.c_2.a_2)
        }
    }

    /**
     * Type 8 passes the listener with a SimpleBasePlayer.State target. Every other type expects an
     * l0_2 target.
     */
    override fun invoke(listener: Player.Listener) {
        when (type) {
            8 -> SimpleBasePlayer.f(target as SimpleBasePlayer.State, listener)
            else -> z.s(target as l0_2, listener)
        }
    }

    override fun onDatabaseReset() {
        HyBid.c(target as Application)
    }

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        (target as WebViewBridgeInterface).onHandleInvocation(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    /**
     * The reward item is not read. Each earned reward reports event 6 to the rewarded ad.
     */
    override fun onUserEarnedReward(it: RewardItem) {
        (target as BaseRewardedAd).reportEvent(6)
    }
}
