/*
 * Routes java.util.logging records for the "com.lorrafen.unity" logger to Android Logcat. The
 * logger itself accepts every level, and the single LogHandler decides what is printed. That
 * handler starts at OFF, so nothing reaches Logcat until setLogLevel lowers it. The short methods
 * v, d, i, w and e map to FINE, CONFIG, INFO, WARNING and SEVERE, which the handler turns into
 * Logcat priorities.
 */
package com.lorrafen.unity;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Routes java.util.logging records for "com.lorrafen.unity" to Logcat under the tag
 * "UnityModule".
 */
public class UnityLog
{
    private static final String LOGGER_NAMESPACE = "com.lorrafen.unity";
    private static final String TAG = "UnityModule";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static
    {
        // Stops records from also going to the parent handlers, so each message is printed only
        // once, through LOG_HANDLER.
        LOGGER.setUseParentHandlers(false);
        // The logger passes everything through, so the handler level alone does the filtering.
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        // addHandler skips the call if an equal handler is already attached, so the handler is
        // never registered twice.
        addHandler(LOGGER, LOG_HANDLER);
    }

    public static void setLogLevel(Level level)
    {
        LOG_HANDLER.setLevel(level);
    }

    /**
     * Compares against the handler level, e.g. after setLogLevel(Level.INFO) (800), WARNING (900)
     * is loggable and FINE (500) is not; at the default OFF no level passes.
     */
    public static boolean isLoggable(Level level)
    {
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private UnityLog() {}

    private static void log(Level level, String message)
    {
        LOGGER.log(level, message);
    }

    private static void log(Level level, String message, Throwable throwable)
    {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Formats with Locale.ENGLISH so numbers print the same whatever the device locale.
     */
    private static void log(Level level, String format, Object... args)
    {
        log(level, String.format(Locale.ENGLISH, format, args));
    }

    public static void v(String message)
    {
        log(Level.FINE, message);
    }

    public static void v(String format, Object... args)
    {
        log(Level.FINE, format, args);
    }

    public static void d(String message)
    {
        log(Level.CONFIG, message);
    }

    public static void d(String format, Object... args)
    {
        log(Level.CONFIG, format, args);
    }

    public static void i(String message)
    {
        log(Level.INFO, message);
    }

    public static void i(String format, Object... args)
    {
        log(Level.INFO, format, args);
    }

    public static void w(String message)
    {
        log(Level.WARNING, message);
    }

    public static void w(String format, Object... args)
    {
        log(Level.WARNING, format, args);
    }

    public static void w(String message, Throwable throwable)
    {
        log(Level.WARNING, message, throwable);
    }

    public static void e(String message)
    {
        log(Level.SEVERE, message);
    }

    public static void e(String format, Object... args)
    {
        log(Level.SEVERE, format, args);
    }

    public static void e(String message, Throwable throwable)
    {
        log(Level.SEVERE, message, throwable);
    }

    private static final class LogHandler extends Handler
    {
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);
        static
        {
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record)
        {
            if (!isLoggable(record))
                return;

            // Levels missing from the map, such as custom levels, fall back to VERBOSE.
            int level = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // A stack trace, when present, is appended after this trailing newline so it starts on
            // its own line.
            String message = record.getMessage() + "\n";
            Throwable throwable = record.getThrown();

            if (throwable != null)
                message += Log.getStackTraceString(throwable);

            Log.println(level, TAG, message);
        }

        @Override
        public void flush() {}

        @Override
        public void close() {}
    }

    private static void addHandler(Logger logger, Handler handler)
    {
        final Handler handlers[] = logger.getHandlers();

        for (Handler h : handlers)
        {
            if (h.equals(handler))
                return;
        }

        logger.addHandler(handler);
    }
}
