// Stand-in for the Zendesk support SDK's new-request screen: a plain placeholder (SupportScreen).
package zendesk.support.request;

import zendesk.support.guide.SupportScreen;

public class RequestActivity extends SupportScreen {
    public static SupportScreen.Builder builder() {
        return new SupportScreen.Builder(RequestActivity.class);
    }

    @Override
    protected String title() {
        return "New request";
    }
}
