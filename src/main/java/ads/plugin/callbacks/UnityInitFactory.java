package ads.plugin.callbacks;

import com.lorrafen.ads.unity.AdsPlugin;

import app.ads.AdIdentityManager;
import app.tracking.TrackedEvent;

import tv.f0;

public final class UnityInitFactory implements iw.a_2 {
    public final int kind;

    public UnityInitFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the EASdkInitialized event on every call and returns f0.a. Any other kind
        // returns the value held by AdIdentityManager.holder.
        switch (this.kind) {
            case 0:
                AdsPlugin companion = AdsPlugin.INSTANCE;
                new TrackedEvent("EASdkInitialized").send();
                return f0.a;
            default:
                return (AdIdentityManager) AdIdentityManager.holder.get();
        }
    }
}
