/*
 * Handles a click in one of two ways chosen by kind: a link action sent to PartnersViewModel, or a
 * call to HyBidEndCardView.a.
 */
package melrano.partners;

import android.view.View;

import com.lorrafen.consent2.ui.base.navigation.LinkAction;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;

public final class LinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LinkClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 takes the action string of open_tcf_url and passes it to
                // handleLinkAction, so target must be a PartnersViewModel.
                String action = LinkAction.UrlAction.open_tcf_url.INSTANCE.getAction();
                ((PartnersViewModel) this.target).handleLinkAction(action);
                return;
            default:
                // Any other kind passes the end card and the clicked view to HyBidEndCardView.a.
                HyBidEndCardView.a((HyBidEndCardView) this.target, view);
                return;
        }
    }
}
