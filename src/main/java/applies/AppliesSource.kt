package applies

/** Where the applies answer came from. */
enum class AppliesSource { SERVER }
