package app.dispatch;

import android.app.Activity;

import adrequest.AdRequest2;

import com.lorrafen.DeviceHelper;
import com.lorrafen.ads.fragmentation.MintegralFragment;
import com.inmobi.media.K1;
import com.ironsource.md_2;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import metadata.SessionMetadata;

import net.pubnative.lite.sdk.mraid.MRAIDView;

/**
 * Runs one of several actions on target. The target must be of the type the chosen case casts to.
 */
public final class ObjectActionTask implements Runnable {
    public final Object target;
    // Selects which deferred action run() performs.
    public final int mode;

    public ObjectActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                K1.a((K1) this.target);
                return;
            case 1:
                com.applovin.impl.c2_2.b((com.applovin.impl.c2_2) this.target);
                return;
            case 2:
                md_2.i((md_2) this.target);
                return;
            case 3:
                MRAIDPresenter.b((MRAIDPresenter) this.target);
                return;
            case 4:
                HlsSampleStreamWrapper.b((HlsSampleStreamWrapper) this.target);
                return;
            case 5:
                MRAIDView.b((MRAIDView) this.target);
                return;
            case 6:
                // Writes the pending value once if it is marked as changed, clearing the mark.
                SessionMetadata holder = (SessionMetadata) this.target;
                String mEvent = null;
                boolean clearMEvent;
                // The mark test and its clearing are one step under the lock, so two concurrent
                // runs cannot both write the same marked value.
                synchronized (holder.pendingValue) {
                    if (holder.pendingValue.isMarked()) {
                        clearMEvent = true;
                        mEvent = holder.pendingValue.getReference();
                        // Only the mark is dropped and the reference stays. A value marked again
                        // after this point is left for a later run.
                        holder.pendingValue.set(mEvent, false);
                    } else {
                        clearMEvent = false;
                    }
                }
                // The write happens after the lock is released, using the value captured inside
                // it.
                if (clearMEvent) {
                    holder.store.writeValue(holder.sessionId, mEvent);
                    break;
                }
                break;
            case 7:
                MintegralFragment.runOnBackgroundThread((AdRequest2) this.target);
                return;
            // Modes outside 0–7 land here, so target must then be an Activity or the cast throws
            // ClassCastException.
            default:
                DeviceHelper.applyShowStatusBar((Activity) this.target);
                return;
        }
    }
}
