/*
 * Zero-argument Runnable that stores one receiver and a kind code, and on run casts the receiver
 * to the class that kind names and calls one static method of that class with it. Kinds 0 to 8 are
 * listed explicitly, and any other value, including negatives, goes to the default call. The
 * receiver's type is checked only by the cast at run time, so a mismatched pair throws
 * ClassCastException on whatever thread executes it.
 */
package androidx.room;

import com.adjust.sdk.ActivityHandler;
import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.sdk.b_2;
import com.google.android.material.search.SearchView;
import com.inmobi.media.N;
import com.ironsource.su_2;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class p_2 implements Runnable {

    public final int    kind;
    public final Object receiver;

    public p_2(Object obj, int i) {
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the RoomTrackingLiveData to a helper on its observer class rather
                // than to a method on the live data itself.
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.receiver);
                return;
            case 1:
                VastElementView.e((VastElementView) this.receiver);
                return;
            case 2:
                N.a((N) this.receiver);
                return;
            case 3:
                ActivityHandler.b((ActivityHandler) this.receiver);
                return;
            case 4:
                DTBAdMRAIDBannerController.k((DTBAdMRAIDBannerController) this.receiver);
                return;
            case 5:
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) this.receiver);
                return;
            case 6:
                b_2.a((b_2) this.receiver);
                return;
            case 7:
                SearchView.d((SearchView) this.receiver);
                return;
            case 8:
                su_2.i((su_2) this.receiver);
                return;
            default:
                // The default branch needs a com.ironsource.y_2 receiver, fully qualified here
                // because this package has its own y_2.
                com.ironsource.y_2.g((com.ironsource.y_2) this.receiver);
                return;
        }
    }
}
