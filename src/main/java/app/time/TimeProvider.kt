package app.time

/**
 * The clock handed to the newer analytics manager and the ETS tracker's clean-up; neither calls a
 * member of it yet.
 */
class TimeProvider
