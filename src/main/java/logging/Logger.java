package logging;

import android.util.Log;

/**
 * The one logger of the app and its SDK: static debug/info/warn/error(tag, format, args...).
 * The message is String.format(format, args); a Throwable last argument is logged with its stack.
 */
public final class Logger {
    public static void debug(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    private static void log(int priority, String tag, String format, Object... args) {
        Throwable thrown = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        String message = args.length == 0 ? format : String.format(format, args);
        Log.println(priority, tag, thrown == null ? message : message + '\n' + Log.getStackTraceString(thrown));
    }
}
