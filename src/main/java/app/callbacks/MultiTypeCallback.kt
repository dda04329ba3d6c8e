/*
 * Lets one object serve several single-method interfaces from RxJava, ExoPlayer, the media3 copy
 * bundled with BidMachine, BidMachine executables and other SDKs, so one class can stand in for
 * many small lambdas. Each method casts the bound target to the type that its interface needs.
 * Kind chooses between alternatives inside a method, and a target that does not match throws
 * ClassCastException.
 */
package app.callbacks

import android.util.Log
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet
import com.ironsource.i6_2
import com.ironsource.k6_2
import com.ironsource.s5_2
import io.bidmachine.Executable
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import com.lorrafen.billing.unity.BillingUnityMessage
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Callback implementing several single-method interfaces for a [target]; [kind] selects the behaviour.
 **/
class MultiTypeCallback(val target: Any, val kind: Int) :
    Function<Any, Any>,
    ListenerSet.Event<Any>,
    k6_2,
    fo.a_2.a_3<`in`.a_2>,
    Executable<Any>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    Predicate<Any> {

    /**
     * Kind 1 notifies an ExoPlayer listener, and every other kind notifies the listener of the
     * media3 copy bundled with BidMachine.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            1 -> {
                SimpleBasePlayer.c(target as SimpleBasePlayer.State, listener as Player.Listener)
            }
            else -> {
                io.bidmachine.media3.common.SimpleBasePlayer.f0(
                    target as io.bidmachine.media3.common.SimpleBasePlayer.State,
                    listener as io.bidmachine.media3.common.Player.Listener,
                )
            }
        }
    }

    /**
     * For kind 7 the wrapped MiscCallback must return a String, and for any other kind a
     * BillingUnityMessage. A mismatch throws ClassCastException. For example, wrapping MiscCallback(2)
     * with kind 7 yields the advertising id.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            7 -> (target as MiscCallback).invoke(t) as String
            else -> (target as MiscCallback).invoke(t) as BillingUnityMessage
        }
    }

    /**
     * The handler must not be null, because the !! throws NullPointerException before its value is
     * stored.
     */
    override fun c(handler: fo.b_2<`in`.a_2>?) {
        (target as `in`.c_2).also {
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            it.b.set(handler!!.get())
        }
    }

    override fun execute(value: Any?) {
        when (kind) {
            // Kind 4 sets the GPU name and accepts null. Every other kind needs a non-null Int for
            // setImd, or the cast throws.
            4 -> (target as Device.Builder).setGpuname(
                value as String?,
            )
            else -> (target as ContextualData.ImpressionData.Builder).setImd(
                value as Int,
            )
        }
    }

    override fun test(i: Any): Boolean {
        // The wrapped MiscCallback must return a Boolean here; for example, MiscCallback(0) passes
        // only the value 5.
        return (target as MiscCallback).invoke(i) as Boolean
    }

    override fun a(flag: Boolean): i6_2 {
        return s5_2.b(
            target as s5_2,
            flag,
        )
    }

}
