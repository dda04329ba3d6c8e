package text

/** A text of the consent screens' rows, as the row's view shows it. */
interface TextValue
