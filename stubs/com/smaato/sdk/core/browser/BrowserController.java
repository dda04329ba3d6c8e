// Stand-in for the Smaato SDK's in-app browser controller (com.smaato.sdk.core.browser.BrowserController):
// the fields that the project's merged consumers read. The types of browserView and urlHandler are not
// named by the code; BrowserView and UrlHandler here are named after the fields. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.browser;

public class BrowserController {
    public BrowserModel browserModel;
    public BrowserView browserView;
    public UrlHandler urlHandler;
}
