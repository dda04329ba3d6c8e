package consent.logger

/** The consent screens' event log, held by their view models. */
interface ConsentLogger
