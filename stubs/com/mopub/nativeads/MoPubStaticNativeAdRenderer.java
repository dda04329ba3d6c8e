// Stand-in for the MoPub SDK's MoPubStaticNativeAdRenderer: inflates its binder's layout and fills
// the title, text and call-to-action views with a static native ad's texts; the image views get a
// plain solid placeholder.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, viewBinder.titleId, ad.getTitle());
        setText(view, viewBinder.textId, ad.getText());
        setText(view, viewBinder.callToActionId, ad.getCallToAction());
        setImage(view, viewBinder.mainImageId, Color.rgb(40, 90, 160));
        setImage(view, viewBinder.iconImageId, Color.rgb(240, 170, 40));
        setImage(view, viewBinder.privacyInformationIconImageId, Color.GRAY);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }

    private static void setText(View view, int id, String text) {
        View target = id == 0 ? null : view.findViewById(id);
        if (target instanceof TextView) {
            ((TextView) target).setText(text);
        }
    }

    private static void setImage(View view, int id, int color) {
        View target = id == 0 ? null : view.findViewById(id);
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(new ColorDrawable(color));
        }
    }
}
