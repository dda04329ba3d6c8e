// Stand-in for the Zendesk SDK's zendesk.classic.messaging.UriResolver with the static step (a) that
// merged runnables of the project call. No Zendesk SDK is here, so the step ends there.
package zendesk.classic.messaging;

import java.util.List;
import zendesk.core.Callback;

public class UriResolver {
    public static void a(UriResolver resolver, List uris, Callback callback) {
    }
}
