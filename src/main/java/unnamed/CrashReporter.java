/*
 * Collects crash reports and silent error reports for an Android app. install puts a
 * CrashReportingHandler in place as the default uncaught-exception handler unless one is already
 * there, and counts calls; the earlier handler comes back only when uninstall brings the count to
 * zero. reportCrash and reportSilently build a plain-text report and hand it to ReportStore. The
 * report has these sections in order: basic info, the exception with a hash of its stack trace,
 * the device, the current activity with its intent extras, and log history. currentActivity is set
 * by install and cleared by the matching uninstall, and it feeds the activity section.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashReporter {
    /**
     * Holds the install calls not yet matched by uninstall. For example, two activities install
     * and the count is 2; the first uninstall leaves 1, so the handler stays in place.
     */
    private static final AtomicInteger activeCount = new AtomicInteger(0);
    private static Activity currentActivity;

    public static void install(Activity activity) {
        // The latest install wins, so reports describe the most recently installed activity.
        currentActivity = activity;

        // Wrapped only once. The existing default is kept inside CrashReportingHandler so
        // that uninstall can restore it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportingHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new CrashReportingHandler(activity, Thread.getDefaultUncaughtExceptionHandler()));
        }

        activeCount.incrementAndGet();
    }

    public static void uninstall(Activity activity) {
        // Only the uninstall that brings the count to 0 restores the handler.
        if (activeCount.decrementAndGet() == 0) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

            if (handler instanceof CrashReportingHandler) {
                Thread.setDefaultUncaughtExceptionHandler(((CrashReportingHandler) handler).getDefaultHandler());
            }
        }

        // Cleared only when the leaving activity is the current one, so an activity that installed
        // later keeps its place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void init(final Context context) {
        // Report handling runs on a separate thread started by Utils.
        Utils.startThread(new ReportSender(context));
    }

    /**
     * Differs from reportCrash only by its type tag, and with a null context nothing is stored.
     */
    public static void reportSilently(Context context, Throwable e) {
        if (context != null) {
            CrashReport report = buildReport(context, e, "[SNH]");
            ReportStore.addReport(context, report);
        }
    }

    public static void reportCrash(Context context, Throwable e) {
        if (context != null) {
            CrashReport report = buildReport(context, e, "[CRASH]");
            ReportStore.addReport(context, report);
        }
    }

    /**
     * Gives null when e is null. Otherwise the summary is the type tag followed by the stack-trace
     * hash in brackets, so two reports with the same stack trace get the same summary.
     */
    private static CrashReport buildReport(Context context, Throwable e, String type) {
        if (e == null) {
            return null;
        }

        // 10000 is only the starting capacity, and the builder grows past it if needed.
        StringBuilder result = new StringBuilder(10000);
        appendBasicInfo(result, context);
        // The returned hash is reused in the report summary.
        String hash = appendExceptionInfo(result, e);
        appendDeviceInfo(result);
        appendActivityInfo(result);
        appendLogHistory(result);
        return new CrashReport(context.getPackageName(), type + " [" + hash + "]", result.toString());
    }

    @SuppressLint("SimpleDateFormat")
    public static void appendBasicInfo(StringBuilder result, Context context) {
        result.append("Basic Info\n-------------------------\n");
        result.append("Report created: ")
                .append(new SimpleDateFormat("dd.MM.yyyy.hh:mm:ss").format(new Date()))
                .append("\n");
        result.append("UID: ")
                .append(UserIds.getUserId(context))
                .append("\n");

        // If reading ANDROID_ID throws, only the DID line is left out and the rest of the report
        // goes on.
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            result.append("DID: ")
                    .append(androidId)
                    .append("\n");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        result.append("Version: ")
                .append(AppVersion.getVersion(context))
                .append("\n");
        result.append("Build type: ")
                .append("release")
                .append("\n\n");
    }

    public static void appendActivityInfo(StringBuilder result) {
        result.append("Current Activity Info\n-------------------------\n");

        if (currentActivity != null) {
            result.append("Name: ")
                    .append(currentActivity.getClass().getName())
                    .append("\n");

            result.append("Intent extras:\n");
            appendIntentExtras(result, currentActivity.getIntent());
            result.append("\n");
        } else {
            result.append("current activity is null\n\n");
        }
    }

    public static String appendExceptionInfo(StringBuilder result, Throwable e) {
        result.append("Exception Info\n-------------------------\n");
        // Trimming keeps trailing whitespace from changing the hash.
        String stackTrace = Log.getStackTraceString(e).trim();
        String hash = Utils.md5(stackTrace);
        result.append("Hash: ")
                .append(hash)
                .append("\n");
        result.append("Stack trace:\n").append(stackTrace).append("\n\n");
        return hash;
    }

    public static void appendDeviceInfo(StringBuilder result) {
        result.append("Device Info\n-------------------------\n");
        result.append("OS version: ").append(System.getProperty("os.version")).append("\n");
        result.append("API level: ").append(Build.VERSION.SDK_INT).append("\n");
        result.append("Device: ").append(Build.DEVICE).append("\n");
        result.append("Model: ").append(Build.MODEL).append("\n");
        result.append("Product: ").append(Build.PRODUCT).append("\n\n");
    }

    public static void appendLogHistory(StringBuilder result) {
        result.append("Log History\n-------------------------\n");
        // Logger.dumpLogs writes its entries straight into the same builder.
        Logger.dumpLogs(result);
        result.append("\n\n");
    }

    public static void appendIntentExtras(StringBuilder result, Intent intent) {
        if (intent != null) {
            appendBundle(result, intent.getExtras());
        }
    }

    public static void appendBundle(StringBuilder result, Bundle bundle) {
        if (bundle != null) {

            // A nested Bundle is written between braces by recursing. For example, extras a=1 and
            // b holding c=2 give "a : 1", then "b : Bundle:{c : 2" followed by "}", in the order
            // keySet returns.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Bundle) {
                    result.append(key)
                            .append(" : Bundle:{");
                    appendBundle(result, (Bundle)value);
                    result.append("}\n");
                    continue;
                } else if (value instanceof Collection<?>) {
                    // A Collection is shown in Arrays.toString form, such as "[x, y]".
                    result.append(key)
                            .append(" : ")
                            .append(Arrays.toString(((Collection)value).toArray()))
                            .append("\n");
                    continue;
                }

                result.append(key)
                        .append(" : ")
                        .append(value != null ? value.toString() : "null")
                        .append("\n");
            }
        } else {
            // A missing bundle still writes a line, so the section is never empty.
            result.append("null\n");
        }
    }
}
