/*
 * Produces one value on demand from a single stored target, chosen by kind: a client with
 * redirects off, the result of RenlaRixBannerAd.c or MraidAdRenderer.i, a result built from
 * request params, a new AnrWatcher, or the app's first install time. Any throwable raised while
 * building the value, checked or not, is rethrown unchanged through the sneakyThrow helper below.
 */
package app.info;

import android.app.Application;
import android.os.Build;

import anr.AnrKiller;
import anr.AnrWatcher;

import com.renlarix.sdk.RenlaRixBannerAd;
import com.renlarix.sdk.mraid.MraidAdRenderer;

import config.ConfigSource;
import config.RequestParams;

import functions.AdRequest2;

import results.ResultFactory;

public final class LazyValueSupplier implements AdRequest2 {

    public final int kind;
    public final Object target;

    public LazyValueSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // Builds a new client from the one the provider returns, with plain and SSL
                    // redirect following both turned off.
                    return ((ClientHolder) this.target).provider.get().newBuilder().followSslRedirects(false).followRedirects(false).build();
                case 1:
                    return RenlaRixBannerAd.c((RenlaRixBannerAd) this.target);
                case 2:
                    return MraidAdRenderer.i((MraidAdRenderer) this.target);
                case 3:
                    // getConfig() is read on each call, so the params reflect the config at that
                    // moment; the second argument is always true.
                    return ResultFactory.create(new RequestParams(((ConfigSource) this.target).getConfig(), true));
                case 4:
                    return new AnrWatcher((AnrKiller) this.target);
                default:
                    // Reached for kind 5 or more, or below 0. SDK 33 and up pass the flags value
                    // from i.a(); older releases pass the int flag 4096. Both read
                    // firstInstallTime as a long, which is boxed to Long on return.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Application application = (Application) this.target;
                        return application.getPackageManager().getPackageInfo(application.getPackageName(), com.adjust.sdk.i.a()).firstInstallTime;
                    } else {
                        Application application2 = (Application) this.target;
                        return application2.getPackageManager().getPackageInfo(application2.getPackageName(), 4096).firstInstallTime;
                    }
            }
        } catch (Throwable th) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // path ends, so invoke needs no return after the catch.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through invoke().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
