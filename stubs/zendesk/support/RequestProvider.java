// Stand-in for the Zendesk support SDK's zendesk.support.RequestProvider: keeps the tickets created
// in this run for this user (no Zendesk server is reached). No agent answers here, so each ticket
// has no unread update. Without an identity a request fails, as the SDK's does; answers come on the
// main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vs.a_2;
import vs.e;
import zendesk.core.Zendesk;

public final class RequestProvider {
    private static final List<Request> created = new ArrayList<>();

    private final Zendesk zendesk;
    private final Handler main = new Handler(Looper.getMainLooper());

    RequestProvider(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    /** The tickets of this run, for tests and the request list. */
    public static synchronized List<Request> created() {
        return new ArrayList<>(created);
    }

    public static synchronized void reset() {
        created.clear();
    }

    public void createRequest(CreateRequest request, e<Request> callback) {
        if (zendesk.getIdentity() == null) {
            fail(callback);
            return;
        }
        Request ticket;
        synchronized (RequestProvider.class) {
            ticket = new Request(String.valueOf(created.size() + 1), request);
            created.add(ticket);
        }
        main.post(() -> callback.onSuccess(ticket));
    }

    public void getAllRequests(e<List<Request>> callback) {
        if (zendesk.getIdentity() == null) {
            fail(callback);
            return;
        }
        List<Request> requests = created();
        main.post(() -> callback.onSuccess(requests));
    }

    public void getUpdatesForDevice(e<RequestUpdates> callback) {
        Map<String, Integer> updates = new LinkedHashMap<>();
        for (Request request : created()) {
            updates.put(request.getId(), 0);
        }
        main.post(() -> callback.onSuccess(new RequestUpdates(updates)));
    }

    private void fail(e<?> callback) {
        main.post(() -> callback.onError(new a_2("No identity is set")));
    }
}
