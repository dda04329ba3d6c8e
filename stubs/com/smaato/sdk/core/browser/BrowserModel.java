// Stand-in for the Smaato SDK's in-app browser model (com.smaato.sdk.core.browser.BrowserModel): the
// fields that the project's merged consumers read (its cookie sync manager, current url and logger).
package com.smaato.sdk.core.browser;

import android.webkit.CookieSyncManager;
import com.smaato.sdk.core.log.Logger;

public class BrowserModel {
    public CookieSyncManager syncManager;
    public String currentUrl;
    public Logger logger;
}
