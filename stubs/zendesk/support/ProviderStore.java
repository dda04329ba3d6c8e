// Stand-in for the Zendesk support SDK's zendesk.support.ProviderStore.
package zendesk.support;

import zendesk.core.Zendesk;

public final class ProviderStore {
    private final RequestProvider requests;

    ProviderStore(Zendesk zendesk) {
        requests = new RequestProvider(zendesk);
    }

    public RequestProvider requestProvider() {
        return requests;
    }
}
