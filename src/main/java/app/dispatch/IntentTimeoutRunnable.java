/*
 * Defers a call on a single target object, chosen by kind. Kinds 0 to 8 each cast the target and
 * call one method with it, while any other kind treats the target as an intent entry: it logs that
 * the service took too long with the intent, naming its action, and then completes the entry's
 * completion source with a null result.
 */
package app.dispatch;

import android.util.Log;

import com.applovin.impl.k2_2;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.google.android.material.search.SearchView;
import com.inmobi.media.y1_2;
import com.ironsource.adapters.aps.banner.APSBannerAdapter;
import com.ironsource.fd_2;
import com.ironsource.wi_2;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;

import messaging.IntentTasks;

public final class IntentTimeoutRunnable implements Runnable {
    /**
     * Kind 0 falls out of the switch to y1_2.d; 1 to 8 return from their own cases; any other
     * value takes default.
     */
    public final int kind;
    public final Object target;

    public IntentTimeoutRunnable(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                IntentTasks.Entry entry = (IntentTasks.Entry)this.target;
                String action = entry.intent.getAction();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Service took too long to process intent: ");
                // getAction() may return null, which StringBuilder appends as the text null,
                // giving Service took too long to process intent: null finishing.
                stringBuilder.append(action);
                stringBuilder.append(" finishing.");
                Log.w("FirebaseMessaging", stringBuilder.toString());
                // The entry is completed with null, so the completion carries no value, only the
                // fact that processing for this intent has ended.
                entry.completionSource.trySetResult(null);
                return;
            }
            case 8: {
                APSBannerAdapter.a((APSBannerAdapter)this.target);
                return;
            }
            case 7: {
                BannerAdImpl$adPlayCallback$1.f((BannerAdImpl)this.target);
                return;
            }
            case 6: {
                ExpirationBasedDnsResourceCache.a((ExpirationBasedDnsResourceCache)this.target);
                return;
            }
            case 5: {
                wi_2.g((wi_2)this.target);
                return;
            }
            case 4: {
                fd_2.M((fd_2)this.target);
                return;
            }
            case 3: {
                SearchView.e((SearchView)this.target);
                return;
            }
            case 2: {
                AnalyticsUserIDStore.b((String)this.target);
                return;
            }
            case 1: {
                ((k2_2)this.target).notifyDataSetChanged();
                return;
            }
            case 0: 
        }
        y1_2.d((y1_2)this.target);
    }
}
