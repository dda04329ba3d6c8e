package prefsui

import consent.melrano.ListItem
import purposes.MelraNoListAdapter

/**
 * Runs once a list has been committed to an adapter; [kind] picks the adapter. Kind 0: the ad
 * preferences list records each row's hash under its key, for the next diff.
 */
class ListCommitRunnable(
    private val kind: Int,
    private val adapter: Any,
    private val list: List<*>
) : Runnable {

    override fun run() {
        when (kind) {
            else -> (adapter as MelraNoListAdapter).diffCallback.contentHashes =
                list.associate { (it as ListItem).key() to it.hashCode() }
        }
    }
}
