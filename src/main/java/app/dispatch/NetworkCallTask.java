package app.dispatch;

import com.amazon.aps.shared.util.APSNetworkManager;
import com.inmobi.media.C7;

import org.json.JSONObject;

/**
 * Holds one deferred call. Each constructor fixes the mode and puts its arguments into the shared
 * fields in its own slot order.
 */
public final class NetworkCallTask implements Runnable {
    public final Object owner;
    public final String key;
    public final Object payload;
    public final String value;
    // Selects which deferred action run() performs.
    public final int mode;

    public NetworkCallTask(String prefsKey, C7 store, JSONObject params, String eventName) {
        this.mode = 0;
        this.key = prefsKey;
        this.owner = store;
        this.payload = params;
        this.value = eventName;
    }

    /**
     * The URL goes in key, prefsKey in value and reason in payload. run() passes them back in the
     * order key, value, payload.
     */
    public NetworkCallTask(APSNetworkManager client, String endpointUrl, String prefsKey, String reason) {
        this.mode = 1;
        this.owner = client;
        this.key = endpointUrl;
        this.value = prefsKey;
        this.payload = reason;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                C7.a(this.key, (C7) this.owner, (JSONObject) this.payload, this.value);
                break;
            // Any mode but 0 lands here, so owner must then be an APSNetworkManager.
            default:
                APSNetworkManager.a((APSNetworkManager) this.owner, this.key, this.value, (String) this.payload);
                break;
        }
    }
}
