// Stand-in for the Zendesk support SDK's request-list screen: a plain placeholder (SupportScreen).
package zendesk.support.requestlist;

import zendesk.support.guide.SupportScreen;

public class RequestListActivity extends SupportScreen {
    public static SupportScreen.Builder builder() {
        return new SupportScreen.Builder(RequestListActivity.class);
    }

    @Override
    protected String title() {
        return "My requests";
    }
}
