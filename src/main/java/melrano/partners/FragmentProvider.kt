/*
 * Supplies the wrapped partners fragment each time it is invoked.
 */
package melrano.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class FragmentProvider(
    val fragment: PartnersFragment,
) : () -> Any {
    override fun invoke(): Any = fragment
}
