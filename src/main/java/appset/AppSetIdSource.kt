package appset

/**
 * Source of the app set id that the session info and the events module are created with. No
 * caller reads from it yet, so it holds nothing.
 */
class AppSetIdSource
