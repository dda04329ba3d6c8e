package adinfo

/**
 * The Pangle SDK instance's info for its banner ad units.
 */
class AdInfo
