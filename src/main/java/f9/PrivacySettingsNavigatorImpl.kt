package f9

import app.navigation.DismissalImpl
import router.Router

/** Navigation out of the privacy settings screen, on the consent router. */
class PrivacySettingsNavigatorImpl(router: Router) : DismissalImpl(router)
