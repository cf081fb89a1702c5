package logging;

import java.util.logging.Level;

/**
 * The one logger of the app and its SDK: static debug/info/warn/error(tag, format, args...).
 * The message is String.format(format, args); a Throwable last argument is logged with its stack.
 */
public final class Logger {
    public static void debug(String tag, String format, Object... args) {
        log(Level.FINE, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        log(Level.INFO, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        log(Level.WARNING, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        log(Level.SEVERE, tag, format, args);
    }

    private static void log(Level level, String tag, String format, Object... args) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        if (!logger.isLoggable(level)) {
            return;
        }
        Throwable thrown = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        logger.log(level, args.length == 0 ? format : String.format(format, args), thrown);
    }
}
