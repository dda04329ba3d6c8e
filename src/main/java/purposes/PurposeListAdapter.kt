/*
 * Shows PurposeItemData rows in a RecyclerView with stable ids taken from each purpose id and a
 * single view type. onCreateViewHolder inflates the purpose item layout and resolves every child
 * view by hand. It throws on the first one that is missing. onBindViewHolder fills in text and
 * resets both switches with listeners bound to the current item and the view model. It sets up the
 * learn-more and row clicks and then hands the item to the holder's bind.
 */
package purposes

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.find.the.difference.R
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.PurposeItemBinding
import melrano.partners.ActionClickListener as ItemClickListener
import melrano.MelraNoViewModel
import android.view.LayoutInflater

/**
 * items is a var that can be replaced. Nothing here notifies the RecyclerView when it changes.
 */
class PurposeListAdapter(
    var items: ArrayList<PurposeItemData>,
    val viewModel: MelraNoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Has to run before the adapter is attached, because RecyclerView.Adapter throws
        // IllegalStateException once observers are registered.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stable ids are the purpose ids themselves, so two rows with the same purpose id would share
     * an id.
     */
    override fun getItemId(position: Int): Long {
        val purposeId = items[position].purposeData.id
        return purposeId.toLong()
    }

    /**
     * Every row reports 3, and onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the view itself.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.eb_consent_purpose_item,
            parent,
            false
        )

        // Id of the first view that could not be found, reported in the exception below
        var missingId = R.id.chevron
        // Each lookup first moves missingId forward. For example, if legIntSwitch is absent, the
        // error names R.id.legIntSwitch.
        val chevron = ViewBindings.findChildViewById<ImageView>(view, R.id.chevron)
        if (chevron != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            if (description != null) {
                missingId = R.id.descriptionLearnMore
                val descriptionLearnMore =
                    ViewBindings.findChildViewById<TextView>(view, R.id.descriptionLearnMore)
                if (descriptionLearnMore != null) {
                    missingId = R.id.dropdownContent
                    val dropdownContent =
                        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dropdownContent)
                    if (dropdownContent != null) {
                        missingId = R.id.dropdownContentBarrier
                        // The barrier is only checked for presence and is not stored in the
                        // binding.
                        if (ViewBindings.findChildViewById<Barrier>(view, R.id.dropdownContentBarrier) != null) {
                            missingId = R.id.legIntSwitch
                            val legIntSwitch =
                                ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.legIntSwitch)
                            if (legIntSwitch != null) {
                                missingId = R.id.legIntSwitchLabel
                                val legIntSwitchLabel =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.legIntSwitchLabel)
                                if (legIntSwitchLabel != null) {
                                    missingId = R.id.mainSwitch
                                    val mainSwitch =
                                        ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.mainSwitch)
                                    if (mainSwitch != null) {
                                        missingId = R.id.title
                                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                                        if (title != null) {
                                            // Throws ClassCastException if the layout root is not
                                            // a ConstraintLayout.
                                            val binding = PurposeItemBinding(
                                                view as ConstraintLayout,
                                                chevron,
                                                description,
                                                descriptionLearnMore,
                                                dropdownContent,
                                                legIntSwitch,
                                                legIntSwitchLabel,
                                                mainSwitch,
                                                title
                                            )
                                            // Only reached when all nine views are found. Every
                                            // other path falls through to the throw.
                                            return PurposeViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // If items changes without a matching notify, this index can be out of range.
        val item = items[position]
        val viewModel = viewModel

        (holder as PurposeViewHolder).run {
            binding.run {
                title.text = item.purposeData.title
                description.text = item.purposeData.description
                mainSwitch.run {
                    // Recycled holders still carry a listener bound to the previous item. Clearing
                    // it first stops the isChecked assignment from reporting a change for that
                    // item.
                    setOnCheckedChangeListener(null)
                    isChecked = item.selected
                    setOnCheckedChangeListener(
                        MainSwitchListener(
                            viewModel,
                            item
                        )
                    )
                }

                val legIntAvailable = item.legIntAvailable
                // When the item has no legitimate-interest option, the label and switch are set to
                // GONE and the switch is left otherwise untouched.
                if (legIntAvailable) {
                    legIntSwitchLabel.visibility = View.VISIBLE
                    legIntSwitch.run {
                        visibility = View.VISIBLE
                        setOnCheckedChangeListener(null)
                        isChecked = item.legIntSelected
                        setOnCheckedChangeListener(
                            LegIntSwitchListener(
                                viewModel,
                                item
                            )
                        )
                    }
                } else {
                    legIntSwitchLabel.visibility = View.GONE
                    legIntSwitch.visibility = View.GONE
                }

                // Only the learn-more text toggles the dropdown. The row click below uses a
                // different listener.
                val toggleDropdownListener = ToggleDropdownListener(
                    viewModel,
                    item
                )
                descriptionLearnMore.setOnClickListener(
                    toggleDropdownListener
                )

                // A click anywhere on the row goes to the partners ActionClickListener, imported
                // here as ItemClickListener, with the value 1.
                itemView.setOnClickListener(
                    ItemClickListener(viewModel, item, 1)
                )
            }

            // Runs after all fields and listeners above are set, and passes the item to
            // ListItemViewHolder.
            this.bind(item)
        }
    }

    companion object {
        /**
         * Matches the 3 that PurposeItemData passes to ListItem.
         */
        private const val TYPE = 3
    }
}
