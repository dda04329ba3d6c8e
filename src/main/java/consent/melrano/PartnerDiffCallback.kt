/*
 * Diff callback for ListItem rows: identity comes from key(), and contents are compared with
 * hashes recorded per key, which must be assigned before diffing.
 */
package consent.melrano

import androidx.recyclerview.widget.DiffUtil

internal class PartnerDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    lateinit var contentHashes: Map<Any?, Int>

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.key() == newItem.key()

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        val oldHash = contentHashes[oldItem.key()]
        val newHash = newItem.hashCode()
        // A key with no recorded hash always counts as changed, so that row is rebound.
        return oldHash != null && oldHash == newHash
    }
}
