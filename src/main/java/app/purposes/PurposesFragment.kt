package app.purposes

/**
 * The purposes list screen as the merged callbacks reach it: its view model's rows
 * ([PurposeItem]s and [PurposeGroup]s) and their redraw.
 */
interface PurposesFragment {
    val viewModel: ViewModel

    interface ViewModel {
        val items: List<Any>

        fun refresh()
    }
}
