package app.dispatch;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.sdk.AppLovinPostbackListener;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.inmobi.media.D5;
import com.vungle.ads.internal.ui.VungleWebClient;

import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import reporting.ReportingController;
import reporting.ReportingCore;

/**
 * Runs one of several actions on target with up to two arguments. The fields must match the casts
 * of the case that mode picks.
 */
public final class WebCallbackTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final Object secondArgument;
    // Selects which deferred action run() performs.
    public final int mode;

    /**
     * Fixes mode 4 and stores view in secondArgument and data in argument, the reverse of the
     * parameter order. Case 4 reads them back the same way.
     */
    public WebCallbackTask(VungleWebClient client, WebView view, String data) {
        this.mode = 4;
        this.target = client;
        this.secondArgument = view;
        this.argument = data;
    }

    public WebCallbackTask(Object target, Object argument, Object secondArgument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String target = (String) this.argument;
                String copyRef = (String) this.secondArgument;
                D5.a((D5) this.target, target, copyRef);
                return;
            case 1:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) this.target, (View) this.argument, (FriendlyObstructionPurpose) this.secondArgument);
                return;
            case 2:
                com.applovin.impl.sdk.network.d_2 medRequest = (com.applovin.impl.sdk.network.d_2) this.argument;
                com.applovin.impl.sdk.network.b_2 network = (com.applovin.impl.sdk.network.b_2) this.target;
                AppLovinPostbackListener medListener = (AppLovinPostbackListener) this.secondArgument;
                com.applovin.impl.sdk.network.b_2.e(network, medRequest, medListener);
                return;
            case 3:
                InAppPurchaseUtils.IAPProductType type = (InAppPurchaseUtils.IAPProductType) this.argument;
                Runnable utilsListener = (Runnable) this.secondArgument;
                InAppPurchaseBillingClientWrapperV5V7 client = (InAppPurchaseBillingClientWrapperV5V7) this.target;
                InAppPurchaseBillingClientWrapperV5V7.a(client, type, utilsListener);
                return;
            case 4:
                VungleWebClient prep = (VungleWebClient) this.target;
                WebView session = (WebView) this.secondArgument;
                String prefsKey = (String) this.argument;
                VungleWebClient.d(prep, session, prefsKey);
                return;
            case 5:
                // Here target is the listener, argument is the Pair and secondArgument is the load
                // data.
                Pair hotspot = (Pair) this.argument;
                MediaSourceList.a_2 listener = (MediaSourceList.a_2) this.target;
                MediaLoadData groupView = (MediaLoadData) this.secondArgument;
                MediaSourceList.a_2.f(listener, hotspot, groupView);
                return;
            // Any mode above 5 lands here. Target is a ReportingCore, argument is the key and
            // secondArgument is the value.
            default:
                String key = (String) this.argument;
                String value = (String) this.secondArgument;
                ReportingController rcCtrl = ((ReportingCore) this.target).controller;
                try {
                    rcCtrl.metadata.customKeys.setKey(key, value);
                } catch (IllegalArgumentException e) {
                    // Any IllegalArgumentException from setKey ends here. With a null context it
                    // is never rethrown, only logged.
                    Context state = rcCtrl.context;
                    // Rethrow only when the app is debuggable (ApplicationInfo.FLAG_DEBUGGABLE).
                    if (state != null && (state.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    }
                    // In a non-debuggable app the attribute is not set and run() returns normally.
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
        }
    }
}
