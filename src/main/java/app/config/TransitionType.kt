package app.config

/**
 * How the consent screens' navigator animates the next screen in (and out again when it is popped).
 */
enum class TransitionType {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE,
}
