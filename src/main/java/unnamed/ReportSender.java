package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

class ReportSender implements Runnable {
    private final Context context;

    public ReportSender(Context context) {
        // The application context is kept so a long run does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Any exception counts as a failure, and the report stays stored.
     */
    private static boolean sendReport(CrashReport report) {
        boolean success = false;

        try {
            Bundle params = new Bundle(3);
            params.putString("a", report.getApp());
            params.putString("t", report.getTitle());
            params.putString("d", report.getData());

            // The report server is a setting: the system property "crash.report.url".
            HttpUtil.Response result = HttpUtil.post(
                    System.getProperty("crash.report.url", "http://reports.example/report.php"), params);

            // A report counts as sent only on a successful response whose body is "ok", ignoring
            // case.
            success = result.isSuccess() && "ok".equalsIgnoreCase(result.body);
        } catch (Exception ex) {
            // ignore exceptions - report just stays available to send it on next try
        }

        return success;
    }

    @Override
    public void run() {
        // only one reporter allowed at the moment
        synchronized (ReportStore.class) {
            // Only one run at a time among code locking ReportStore.class, so reports are not
            // sent twice concurrently.
            List<CrashReport> reports = ReportStore.loadReports(context);

            if (reports != null) {
                // send all reports sequently and remove them from storage (if they are sent successfully)
                for (CrashReport report : reports) {
                    if (sendReport(report)) {
                        ReportStore.removeReport(context, report);
                    } else {
                        // Stops at the first failure so the remaining reports are kept, in order,
                        // for the next run.
                        return; // stop on fail
                    }
                }
            }
        }
    }
}
