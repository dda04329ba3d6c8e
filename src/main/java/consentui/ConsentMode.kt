package consentui

/** How the consent flow was opened; an enum, so it travels in the intent's "mode" extra. */
enum class ConsentMode {
    DEFAULT,
}
