// Stand-in for the MoPub SDK's StaticNativeAd: a native ad of text assets (title, text, call to
// action), as the stand-in's placeholder native ad fills them.
package com.mopub.nativeads;

public class StaticNativeAd extends BaseNativeAd {

    private final String title;
    private final String text;
    private final String callToAction;

    public StaticNativeAd(String title, String text, String callToAction) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
