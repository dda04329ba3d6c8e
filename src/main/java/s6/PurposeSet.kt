package s6

/** The configured consent purposes (IAB purpose ids), each once. */
class PurposeSet(val purposes: Set<Int>)
