package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.device.ads.DTBInterstitialActivity;
import com.applovin.impl.c5_2;
import com.applovin.impl.p1_2;
import com.lorrafen.DeviceHelper;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.inmobi.media.K9;
import com.ironsource.adapters.mobilefuse.banner.MobileFuseBannerAdapter;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import metadata.KeyValueMap;
import metadata.SessionMetadata;

import net.pubnative.lite.sdk.mraid.MRAIDView;

import prefs.PrefsQueue;

/**
 * Runs one of several single-target actions. Modes 0–13 pick a case and any other mode treats
 * target as an Activity.
 */
public final class ContextActionTask implements Runnable {
    public final Object target;
    // Selects which deferred action run() performs.
    public final int mode;

    public ContextActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                K9.a((Context) this.target);
                return;
            case 1:
                DTBInterstitialActivity.a((DTBInterstitialActivity) this.target);
                return;
            case 2:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.target);
                return;
            case 3:
                c5_2.e((c5_2) this.target);
                return;
            case 4:
                p1_2.e((p1_2) this.target);
                return;
            case 5:
                MaterialTimePicker.b((MaterialTimePicker) this.target);
                return;
            case 6:
                ShowOperationState.a((ShowOperationState) this.target);
                return;
            case 7:
                NativeAd$adPlayCallback$1.a((NativeAd) this.target);
                return;
            case 8:
                HlsSampleStreamWrapper.a((HlsSampleStreamWrapper) this.target);
                return;
            case 9:
                io.bidmachine.rendering.internal.view.f.g((io.bidmachine.rendering.internal.view.f) this.target);
                return;
            case 10:
                {
                    // Persists the queued items as one separator-joined string.
                    PrefsQueue holder = (PrefsQueue) this.target;
                    // Building and committing under the items lock keeps the stored string equal
                    // to one state of the list.
                    synchronized (holder.items) {
                        SharedPreferences.Editor editor = holder.preferences.edit();
                        String str1 = holder.queueKey;
                        StringBuilder sb = new StringBuilder();
                        // Every item is followed by the separator. For example, "a" and "b" with
                        // "," give "a,b,", and an empty list stores "".
                        for (String str : holder.items) {
                            sb.append(str).append(holder.separator);
                        }
                        // commit() writes before returning, so the running thread waits on
                        // storage.
                        editor.putString(str1, sb.toString()).commit();
                    }
                    return;
                }
            case 11:
                MRAIDView.e((MRAIDView) this.target);
                return;
            case 12:
                {
                    // Writes a snapshot of the key map once if it is marked as changed, clearing the mark.
                    SessionMetadata.KeyMapHolder holder = (SessionMetadata.KeyMapHolder) this.target;
                    // The slot is emptied before the snapshot is taken, not after the write.
                    holder.pendingWrite.set(null);
                    Map mCaps = null;
                    // Locks are taken holder first, then the map. Other code holding both must use
                    // the same order or risk deadlock.
                    synchronized (holder) {
                        if (holder.keys.isMarked()) {
                            KeyValueMap reference = holder.keys.getReference();
                            synchronized (reference) {
                                // The copy is made under the map's own lock, so later changes to
                                // the map do not alter what writeKeys receives.
                                mCaps = Collections.unmodifiableMap(new HashMap<>(reference.entries));
                            }
                            // Only the mark is cleared; the current reference is kept.
                            holder.keys.set(holder.keys.getReference(), false);
                        }
                    }
                    // Null means the keys were not marked, so nothing is written.
                    if (mCaps != null) {
                        SessionMetadata outer = holder.outer;
                        // The write happens after both locks are released.
                        outer.store.writeKeys(outer.sessionId, mCaps, holder.internal);
                    }
                    return;
                }
            case 13:
                MobileFuseBannerAdapter.a((MobileFuseBannerAdapter) this.target);
                return;
            default:
                DeviceHelper.applyLightStatusBar((Activity) this.target);
                return;
        }
    }
}
