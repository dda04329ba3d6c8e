package purposes

import android.view.View
import android.widget.CompoundButton
import melrano.MelraNoViewModel

/** A purpose row's consent switch. */
class MainSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        viewModel.onPurposeChecked(item, checked)
    }
}

/** A purpose row's legitimate interest switch. */
class LegIntSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        viewModel.onLegIntChecked(item, checked)
    }
}

/** A purpose row's "learn more": opens or closes the row's description. */
class ToggleDropdownListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.toggleExpanded(item)
    }
}
