/*
 * Renders a list of ListItem values in a RecyclerView and uses each item's kind as its view type.
 * onCreateViewHolder builds a header, text or vendor row for kinds 0, 1 and 3. onBindViewHolder
 * casts the item at that position to the matching data class and writes its fields into the row's
 * views. The fragment replaces items as a whole and then tells the adapter to redraw.
 */
package consent.purposelearnmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import databinding.HeaderItemBinding
import databinding.TextItemBinding
import databinding.VendorItemBinding

internal class PurposeLearnMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both getItemCount and binding read this list by position, so replacing it without a notify
     * call leaves the shown rows out of step with the data.
     */
    var items: List<ListItem> = emptyList()

    override fun getItemViewType(position: Int): Int {
        return items[position].kind
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any kind other than 0, 1 or 3, such as 2, reaches the else branch and throws.
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_header_item, parent, false)
                    ?: throw NullPointerException("rootView")
                // The header layout's root is itself the TextView, so the same view is passed to
                // the binding as both root and text view.
                val textView = view as TextView
                HeaderViewHolder(HeaderItemBinding(textView, textView))
            }

            1 -> {
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_text_item, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                TextViewHolder(TextItemBinding(textView, textView))
            }

            3 -> {
                val view = inflater.inflate(R.layout.eb_consent_purpose_learn_more_partner_item, parent, false)
                // id always holds the last ID looked up, so the exception below names the first
                // missing child: consent_state if that is absent, otherwise title.
                var id = R.id.consent_state
                val consentState = ViewBindings.findChildViewById<TextView>(view, id)
                if (consentState != null) {
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, id)
                    if (title != null) {
                        return VendorViewHolder(VendorItemBinding(view as LinearLayout, consentState, title))
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each cast assumes the item's kind matches the holder created for it; an item whose class
        // disagrees with its kind fails with ClassCastException.
        when (holder) {
            is HeaderViewHolder -> holder.binding.textView.text = (item as PurposeLearnMoreHeaderData).text

            is TextViewHolder -> holder.binding.textView.text = (item as PurposeLearnMoreTextData).text

            is VendorViewHolder -> {
                val vendorItem = item as PurposeLearnMoreVendorItemData
                val binding = holder.binding
                binding.title.text = vendorItem.name
                val consentState = binding.consentState
                val hasConsent = vendorItem.hasConsent
                // A null hasConsent hides the state label, and GONE also frees its space; true and
                // false pick two different literal string resource ids.
                if (hasConsent != null) {
                    consentState.visibility = View.VISIBLE
                    consentState.setText(if (hasConsent) 2131951781 else 2131951780)
                } else {
                    consentState.visibility = View.GONE
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
