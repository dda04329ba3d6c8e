/*
 * Holds one value b and an int kind a, and adapts it to a track selection factory, an activity
 * result callback, a database reset listener, mappers, a predicate, lazy values, an executable and
 * player callbacks. Only the one-argument apply and get branch on a; the other methods ignore it.
 * Each method casts b to the type it needs, so a call only works on an instance built with that
 * type.
 */
package com.google.android.exoplayer2.trackselection

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import consent.plugin.ConsentStreamHandler
import conversions.Conversion
import functions.PairMapper
import functions.ValueMapper
import functions.ValuePredicate
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal
import io.bidmachine.media3.exoplayer.z
import io.bidmachine.n0_2
import io.bidmachine.t_2
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import mappers.PairFunction
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs
import outcomes.Outcome
import outcomes.PairOutcome
import transforms.TransformResult
import zendesk.commonui.PhotoPickerLifecycleObserver

class q_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : TrackSelectionUtil.AdaptiveTrackSelectionFactory, ValueMapper, LazyValue<Any?>, Executable<Any>,
    ListenerSet.Event<Any>, ExoPlayerImplInternal.PlaybackInfoUpdateListener, ValuePredicate, OnDatabaseResetListener,
    PairMapper, ActivityResultCallback<Any> {
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // Each adaptive selection the factory asks for is built by the held
        // RandomTrackSelection.Factory from the given definition.
        return RandomTrackSelection.Factory.a(b as RandomTrackSelection.Factory, definition)
    }

    override fun onActivityResult(result: Any) {
        // The list cast is unchecked: only the List type is verified at runtime, so Uri elements
        // are not checked until they are read.
        @Suppress("UNCHECKED_CAST")
        PhotoPickerLifecycleObserver.c(b as PhotoPickerLifecycleObserver, result as List<Uri>)
    }

    override fun onDatabaseReset() {
        (b as SessionImpressionPrefs).nukePrefs()
    }

    // The kind selects the expected type of the mapped result.
    override fun apply(value: Any): Any? {
        // The same function runs for every kind; a only decides which result type is checked. For
        // example, a of 1 expects an Outcome, a of 10 a Conversion and any other kind a
        // TransformResult, and a different result makes the cast throw.
        return when (a) {
            1 -> (b as com.adjust.sdk.f).invoke(value) as Outcome
            10 -> (b as com.adjust.sdk.f).invoke(value) as Conversion
            else -> (b as com.adjust.sdk.f).invoke(value) as TransformResult
        }
    }

    override fun apply(first: Any, second: Any): Any? {
        // The two-argument form ignores a and always expects a PairOutcome.
        return (b as PairFunction).invoke(first, second) as PairOutcome
    }

    override fun invoke(listener: Any) {
        SimpleBasePlayer.n(b as MediaMetadata, listener as Player.Listener)
    }

    override fun onPlaybackInfoUpdate(playbackInfoUpdate: ExoPlayerImplInternal.PlaybackInfoUpdate) {
        // Playback info updates are passed to z.t together with the held instance.
        z.t(b as z, playbackInfoUpdate)
    }

    override fun get(): Any? {
        // For example, a of 5 casts b to an InternalGAMAd for GAMLoader.c, a of 3 casts it to a
        // BMError, and kinds 1 or 10 fall through to VisibilityTrackerImpl.e with b as a String.
        return when (a) {
            2 -> io.bidmachine.d_2.d_3.b(b as io.bidmachine.d_2)
            3 -> t_2.b(b as BMError)
            5 -> GAMLoader.c(b as InternalGAMAd)
            else -> VisibilityTrackerImpl.e(b as String)
        }
    }

    override fun execute(value: Any) {
        (b as n0_2.d_2).onLoadFromRemoteFailed(value as n0_2.b_2)
    }

    override fun test(value: Any): Boolean {
        // A null or non-Boolean result from the handler makes the cast throw instead of returning
        // false.
        return (b as ConsentStreamHandler).invoke(value) as Boolean
    }
}
