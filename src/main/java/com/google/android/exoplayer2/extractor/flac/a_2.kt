/*
 * Wraps one value b with an int kind a and exposes it through several interfaces: a FLAC seek
 * timestamp converter, a codec scorer, a mapper, two predicates, lazy values and player or
 * analytics listener events. Only test, invoke and get branch on a; the other methods ignore it.
 * Every method casts b to its own expected type, so the kind and the held value have to match the
 * method that is called.
 */
package com.google.android.exoplayer2.extractor.flac

import app.consent.ConnectionChecker
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.ironsource.b0_2
import com.ironsource.bn_2
import com.ironsource.y_2
import com.ironsource.z
import conditions.Condition
import functions.ValueMapper
import functions.ValuePredicate
import io.bidmachine.TrackEventType
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.d_2
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import io.bidmachine.t_2
import io.bidmachine.utils.lazy.LazyValue
import mappers.SourceFunction
import streams.SingleSource

class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
) : BinarySearchSeeker.SeekTimestampConverter, b0_2, LazyValue<Any?>, ListenerSet.Event<Any>,
    MediaCodecUtil.f<Any>, ValueMapper, ValuePredicate {
    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Seek targets are expressed as sample numbers rather than microseconds, because the
        // stream metadata converts the time into a sample index.
        return (b as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun apply(value: Any): Any? {
        // The function's result must be a SingleSource, or the cast throws.
        return (b as SourceFunction).invoke(value) as SingleSource
    }

    override fun a(value: z): y_2 {
        return bn_2.n(b as bn_2, value)
    }

    override fun test(value: Any): Boolean {
        // For example, a of 11 tests with b as a ConnectionChecker, while a of 2 or any other
        // value tests with b as a Condition; a null or non-Boolean result makes the cast throw.
        return if (a == 11) {
            (b as ConnectionChecker).invoke(value) as Boolean
        } else {
            (b as Condition).invoke(value) as Boolean
        }
    }

    override fun invoke(listener: Any) {
        // For example, a of 6 passes the held SimpleBasePlayer state to the player listener, a of
        // 7 passes TrackSelectionParameters, and any other kind treats b as an EventTime for the
        // media3 analytics collector.
        when (a) {
            6 -> SimpleBasePlayer.g(b as SimpleBasePlayer.State, listener as Player.Listener)
            7 -> io.bidmachine.media3.exoplayer.z.k(b as TrackSelectionParameters, listener as Player.Listener)
            else -> DefaultAnalyticsCollector.P(b as AnalyticsListener.EventTime, listener as AnalyticsListener)
        }
    }

    // The kind selects which lazily created value is produced.
    override fun get(): Any? {
        // For example, a of 3 casts b to a TrackEventType for t_2.a, while kinds 1, 5 or 11 fall
        // through to VisibilityTrackerImpl.j with b as a String.
        return when (a) {
            2 -> d_2.d_3.f(b as d_2)
            3 -> t_2.a(b as TrackEventType)
            4 -> WaterfallLoader.b(b as WaterfallLoader)
            else -> VisibilityTrackerImpl.j(b as String)
        }
    }

    override fun getScore(value: Any): Int {
        // The score for a codec comes from MediaCodecUtil.b applied to the held Format and that
        // codec's info.
        return MediaCodecUtil.b(b as Format, value as MediaCodecInfo)
    }
}
