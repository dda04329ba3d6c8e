// Stand-in for the Zendesk support SDK's help centre screen: a plain placeholder (SupportScreen).
package zendesk.support.guide;

public class HelpCenterActivity extends SupportScreen {
    public static Builder builder() {
        return new Builder(HelpCenterActivity.class);
    }

    @Override
    protected String title() {
        return "Help centre";
    }
}
