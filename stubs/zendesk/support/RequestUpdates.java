// Stand-in for the Zendesk support SDK's zendesk.support.RequestUpdates: the unread answers per ticket.
package zendesk.support;

import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> updates;

    RequestUpdates(Map<String, Integer> updates) {
        this.updates = updates;
    }

    public Map<String, Integer> getRequestUpdates() {
        return updates;
    }

    public int totalUpdates() {
        int total = 0;
        for (int count : updates.values()) {
            total += count;
        }
        return total;
    }
}
