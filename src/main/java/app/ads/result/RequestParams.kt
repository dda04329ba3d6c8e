package app.ads.result

/**
 * A post-bid load request; each ad type's adapter casts it to its own params.
 */
interface RequestParams
