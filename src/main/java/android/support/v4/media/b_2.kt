/*
 * Groups a billing listener, a JSON parser for build ID records, a version publisher factory and
 * several media and ad adapters in one class, with the constructor's a read only by fromBundle.
 * parse reads arch, libraryName and buildId from a JSON object and rejects records missing any of
 * them. create gathers version entries from the container and pairs them with a lazily created
 * shared registrar. The companion holds small Compose, timing, list and layout helpers.
 */
package android.support.v4.media

import android.os.Bundle
import android.text.Editable
import android.util.JsonReader
import android.widget.RelativeLayout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration

import billing.SkuDetailsListener
import billingerrors.BillingError
import billingevents.ErrorEvent

import com.applovin.impl.o4_2
import com.lorrafen.billing.unity.BillingPlugin
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.media.Y9
import com.smaato.sdk.core.util.fi.BiFunction
import com.smaato.sdk.video.ad.VerificationResourceMapper
import com.smaato.sdk.video.vast.model.Verification

import dependencies.DependencyContainer
import dependencies.DependencyFactory
import dependencies.DependencyKey

import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.TrackSelectionOverride

import java.io.IOException
import java.util.concurrent.TimeUnit

import mappers.Mapper

import report.BuildIdInfo
import reportjson.ReportJsonTransform
import runtime.NothingValueError
import versioninfo.VersionEntry
import versioninfo.VersionPublisher
import versioninfo.VersionRegistrar

/**
 * a is read only in fromBundle; every other override behaves the same for every instance.
 */
class b_2(@JvmField val a: Int) : SkuDetailsListener, TextInputLayout.LengthCounter, BiFunction<Any?, Any?, Any?>,
    Bundleable.Creator<Bundleable>, Mapper<Any?, Any?>, DependencyFactory<Any?>,
    ReportJsonTransform.ObjectParser<Any?> { companion object {

    /**
     * The view configuration is written through the first composer before reuse is enabled on the
     * second, and the returned updater wraps the third.
     */
    @JvmStatic
    fun d(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        configuration: ViewConfiguration,
        reusedComposer: Composer,
        updaterComposer: Composer
    ): SkippableUpdater<ComposeUiNode> {
        Updater<ComposeUiNode>(composer).set(
            configuration,
            companion.SetViewConfiguration
        )
        reusedComposer.enableReusing()
        return SkippableUpdater<ComposeUiNode>(updaterComposer)

    }

    /**
     * The duration is converted to milliseconds before delegating, so 5 with SECONDS passes 5000.
     */
    @JvmStatic
    fun e(value: String?, duration: Long, unit: TimeUnit): o4_2? {
        return o4_2.a(
            value,
            unit.toMillis(duration)
        )
    }

    /**
     * index counts back from the end: with four items, index 1 reads item 3, and index 0 or a
     * value above the size throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun f(list: ArrayList<*>, index: Int): Any? {
        return list.get(list.size - index)
    }

    /**
     * Puts the number after the text: ("n=", 3) gives "n=3".
     */
    @JvmStatic
    fun g(i: Int, s: String?): String {
        return StringBuilder(s)
            .append(i)
            .toString()
    }

    /**
     * The message is passed to composeRuntimeError unchanged.
     */
    @JvmStatic
    fun h(message: String): NothingValueError {
        return composeRuntimeError(message)
    }

    @JvmStatic
    fun i(
        string: String,
        start: Int,
        params: RelativeLayout.LayoutParams,
        verb: Int
    ) {
        // The anchor id is the hash of the text from start onward, so ("@+id/title", 5) hashes
        // "title"; start past the end throws.
        params.addRule(verb, string.substring(start).hashCode())
    }

}

    /**
     * Reads one JSON object, skipping unknown keys; a repeated key keeps its last value.
     */
    @Throws(IOException::class)
    override fun parse(jsonReader: JsonReader): Any? {
        var str: String? = null
        var str2: String? = null
        var str3: String? = null
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "arch" -> str = jsonReader.nextString()
                    ?: throw NullPointerException("Null arch")

                "libraryName" -> str2 = jsonReader.nextString()
                    ?: throw NullPointerException("Null libraryName")

                "buildId" -> str3 = jsonReader.nextString()
                    ?: throw NullPointerException("Null buildId")

                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        // All three fields are required, and missing names are listed in the fixed order arch,
        // libraryName, buildId, each led by a space: missing arch and buildId gives " arch
        // buildId", which goes to f.i with the prefix to build the exception message.
        if (str == null || str2 == null || str3 == null) {
            val sb = StringBuilder()
            if (str == null) {
                sb.append(" arch")
            }
            if (str2 == null) {
                sb.append(" libraryName")
            }
            if (str3 == null) {
                sb.append(" buildId")
            }
            throw IllegalStateException(
                f.i(
                    "Missing required properties:",
                    sb
                )
            )
        } else {
            return BuildIdInfo(
                str,
                str2,
                str3
            )
        }
    }

    /**
     * Forwards the billing result and list unchanged.
     */
    override fun onSkuDetailsResponse(billingResult: com.android.billingclient.api.a_2?, skuDetailsList: List<*>?) {
        Y9.a(
            billingResult,
            skuDetailsList
        )
    }

    override fun create(v: DependencyContainer?): Any? {
        // v must not be null, or !! throws; this collects every VersionEntry registered in the
        // container.
        val packageVersion = v!!.setOf(
            DependencyKey
                .of(
                    VersionEntry::class.java
                )
        )

        // The registrar is created at most once via double-checked locking; the second read inside
        // the lock stops two threads that both saw null from each making one.
        var result = VersionRegistrar.instance
        if (result == null) {
            synchronized(VersionRegistrar::class.java) {
                result = VersionRegistrar.instance
                if (result == null) {
                    result = VersionRegistrar()
                    VersionRegistrar.instance = result
                }
            }
        }
        // Every publisher built here shares the same registrar.
        return VersionPublisher(packageVersion, result)
    }
    override fun apply(t: Any?): Any? {
        // The input must be a Throwable; it becomes a products-request-failed error event sent to
        // the billing plugin.
        val throwable = t as Throwable
        return BillingPlugin.a(
            ErrorEvent(
                "ESProductsRequestFailed",
                BillingError.Factory.fromThrowable(throwable)
            )
        )
    }

    override fun countLength(editable: Editable?): Int {
        return TextInputLayout.a(editable)
    }
    /**
     * a equal to 9 rebuilds a live configuration; any other value rebuilds a track selection
     * override.
     */
    override fun fromBundle(bundle: Bundle?): Bundleable {
        return when (a) {
            9 -> MediaItem.LiveConfiguration.a(bundle)
            else -> TrackSelectionOverride.a(bundle)
        }
    }


    override fun apply(
        verification: Any?,
        accessModes: Any?
    ): Any? {
        // Casts both arguments; a map with the wrong key or value types is not caught here.
        return VerificationResourceMapper.b(
            verification as Verification?,
            accessModes as HashMap<*, *>?
        )
    }
}
