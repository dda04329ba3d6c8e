// Stand-in for the ironSource SDK's ISDemandOnlyBannerLayout: the view of a demand-only banner
// instance, with its listener (loads go through IronSource.loadISDemandOnlyBanner).
package com.ironsource.mediationsdk.demandOnly;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {

    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;

    public ISDemandOnlyBannerLayout(Context context, ISBannerSize size) {
        super(context);
        this.size = size;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() {
        return listener;
    }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) {
        this.listener = listener;
    }

    public void removeBannerListener() {
        listener = null;
    }
}
