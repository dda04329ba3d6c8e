package tv

/**
 * The value that app.ads.EventHandler's last case takes; it only casts it.
 */
class o_2
