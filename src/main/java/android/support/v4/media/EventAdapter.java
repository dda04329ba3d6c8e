/*
 * Bundles several callback roles into one class, with the constructor's type choosing the branch
 * in apply and fromBundle. The accept, parse and execute methods ignore type and always run one
 * action. The static helpers build strings, compute a hash step, read the clock and create a
 * report for their callers.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.arch.core.util.Function;

import com.applovin.impl.y4_2;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.mbridge.msdk.foundation.same.report.l_2;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.Date;

public final class EventAdapter implements Function, Consumer, com.smaato.sdk.core.util.fi.Function, Executable, Bundleable.Creator, events.EventHandler, json.JsonTransform.ObjectParser {
    // Selects which behaviour the shared interface methods perform.
    public final int type;

    public EventAdapter(int i) {
        this.type = i;
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Type 5 delegates to b_2.B, and type 8 returns the limit-ad-tracking flag autoboxed to
        // Boolean. Any other type wraps the Clock in a new DefaultAnalyticsCollector each time it
        // is called.
        switch (this.type) {
            case 5:
                return com.applovin.impl.sdk.ad.b_2.B((y4_2) obj);
            case 8:
                return ((GoogleAdvertisingClientInfo) obj).isLimitAdTrackingEnabled();
            default:
                return new DefaultAnalyticsCollector((Clock) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    @Override // json.JsonTransform.ObjectParser
    public Object parse(JsonReader jsonReader) {
        // Ignores type and passes the reader straight to JsonTransform.parseObject.
        return json.JsonTransform.parseObject(jsonReader);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processFinished();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Type 10 builds a MediaItem.DrmConfiguration, and every other type builds a TrackGroup.
        switch (this.type) {
            case 10:
                return MediaItem.DrmConfiguration.a(bundle);
            default:
                return TrackGroup.a(bundle);
        }
    }

    public static int combineHash(int i, int i2, double d) {
        // Integer overflow wraps silently. For example, d = 0.0 hashes to 0, so i = 7 and i2 = 31
        // give (0 + 7) * 31 = 217.
        return (Double.hashCode(d) + i) * i2;
    }

    public static long currentTime() {
        // Returns milliseconds since the epoch, the same value as System.currentTimeMillis at that
        // instant.
        return new Date().getTime();
    }

    public static l_2 buildReport(String str) {
        return new l_2.b_2(str).a();
    }

    public static String appendFloat(StringBuilder sb, float f, char c) {
        // The float is appended in Java's default text form, so 1.5f followed by 'x' appends
        // "1.5x".
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder builderOf(int i, String str, String str2) {
        // Returns the builder rather than a String so callers can keep appending.
        return new StringBuilder(str).append(i).append(str2);
    }
}
