package vendorlist

/** Refreshes the vendor list; [refreshState] tells whether a refresh runs, and is reset once one ends. */
class VendorListManager {
    val refreshState = RefreshState()

    class RefreshState {
        var isRefreshing: Boolean = false

        fun reset() {
            isRefreshing = false
        }
    }
}
