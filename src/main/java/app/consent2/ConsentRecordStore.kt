package app.consent2

/**
 * A consent store that keeps its own record of when it last changed.
 */
interface ConsentRecordStore
