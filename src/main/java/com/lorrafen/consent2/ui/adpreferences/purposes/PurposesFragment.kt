package com.lorrafen.consent2.ui.adpreferences.purposes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import com.lorrafen.consent2.ui.base.BaseConsentFragment
import com.lorrafen.find.the.difference.R

/**
 * The purposes screen of the ad preferences, in its plainest form: a titled toolbar whose close
 * button goes back. [factory] is called with this fragment on first access to the view model.
 */
internal class PurposesFragment(
    private val factory: (PurposesFragment) -> PurposesViewModelFactory
) : BaseConsentFragment<PurposesViewModel>(R.layout.eb_consent_screen) {

    override val viewModel: PurposesViewModel by createViewModelLazy(
        viewModelClass = PurposesViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { factory(this) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPlainToolbar(view, R.string.eb_consent_ad_prefs_title) { viewModel.onNavigationClick() }
    }
}
