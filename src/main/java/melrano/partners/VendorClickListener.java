/*
 * On a click it calls toggleExpanded on PartnersViewModel with the bound AgapPartnerData item, and
 * the clicked view is ignored.
 */
package melrano.partners;

import android.view.View;

public final class VendorClickListener implements View.OnClickListener {
    public final PartnersViewModel presenter;
    public final AgapPartnerData item;

    public VendorClickListener(PartnersViewModel partnersViewModel, AgapPartnerData agapPartnerData) {
        this.presenter = partnersViewModel;
        this.item = agapPartnerData;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.toggleExpanded(this.item);
    }
}
