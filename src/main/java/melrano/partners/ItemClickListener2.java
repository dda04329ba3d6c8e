/*
 * On a click it calls toggleExpanded on PartnersViewModel with the bound OtherPartnerData item,
 * and the clicked view is ignored.
 */
package melrano.partners;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final PartnersViewModel presenter;
    public final OtherPartnerData item;

    public ItemClickListener2(PartnersViewModel partnersViewModel, OtherPartnerData otherPartnerData) {
        this.presenter = partnersViewModel;
        this.item = otherPartnerData;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.toggleExpanded(this.item);
    }
}
