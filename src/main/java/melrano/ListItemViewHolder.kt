package melrano

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import consent.melrano.ExpandableItem

/** A row that opens: the chevron is activated and the dropdown shown while the item is expanded. */
abstract class ListItemViewHolder<ItemT : ExpandableItem, ViewModelT>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract val chevron: ImageView

    abstract val dropdownContent: View

    open fun bind(item: ItemT) {
        chevron.isActivated = item.isExpanded()
        dropdownContent.isVisible = item.isExpanded()
    }
}
