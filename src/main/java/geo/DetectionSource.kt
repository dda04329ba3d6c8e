package geo

/**
 * Where the user's region came from: the consent server, the user's own choice, or the device (its
 * SIM card, network or locale).
 */
enum class DetectionSource {
    SERVER,
    MANUAL,
    DEVICE
}
