// Stand-in for the MoPub AdMob adapter's GooglePlayServicesViewBinder: the layout of an AdMob
// native ad and the ids of its asset views.
package com.mopub.nativeads;

public final class GooglePlayServicesViewBinder {

    final int layoutId;

    private GooglePlayServicesViewBinder(Builder builder) {
        layoutId = builder.layoutId;
    }

    public static final class Builder {

        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(this);
        }
    }
}
