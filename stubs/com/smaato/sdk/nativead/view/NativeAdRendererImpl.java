// Stand-in for the Smaato SDK's NativeAdRendererImpl: the static step (renderContentView) that a merged
// consumer of the project calls with a content view. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.nativead.view;

import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public class NativeAdRendererImpl {
    public static void renderContentView(NativeAdRendererImpl renderer, RichMediaAdContentView view) {
    }
}
