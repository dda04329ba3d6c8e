/*
 * Runs one of four stateless actions on the accept argument by kind. It can register
 * location-aware DI factories, hand a browser's current URL to background handling and then close
 * the browser, feed Whatever.INSTANCE to a consumer, or register the video player layer. Only kind
 * 1 has branching logic; the others each forward a single call.
 */
package com.smaato.sdk.core.locationaware;

import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedBrowserConsumer implements Consumer {
    public final int kind;

    public SwitchedBrowserConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DiLocationAware.registerFactories((DiRegistry) obj);
                return;
            case 1:
                BrowserController controller = (BrowserController) obj;
                // Without a browser view the call does nothing at all: nothing is logged, handled
                // or closed.
                if (controller.browserView != null) {
                    BrowserModel model = controller.browserModel;
                    if (model.currentUrl == null) {
                        // This only logs; the null check that follows is what actually prevents
                        // handling a missing URL.
                        model.logger.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                    }
                    String url = model.currentUrl;
                    if (url != null) {
                        // The URL goes to background handling before the view closes; when no URL
                        // was loaded the browser stays open.
                        controller.urlHandler.handleUrlOnBackGround(url, null, null);
                        controller.browserView.closeBrowser();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((Consumer) obj).accept(Whatever.INSTANCE);
                return;
            default:
                DiPlayerLayer.registerPlayerLayer((DiRegistry) obj);
                return;
        }
    }
}
