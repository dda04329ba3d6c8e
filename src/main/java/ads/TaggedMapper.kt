/*
 * Maps values of several kinds through one class whose constructor kind selects the branch in
 * apply and fromBundle. The remaining overrides forward their arguments to a single delegate and
 * ignore kind. The companion adds stateless helpers for pixel conversion, colour hashing, string
 * joining and filling a colour map.
 */
package ads

import android.content.Context
import android.net.UrlQuerySanitizer
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.Color

import com.applovin.impl.y4_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.util.Consumer
import com.google.firebase.FirebaseCommonRegistrar
import com.mbridge.msdk.foundation.tools.t0_2
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo
import com.smaato.sdk.core.util.TextUtils

import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Timeline

import mappers.Mapper
import outcomes.EmptyOutcome
import versioninfo.VersionComponent

/**
 * Implements both apply-style interfaces with one apply, so both see the same kind-based mapping.
 */
class TaggedMapper(@JvmField val kind: Int) : VersionComponent.Extractor, Function<Any?, Any?>,
    Bundleable.Creator<Bundleable>, Consumer<Any?>, ChunkExtractor.Factory,
    com.smaato.sdk.core.util.fi.Function<Any?, Any?>, Mapper<Any?, Any?>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable> {
    /**
     * The value must be a DRM event dispatcher; it is told that keys were removed.
     */
    override fun accept(t: Any?) {
        (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
    }
    override fun createProgressiveMediaExtractor(
        primaryTrackType: Int,
        format: Format,
        flag: Boolean,
        formats: List<Format>,
        output: TrackOutput?,
        playerId: PlayerId
    ): ChunkExtractor? {
        // Passes every argument through unchanged, so the returned extractor depends only on the
        // delegate.
        return BundledChunkExtractor.a(
            primaryTrackType,
            format,
            flag,
            formats,
            output,
            playerId
        )
    }


    /**
     * kind 3 and kind 10 go to their delegates and kind 9 reads the advertising ID.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            3 -> com.applovin.impl.sdk.ad.b_2.I(t as y4_2?)
            9 -> (t as GoogleAdvertisingClientInfo).advertisingId
            10 -> TextUtils.b(t as UrlQuerySanitizer.ParameterValuePair?)
            else -> {
                // Any other kind only checks that the input is a Throwable, throwing
                // ClassCastException otherwise, then drops it and returns the shared empty
                // outcome.
                t as Throwable
                EmptyOutcome.INSTANCE} }
    }
    /**
     * getInstallerPackageName returns null when no installer is recorded, and that case yields an
     * empty string instead of calling the delegate.
     */
    override fun extract(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(
            context.packageName
        )
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }
    /**
     * Ignores kind.
     */
    override fun fromBundle_2(bundle: Bundle?): Bundleable {
        return ExoPlaybackException.a(bundle)
    }
    /**
     * kind 12 rebuilds a clipping configuration; every other kind rebuilds a timeline window.
     */
    override fun fromBundle(bundle: Bundle?): io.bidmachine.media3.common.Bundleable {
        return when (kind) {
            12 -> MediaItem.ClippingConfiguration.a(bundle)
            else -> Timeline.Window.a(bundle)
        }
    }

    companion object {

        /**
         * Passes dp to t0_2.a together with the result of c_2.n().d().
         */
        @JvmStatic
        fun dpToPx(dp: Float): Int {
            return t0_2.a(
                com.mbridge.msdk.foundation.controller.c_2.n().d(),
                dp
            )
        }
        /**
         * Hashes the Color packed in value, adds seed and multiplies by prime, with Int overflow
         * wrapping; with hash 5, seed 0 and prime 31 the result is 155.
         */
        @JvmStatic
        fun hashColorCombine(value: Long, seed: Int, prime: Int): Int {
            return (Color(value.toULong()).hashCode() + seed) * prime
        }
        /**
         * Joins prefix, then a, then b: ("x=", 5, ";") gives "x=5;".
         */
        @JvmStatic
        fun concatIntStrings(a: Int, prefix: String?, b: String?): String {
            return StringBuilder(prefix).append(a).append(b).toString()
        }
        /**
         * Color.rgb sets alpha to 255, so (255, 0, 0) stores 0xFFFF0000, and an existing entry
         * under key is overwritten.
         */
        @JvmStatic
        fun putColorRgb(a: Int, b: Int, c: Int, map: HashMap<String, Int>, key: String) {
            map[key] = android.graphics.Color.rgb(a, b, c)
        }
    }
}
