/*
 * Collects several adapters and a JSON parser for thread records in one class, with the
 * constructor's a selecting the branch in apply and fromBundle. parse reads name, importance and
 * frames, and rejects records missing any of them. The companion holds stateless helpers for
 * removing from a vector, joining strings and building a mutable property reference.
 */
package android.support.v4.media

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.JsonReader

import androidx.arch.core.util.Function
import androidx.compose.runtime.collection.MutableVector

import com.applovin.impl.u2
import com.applovin.impl.y4_2
import com.smaato.sdk.core.errorreport.Report
import com.smaato.sdk.core.remoteconfig.publisher.Param
import com.smaato.sdk.core.util.UIUtils
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.CompanionAdsParser

import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.media3.exoplayer.z

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import report.ThreadInfo
import reportjson.ReportJsonTransform

/**
 * a is read by apply and fromBundle; parse, invoke and test behave the same for every instance.
 */
class e(@JvmField val a: Int) : Function<Any?, Any?>, com.smaato.sdk.core.util.fi.Function<Any?, Any?>,
    Bundleable.Creator<Bundleable>, ListenerSet.Event<Any?>, Predicate<Any?>,
    ReportJsonTransform.ObjectParser<Any?>, CheckedFunction<Any?, Any?> { companion object {

    @JvmStatic
    fun a(vector: MutableVector<*>, index: Int): Any? {
        // Removes counting back from the end: with three items, index 1 removes item 2.
        return vector.removeAt(vector.size - index)
    }

    @JvmStatic
    fun c(l: Long, s: String?, s2: String?): String {
        // Gives s, then l, then s2: ("t=", 10, "ms") gives "t=10ms".
        return StringBuilder(s).append(l).append(s2).toString()
    }

    @JvmStatic
    fun d(file: File?, s: String?): String {
        // The file is appended through its toString, its path, and a null file appears as "null".
        return StringBuilder(s).append(file).toString()
    }

    @JvmStatic
    fun e(builder: StringBuilder, z: Boolean, c: Char): String {
        // The Boolean is written as "true" or "false" before c, and the whole builder content is
        // returned.
        builder.append(z)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun f(s: String?, s2: String?): StringBuilder {
        // Starts from an empty builder, so a null s appends "null" instead of failing.
        return StringBuilder().append(s).append(s2)
    }

    @JvmStatic
    fun g(rc: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory): KMutableProperty1<*, *> {
        // The reference is built from the class, name, signature and flags, then wrapped by the
        // given factory.
        return factory.mutableProperty1(
            MutablePropertyReference1Impl(
                rc,
                name,
                signature,
                flags
            )
        )
    }

}
    override fun apply(t: Any?): Any? {
        // a equal to 6 maps the y4_2 value through u2, a equal to 7 passes display metrics to
        // UIUtils, and any other value parses the input as a companion-ads string.
        return when (a) {

            6 -> {
                u2
            .t(
                    t as y4_2?
                )
            }
            7 -> UIUtils
            .a(t as DisplayMetrics?)
            else -> {
                CompanionAdsParser
            .c(
                t as String?
                ) }
        } }
    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        jsonReader.beginObject()
        // importance is an Int with no null state, so the importanceSet flag records whether the
        // key was seen.
        var i = 0
        var importanceSet = false
        var str: String? = null
        var list: List<*>? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "frames" -> list = ReportJsonTransform.parseArray(jsonReader, a_2(
                    13 ))
                    ?: throw NullPointerException(
                        "Null frames"
                    )

                "name" -> str = jsonReader.nextString()
                    ?: throw NullPointerException("Null name")

                "importance" -> {
                    i = jsonReader.nextInt()
                    importanceSet = true
                }

                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        // Missing fields are listed in the order name, importance, frames; missing name and frames
        // gives " name frames".
        if (!importanceSet || str == null || list == null) {
            val stringBuilder = StringBuilder()
            if (str == null) {
                stringBuilder.append(" name")
            }
            if (!importanceSet) {
                stringBuilder.append(" importance")
            }
            if (list == null) {
                stringBuilder.append(" frames")
            }

            throw IllegalStateException(f.i(
                "Missing required properties:",
                stringBuilder
            ))
        } else {
            return ThreadInfo(
                str,
                i,
                list
            )
        }
    }
    override fun fromBundle(bundle: Bundle?): Bundleable {
        // a equal to 8 rebuilds request metadata, 9 a track group, and any other value a selection
        // override.
        return when (a) {
        8 -> {
            MediaItem
        .RequestMetadata
        .a(
                    bundle
                )
        }
        9 -> {
            Tracks
        .Group
        .a(bundle)
        }
         else -> {
            DefaultTrackSelector
        .SelectionOverride
        .a(bundle)
        }}
    } override fun invoke(any: Any?) {
        // Runs once for each listener in the set, and each one must be a Player.Listener.
        z.w(any as Player.Listener?)
    }
    override fun test(t: Any?): Boolean {
        // The value must be a Param, and the result comes from Report.b.
        return Report.b(t as Param?)
    }
}
