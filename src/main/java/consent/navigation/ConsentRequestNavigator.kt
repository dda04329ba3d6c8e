package consent.navigation

/** Navigation of the consent request screens. */
interface ConsentRequestNavigator : ConsentNavigator
