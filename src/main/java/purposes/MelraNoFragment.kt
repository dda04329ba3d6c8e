/*
 * Shows the list of ad preference purposes and connects it to MelraNoViewModel. onViewCreated
 * styles the system bars and toolbar, then builds the adapter, configures the RecyclerView and
 * subscribes to four LiveData streams. Last, it wires the two exit buttons. The binding is
 * resolved through MelraNoFragmentBinder. The progress observer reads binding.progressBar, so the
 * views must exist before any value arrives.
 */
package purposes

import consent.purposelearnmore.ActionClickListener
import actions.OwnerProducer
import melrano.PurposeDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.base.BaseFragment
import com.lorrafen.find.the.difference.R
import app.consent2.ConsentCallback
import databinding.AdPrefsFragmentBinding
import factories.FactoryProducer
import kotlin.jvm.internal.FunctionAdapter
import observers.FragmentCallback
import systembars.SystemBarsStyler
import toolbar.ToolbarStyler
import viewbinding.ViewBindingDelegate
import melrano.MelraNoViewModel

class MelraNoFragment(
    val consentCallback: ConsentCallback
) : BaseFragment<MelraNoViewModel>(
    R.layout.eb_consent_ad_prefs_fragment
) {

    /**
     * Bound through MelraNoFragmentBinder, which throws if a required view is missing from the
     * layout.
     */
    val binding: AdPrefsFragmentBinding by ViewBindingDelegate(
        this,
        MelraNoFragmentBinder,
        null
    )

    /**
     * Created lazily by viewModels on first access. The owner and factory come from OwnerProducer
     * and FactoryProducer.
     */
    private val viewModel: MelraNoViewModel by viewModels(
        ownerProducer = OwnerProducer(this, 1),
        factoryProducer = FactoryProducer(this, 3)
    )

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: MelraNoListAdapter

    /**
     * The click listeners reach the view model through this method, for example with
     * fragment.viewModel().
     */
    override fun viewModel(): MelraNoViewModel = viewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        with(requireActivity()) {
            SystemBarsStyler.applySystemBarsStyle(
                this,
                null
            )
        }

        with(binding.toolbar) {
            // Toolbar title string resource
            setTitle(2131951807)
            // A navigation click on the toolbar is handled by ExitNavigationListener.
            setNavigationOnClickListener(
                ExitNavigationListener(this@MelraNoFragment)
            )
            ToolbarStyler.style(this)
        }

        // The adapter must be stored here before binding.list takes it as its adapter below.
        with(MelraNoListAdapter(viewModel)) {
            listAdapter = this
        }

        with(binding.list) {
            adapter = listAdapter
            val context = context
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            // The set of view types includes 3, which is the type PurposeItemData passes to
            // ListItem.
            addItemDecoration(
                PurposeDecoration(
                    context,
                    setOf(1, 3, 4, 5, 6)
                )
            )
            // The cast below assumes the default animator is a SimpleItemAnimator, otherwise it
            // throws ClassCastException. Turning off change animations makes rows rebind in place.
            setHasFixedSize(true)
            (itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
        }

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again on the next onViewCreated.
        with(viewModel) {
            actionLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(com.renlarix.sdk.a_2(this@MelraNoFragment, 1))
            )

            itemsLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(com.renlarix.sdk.b_2(this@MelraNoFragment, 1))
            )

            stateLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(FragmentCallback(this@MelraNoFragment, 2))
            )

            // Values must be non-null Booleans, because ActionHandler kind 0 casts them to Boolean
            // to show or hide the progress bar.
            progressLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(ActionHandler(
                    this@MelraNoFragment,
                    0
                ))
            )
        }

        with(binding.buttonsPanel) {
            acceptAllAndExit.setOnClickListener(
                ActionClickListener(this@MelraNoFragment, 1)
            )

            // The save button first sends a save_and_exit analytics event and then runs the same
            // Firebase consent check as the dialog.
            saveAndExit.setOnClickListener(
                MelraNoSaveListener(this@MelraNoFragment)
            )
        }
    }

    /**
     * Observer that forwards values to [function]; two such observers are equal when they wrap equal functions.
     */
    class FunctionObserver(
        val function: (Any?) -> Any?
    ) : Observer<Any?>, FunctionAdapter {

        /**
         * Any Observer that is also a FunctionAdapter matches when its delegate function is equal.
         * ActionHandler does not override equals, so two separate instances never match.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Hashes the wrapped function so that the hash agrees with equals.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }

        /**
         * The function's return value is thrown away.
         */
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    companion object
}
