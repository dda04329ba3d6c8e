package purposes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.find.the.difference.R
import consent.melrano.ListItem
import consent.melrano.PartnerDiffCallback
import melrano.MelraNoViewModel

/**
 * The ad preferences list: the header row, then one row per purpose, bound by [PurposeListAdapter].
 * A list is applied through [differ]; once it is committed, the row hashes are recorded so that the
 * next diff sees which rows changed.
 */
class MelraNoListAdapter(viewModel: MelraNoViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val diffCallback = PartnerDiffCallback().apply { contentHashes = emptyMap() }

    /** Lazy, because AsyncListDiffer needs this adapter as its update target. */
    val differ: Lazy<AsyncListDiffer<ListItem>> = lazy { AsyncListDiffer(this, diffCallback) }

    private val purposes = PurposeListAdapter(ArrayList(), viewModel)

    val items: List<ListItem>
        get() = differ.value.currentList

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) {
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_header_item, parent, false)
            ) {}
        } else {
            purposes.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is PurposeItemData) {
            val rows = items.filterIsInstance<PurposeItemData>()
            purposes.items = ArrayList(rows)
            purposes.onBindViewHolder(holder, rows.indexOf(item))
        }
    }

    private companion object {
        const val HEADER = 1
    }
}
