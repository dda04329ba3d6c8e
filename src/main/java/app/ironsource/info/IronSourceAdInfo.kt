package app.ironsource.info

/**
 * The ironSource SDK instance's info for an ad unit factory.
 */
class IronSourceAdInfo
