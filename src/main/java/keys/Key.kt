package keys

/** A key that lists look entries up by; keys match by equality. */
interface Key
