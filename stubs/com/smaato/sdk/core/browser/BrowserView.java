// Stand-in for the view of the Smaato SDK's in-app browser (the type of BrowserController.browserView,
// which the code doesn't name), which a merged consumer of the project closes. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.browser;

public class BrowserView {
    public void closeBrowser() {
    }
}
