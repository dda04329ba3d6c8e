/*
 * Implements several single-method interfaces from RxJava, AndroidX and other libraries in one
 * class. One object holding a target and an opcode can then be passed wherever any of them is
 * needed. Each interface method casts target to the type it expects and forwards the call. Only
 * the one-argument apply and test branch on opcode.
 */
package app.callbacks2

import melrano.partners.BiCondition
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.billing2.HistorySaver
import app.filters.ItemCondition
import app.functions.UnitAction
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class MultiInterfaceAdapter(val target: Any, val opcode: Int) : Predicate<Any>,
    com.applovin.impl.sdk.c_2.b_2, AccessibilityViewCommand, Function<Any, Any>, LazyValue<Any?>,
    Executable<Any?>, ListenerSet.Event<Any?>, BiFunction<Any, Any, Any> {
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Opcodes 3 and 9 both delegate to ActionDispatcher and differ only in how its result is cast.
     * Opcode 12 and every other opcode run a UnitAction. A target of another type throws
     * ClassCastException.
     */
    override fun apply(t: Any): Any = when (opcode) {
        3 -> (target as ActionDispatcher).invoke(t) as ObservableSource<*>
        8 -> (target as HistorySaver).invoke(t) as CompletableSource
        9 -> (target as ActionDispatcher).invoke(t) as CompletableSource
        12 -> (target as UnitAction).invoke(t) as Unit
        else -> (target as UnitAction).invoke(t) as Unit
    }

    override fun execute(specificValue: Any?) {
        (target as Device.Builder).setCpuname(specificValue as String)
    }

    override fun get(): Any? = io.bidmachine.d_2.a(target as io.bidmachine.d_2)

    override fun invoke(listener: Any?) {
        SimpleBasePlayer.e0(target as SimpleBasePlayer.State, listener as Player.Listener)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * EtsEventSender uses opcode 0 with ActionDispatcher opcode 0 as its config filter. Opcode 4
     * is the only one that uses ItemCondition.
     */
    override fun test(t: Any): Boolean = when (opcode) {
        0 -> (target as ActionDispatcher).invoke(t) as Boolean
        4 -> (target as ItemCondition).invoke(t) as Boolean
        else -> (target as ActionDispatcher).invoke(t) as Boolean
    }

    override fun apply(t: Any, u: Any): Any = (target as BiCondition).invoke(t, u) as Boolean
}
