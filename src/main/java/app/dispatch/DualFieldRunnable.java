/*
 * Defers a call that takes an object, an int and three more objects, chosen by kind: kind 0 calls
 * A7.a with two ViewGroups and an r7_2, and any other kind calls OfflineLicenseHelper.a with a
 * byte array, a SettableFuture and a Format.
 */
package app.dispatch;

import android.view.ViewGroup;

import com.inmobi.media.A7;
import com.inmobi.media.r7_2;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

public final class DualFieldRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final int index;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind is the last constructor argument and index the second; index is passed unchanged to
     * whichever target runs.
     */
    public DualFieldRunnable(Object obj, int n, Object object, Object object2, Object object3, int n2) {
        this.kind = n2;
        this.first = obj;
        this.index = n;
        this.second = object;
        this.third = object2;
        this.fourth = object3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                OfflineLicenseHelper.a((OfflineLicenseHelper)this.first, (int)this.index, (byte[])((byte[])this.second), (SettableFuture)((SettableFuture)this.third), (Format)((Format)this.fourth));
                return;
            }
            case 0: 
        }
        A7.a((A7)this.first, (int)this.index, (ViewGroup)((ViewGroup)this.second), (ViewGroup)((ViewGroup)this.third), (r7_2)((r7_2)this.fourth));
    }
}
