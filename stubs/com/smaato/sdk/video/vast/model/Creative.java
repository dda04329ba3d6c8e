// Stand-in for the Smaato SDK's VAST Creative: the builder setters that the project's merged consumers
// call. No VAST is built here.
package com.smaato.sdk.video.vast.model;

public class Creative {

    public static class Builder {
        public void setSequence(Integer sequence) {
        }

        public void setAdId(String adId) {
        }
    }
}
