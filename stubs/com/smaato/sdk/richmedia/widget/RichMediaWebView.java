// Stand-in for the Smaato SDK's RichMediaWebView, whose Callback a merged consumer of the project tells
// of an ad violation. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.richmedia.widget;

public class RichMediaWebView {

    public interface Callback {
        void onAdViolation(String violationType, String message);
    }
}
