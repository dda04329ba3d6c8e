/*
 * Adapts one target object to many callback interfaces. Each override casts target to the type its
 * case expects and passes it, with the call's arguments, to a static helper or to the target
 * itself. A type code chooses the cast in apply, execute and test, and the other overrides ignore
 * type. A target of the wrong runtime type makes the cast throw ClassCastException.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import ads.AppInstance
import app.consent.vendors.ConsentEventMapper
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.j4_2
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.ne_2
import com.ironsource.re_2
import com.ironsource.sdk.controller.v_2
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import components.ComponentContainer
import components.ComponentFactory
import components.Qualified
import consent.manager.ConsentManager
import functions.Function
import functions.Predicate
import heartbeat.HeartBeatConsumer
import heartbeat.HeartBeatController
import intents.IntentCompletion
import io.bidmachine.Executable
import io.bidmachine.nativead.view.NativeMediaView
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.Session
import io.bidmachine.utils.lazy.LazyValue
import transform.ValueMapper
import useragent.UserAgentPublisher
import java.util.HashSet
import java.util.concurrent.Executor

// One shared callback class; [type] selects the behaviour where several cases share a method.
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : DTBMRAIDCloseButtonListener,
    ComponentFactory,
    j4_2.b_2,
    BiddingTokenCallback,
    re_2,
    LazyValue<Any?>,
    Executable<Any?>,
    OnCompleteListener<String?>,
    Function<Any, Any?>,
    ConnectionStatusWatcher.Callback,
    Predicate<Any> {

    override fun a(session: ne_2) {
        v_2.k(target as v_2, session)
    }

    /**
     * Type 13 runs a ConsentEventMapper, and any other code treats target as a ValueMapper.
     */
    override fun apply(item: Any): Any? {
        return when (type) {
            13 -> {
                (target as ConsentEventMapper).invoke(item)
            }
            else -> {
                (target as ValueMapper).invoke(item)
            }
        }
    }

    /**
     * Type 6 sets the airplane flag from a Boolean, and type 7 appends contextual data to a
     * session context builder. Every other code adds a NativeMediaView to a HashSet target.
     */
    override fun execute(value: Any?) {
        when (type) {
            6 -> (target as Device.Builder).setAirplane((value as Boolean))
            7 -> (target as Session.Context.Builder).addData(value as ContextualData.Builder)
            else -> (target as HashSet<Any>).add(value as NativeMediaView)
        }
    }

    override fun get(): Any? {
        return io.bidmachine.f.a(target as io.bidmachine.d_2)
    }

    override fun onBiddingTokenCollected(token: String?) {
        PangleAdapter.b(target as BiddingDataCallback, token)
    }

    /**
     * The task result is not read. The target Intent is completed whether the task succeeded or
     * failed.
     */
    override fun onComplete(task: Task<String?>) {
        IntentCompletion.complete(target as Intent)
    }

    override fun onConnectionStateChanged() {
        NetworkStateMonitor.a(target as NetworkStateMonitor)
    }

    /**
     * Type 11 casts the mapper result to Boolean, so a non-Boolean result throws. Any other code
     * needs the consent flag to equal true, so a null or false value gives false.
     */
    override fun test(item: Any): Boolean {
        return when (type) {
            11 -> (target as ConsentEventMapper).invoke(item) as Boolean
            else -> (target as ConsentManager).consentFlag.value == true
        }
    }

    override fun useCustomButtonUpdated() {
        ApsMraidHandler.e(target as ApsMraidHandler)
    }

    override fun a(value: Boolean, v1: Any?, v2: Any?) {
        j4_2.e(target as j4_2.a_2, value, v1, v2)
    }

    /**
     * Target is the qualifier used to look up the Executor, so it must be a Qualified and the
     * component bound to it must be an Executor.
     */
    override fun createComponent(container: ComponentContainer): Any {
        return HeartBeatController(
            container.get(Context::class.java),
            container.get(AppInstance::class.java).getKey(),
            container.setOf(Qualified.unqualified(HeartBeatConsumer::class.java)),
            container.getProvider(UserAgentPublisher::class.java),
            container.getQualified(target as Qualified<*>) as Executor
        )
    }
}
