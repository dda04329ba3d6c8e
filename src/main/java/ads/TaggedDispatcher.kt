/*
 * Bundles several unrelated single-method callbacks into one class, plus static string and span
 * helpers in its companion. The constructor's kind is read only by apply, execute and fromBundle,
 * where it picks which delegate runs. The other overrides ignore kind and behave the same for
 * every instance. None of the methods keep state between calls.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log

import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Rating
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.datatransport.TransportRegistrar
import com.smaato.sdk.video.fi.CheckedFunction

import dependencies.DependencyContainer
import dependencies.DependencyFactory

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.HeartRating
import io.bidmachine.media3.common.ThumbRating
import io.bidmachine.media3.extractor.mp4.Mp4Extractor
import io.bidmachine.media3.extractor.mp4.Track
import io.bidmachine.rendering.internal.h

import java.nio.charset.Charset

import kotlin.jvm.internal.m0_2

import report.CrashReport
import reportjson.ReportJsonTransform
import runtime.ResultChecks
import transforms.Transform
import versioninfo.VersionComponent

/**
 * kind is fixed at construction and acts as a branch selector; a value that matches no explicit
 * branch falls through to the else branch of each when.
 */
class TaggedDispatcher(@JvmField val kind: Int) : VersionComponent.Extractor, Bundleable.Creator<Bundleable>,
    OnFailureListener, Executable<Any?>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>, Transform,
    io.bidmachine.rendering.utils.Executable<Any?>, Transformer<Any?, Any?>, CheckedFunction<Any?, Any?>,
    DependencyFactory<Any?> { companion object {

    /**
     * Appends to the caller's builder and returns its whole contents, so any earlier text is
     * included: a builder holding "id=" with 42 and ';' returns "id=42;".
     */
    @JvmStatic
    fun appendLongAndChar(builder: StringBuilder, value: Long, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Each argument is appended in order, and a null argument is written as the text "null" rather
     * than skipped.
     */
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    /**
     * The check runs before the new m0_2 is built, so anything it raises happens first and no
     * instance is returned.
     */
    @JvmStatic
    fun createAfterCheck(value: Any?): m0_2<Any?> {
        ResultChecks.check(value)
        return m0_2<Any?>()
    }

    /**
     * A new StyleSpan is created on every call; start, end and flags follow the usual Spannable
     * range and flag rules.
     */
    @JvmStatic
    fun setStyleSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(style), start, end, flags)
    }

    /**
     * Returns nothing; the caller reads the result from the builder, for example "t=" + 5 + "ms"
     * gives "t=5ms".
     */
    @JvmStatic
    fun appendAround(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
    }

}
    /**
     * Ignores kind and hands the container straight to the registrar.
     */
    override fun create(v: DependencyContainer?): Any? {
        return TransportRegistrar.a(v)
    }
    /**
     * Each input must have the type its branch casts to, otherwise a ClassCastException is thrown.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            // kind 12 treats the input as a Track.
            12 -> Mp4Extractor.b(t as Track?)
            14 -> {
                // kind 14 encodes the crash report to a JSON string and returns its UTF-8 bytes;
                // every other kind parses the input String as a Float, so "1.5" gives 1.5f and
                // non-numeric text throws NumberFormatException.
                val report = t as CrashReport?

                return ReportJsonTransform.encoder.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            else -> {
                (t as String).toFloat() } }
    }
    /**
     * Returns the target SDK level as decimal text, such as "33", or an empty string when
     * applicationInfo is null.
     */
    override fun extract(context: Context): String {
        return (context.applicationInfo?.targetSdkVersion?.toString() ?: "")
    }
    /**
     * kind 9 closes the ad process callback; any other kind casts the value to h and calls b.
     */
    override fun execute(v: Any?) {
        when (kind) {
        9 -> {
            (v as AdProcessCallback).processClosed()
        } 
        else -> {
            (v as h).b() } }
    }
    /**
     * The same for every kind.
     */
    override fun fromBundle_2(bundle: Bundle?): Bundleable =
        Rating.a(bundle)
    /**
     * The failure is only logged and not rethrown, so the caller goes on as if nothing happened.
     */
    override fun onFailure(p0: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", p0)
    }
    /**
     * kind 10 rebuilds a HeartRating; every other kind rebuilds a ThumbRating from the same
     * bundle.
     */
    override fun fromBundle(bundle: Bundle?): io.bidmachine.media3.common.Bundleable {
        return when (kind) {
            10 -> HeartRating.b(bundle)
            else -> ThumbRating.b(bundle)
        }
    }
}
