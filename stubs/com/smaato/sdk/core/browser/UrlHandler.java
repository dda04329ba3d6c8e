// Stand-in for the url handler of the Smaato SDK's in-app browser (the type of
// BrowserController.urlHandler, which the code doesn't name): the step (handleUrlOnBackGround) that a
// merged consumer of the project calls with a url and two absent callbacks. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.browser;

public class UrlHandler {
    public void handleUrlOnBackGround(String url, Runnable onSuccess, Runnable onError) {
    }
}
