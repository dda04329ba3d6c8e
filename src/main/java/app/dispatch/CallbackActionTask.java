package app.dispatch;

import com.inmobi.media.M5;
import com.inmobi.media.y1_2;
import com.ironsource.fd_2;
import com.ironsource.wi_2;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.bidmachine.media3.ui.DefaultTimeBar;

/**
 * Runs one of several single-target actions; modes 0–6 pick a case.
 */
public final class CallbackActionTask implements Runnable {
    public final Object target;
    // Selects which deferred action run() performs.
    public final int mode;

    public CallbackActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                M5.c((M5) this.target);
                return;
            case 1:
                y1_2.g((y1_2) this.target);
                return;
            case 2:
                fd_2.I((fd_2) this.target);
                return;
            case 3:
                wi_2.e((wi_2) this.target);
                return;
            case 4:
                ExpirationBasedDnsResourceCache.c((ExpirationBasedDnsResourceCache) this.target);
                return;
            case 5:
                BannerAdImpl$adPlayCallback$1.a((BannerAdImpl) this.target);
                return;
            case 6:
                UnclosedAdDetector.b((UnclosedAdDetector) this.target);
                return;
            // Any other mode lands here, so target must then be a DefaultTimeBar or the cast
            // throws.
            default:
                DefaultTimeBar.a((DefaultTimeBar) this.target);
                return;
        }
    }
}
