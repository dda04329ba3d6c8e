// Stand-in for the Zendesk SDK's zendesk.core.Zendesk: keeps the account it is started with and the
// identity set; no Zendesk server is reached.
package zendesk.core;

import android.content.Context;

public final class Zendesk {
    public static final Zendesk INSTANCE = new Zendesk();

    private volatile String url;
    private volatile Identity identity;

    private Zendesk() {
    }

    /** Started once the account's URL, app id and client id are given. */
    public void init(Context context, String url, String appId, String oauthClientId) {
        this.url = url != null && appId != null && oauthClientId != null ? url : null;
    }

    public boolean isInitialized() {
        return url != null;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
