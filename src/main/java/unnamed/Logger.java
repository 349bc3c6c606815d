/*
 * Sends messages to the platform log under a configured tag when logging is enabled, and always
 * records them in an in-memory history of the latest entries, which dumpLogs copies out. Each
 * public call turns its argument into text and passes it to log, which writes to logcat only if
 * LOGGABLE is set and then appends to the history. Access to the history is synchronized on the
 * class; the logcat write is not.
 */
package unnamed;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class Logger {

    // The history is set up before TAG, whose config load may already log.
    private static final char[] LEVEL_CHARS = {' ', ' ', 'V', 'D', 'I', 'W', 'E', 'A'};

    private static final List<String> LOG_HISTORY = new LinkedList<>();

    private static final String TAG = AToolsManager.getConfig().getLogTag();

    private static final boolean LOGGABLE = AToolsManager.getConfig().isLoggable();

    /**
     * Writes entries oldest first, each followed by a newline, while holding the same lock that
     * append uses.
     */
    public static synchronized void dumpLogs(StringBuilder stringBuilder) {
        for (String logEntry : LOG_HISTORY) {
            stringBuilder.append(logEntry).append("\n");
        }
    }

    public static void debug(Object message) {
        log(Log.DEBUG, stringify(message));
    }

    public static void info(Object message) {
        log(Log.INFO, stringify(message));
    }

    public static void warn(Object message) {
        log(Log.WARN, stringify(message));
    }

    public static void warnWithThrowable(Object message, Throwable t) {
        log(Log.WARN, stringify(message), t);
    }

    public static void error(Object message) {
        log(Log.ERROR, stringify(message));
    }

    /**
     * The history receives the entry even when LOGGABLE is false.
     */
    private static void log(int priority, Object message) {
        String toLog = stringify(message);
        if (LOGGABLE) {
            Log.println(priority, TAG, toLog);
        }
        append(priority, toLog);
    }

    private static void log(int priority, Object message, Throwable t) {
        String toLog = stringify(message) + "\n" + Log.getStackTraceString(t);
        if (LOGGABLE) {
            Log.println(priority, TAG, toLog);
        }
        append(priority, toLog);
    }

    private static String stringify(Object message) {
        return message == null ? "null" : message.toString();
    }

    // Keeps only the 100 most recent entries.
    private static synchronized void append(int priority, String toAppend) {
        LOG_HISTORY.add(LEVEL_CHARS[priority] + ": " + toAppend);
        if (LOG_HISTORY.size() > 100) {
            LOG_HISTORY.remove(0);
        }
    }

}
