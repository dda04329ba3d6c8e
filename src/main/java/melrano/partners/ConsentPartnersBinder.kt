/*
 * Builds the partners screen binding from an inflated root view by looking up the list, the search
 * view and the toolbar by ID, in that order. The first one not found stops the lookup with a
 * NullPointerException whose message carries that view's resource name. If several views are
 * absent, only the earliest in that order is reported. The root must itself be a ConstraintLayout,
 * because it is cast when the binding is built.
 */
package melrano.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.appbar.MaterialToolbar
import databinding.EbConsentPartnersFragmentBinding

object ConsentPartnersBinder : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // The argument must be a View; anything else fails with a ClassCastException.
        val rootView = p0 as View
        val id = R.id.partnersList
        val partnersList: RecyclerView? = ViewBindings.findChildViewById(rootView, id)
        if (partnersList == null) {
            val missingId: String = rootView.resources.getResourceName(R.id.partnersList)
            throw NullPointerException("Missing required view with ID: " + missingId)
        } else {
            val id_1 = R.id.searchView
            val searchView: SearchView? = ViewBindings.findChildViewById(rootView, id_1)
            if (searchView == null) {
                val missingId_1: String = rootView.resources.getResourceName(id_1)
                throw NullPointerException("Missing required view with ID: " + missingId_1)
            } else {
                val id_2 = R.id.toolbar
                val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(rootView, id_2)
                if (toolbar == null) {
                    val missingId_2: String = rootView.resources.getResourceName(id_2)
                    throw NullPointerException("Missing required view with ID: " + missingId_2)
                } else {
                    return EbConsentPartnersFragmentBinding(rootView as ConstraintLayout, partnersList, searchView, toolbar)
                }
            }
        }
    }
}
