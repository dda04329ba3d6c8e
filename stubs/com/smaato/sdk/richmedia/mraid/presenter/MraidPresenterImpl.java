// Stand-in for the Smaato SDK's MraidPresenterImpl: the static step (attachContentView) that a merged
// consumer of the project calls with a content view. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.richmedia.mraid.presenter;

import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public class MraidPresenterImpl {
    public static void attachContentView(MraidPresenterImpl presenter, RichMediaAdContentView view) {
    }
}
