/*
 * Loads the partners asynchronously and saves ACCEPTED with every partner id set to true, at
 * version 1.
 */
package consent.agap

import scopes.ConsentScope

import kotlinx.coroutines.launch

internal fun AgapConsentManagerImpl.acceptAll() {
  ConsentScope.scope.launch {
    val partners = consentRepository.loadPartners()
    saveState(AgapConsentState.ACCEPTED, AgapConsentStateInfo(partners.associate { it.id to true }, 1))
  }
}
