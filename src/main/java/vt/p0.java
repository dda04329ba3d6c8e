package vt;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace log of the HTTP client's request handling.
 */
public final class p0 {

    public static final p0 a = new p0();

    private final Logger logger = Logger.getLogger("HttpClient");

    public void a(String message) {
        logger.log(Level.FINEST, message);
    }
}
