package ads.plugin.callbacks;

import com.lorrafen.ads.unity.AdsPlugin;

import app.ads.AdIdentityManager;

import events.EventMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnityInitFactory implements Function0<Object> {
    public final int kind;

    public UnityInitFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the EASdkInitialized event on every call and returns Unit. Any other kind
        // returns the AdIdentityManager instance (its holder is the companion).
        switch (this.kind) {
            case 0:
                AdsPlugin companion = AdsPlugin.INSTANCE;
                new EventMessage("EASdkInitialized").send();
                return Unit.INSTANCE;
            default:
                return AdIdentityManager.Companion.requireInstance();
        }
    }
}
