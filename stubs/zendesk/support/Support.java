// Stand-in for the Zendesk support SDK's zendesk.support.Support: gives its providers once started
// on a started Zendesk.
package zendesk.support;

import zendesk.core.Zendesk;

public final class Support {
    public static final Support INSTANCE = new Support();

    private volatile ProviderStore providers;

    private Support() {
    }

    public void init(Zendesk zendesk) {
        providers = zendesk.isInitialized() ? new ProviderStore(zendesk) : null;
    }

    /** Null until started. */
    public ProviderStore provider() {
        return providers;
    }
}
