/*
 * Keeps crash reports as one JSON array in a private text file, read and written through
 * FileHelper. Adding loads the stored list, appends the report and rewrites the whole file.
 * Removing rereads the file and rewrites it without every entry whose JSON text equals the
 * report's. Every read and every read-modify-write holds the class lock, so an add and a remove
 * never interleave.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportStore {
    public static void addReport(Context context, CrashReport report) {
        if (report == null) {
            return;
        }
        // Java locks are reentrant, so loadReports can take this same lock again inside without
        // blocking.
        synchronized (ReportStore.class) {
            List<CrashReport> reports = loadReports(context);
            if (reports == null) {
                reports = new ArrayList<>(1);
            }
            reports.add(report);
            saveReports(context, reports);
        }
    }

    /**
     * Does not lock itself; both callers already hold the class lock around it.
     */
    private static void saveReports(Context context, List<CrashReport> reports) {
        try {
            JSONArray jsonReports = new JSONArray();
            for (CrashReport report : reports) {
                // toJson gives text, which is parsed back so that the array holds objects; if any
                // report's text fails to parse, the loop is left and the file is not written.
                jsonReports.put(new JSONObject(report.toJson()));
            }
            FileHelper.writeTextFile(context, "com.example.atools.reports.json", jsonReports.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CrashReport> loadReports(Context context) {
        String savedReports;
        synchronized (ReportStore.class) {
            savedReports = FileHelper.readTextFile(context, "com.example.atools.reports.json");
        }
        List<CrashReport> result = null;
        if (!TextUtils.isEmpty(savedReports)) {
            try {
                JSONArray jsonReports = new JSONArray(savedReports);
                // The one spare slot leaves room for the report that addReport appends.
                result = new ArrayList<>(jsonReports.length() + 1);
                for (int i = 0; i < jsonReports.length(); i++) {
                    result.add(new CrashReport(jsonReports.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // If the array text fails to parse, the result stays null; if a later entry fails,
                // the entries read before it are kept.
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void removeReport(Context context, CrashReport report) {
        synchronized (ReportStore.class) {
            List<CrashReport> reports = null;
            String reportWanted = report.toJson();
            String savedReports = FileHelper.readTextFile(context, "com.example.atools.reports.json");
            if (!TextUtils.isEmpty(savedReports)) {
                try {
                    JSONArray jsonReports = new JSONArray(savedReports);
                    reports = new ArrayList<>(jsonReports.length());
                    for (int i = 0; i < jsonReports.length(); i++) {
                        // Entries are matched on exact text, so one is dropped only when
                        // JSONObject.toString prints it the same as the report's toJson; every
                        // equal copy is dropped.
                        if (!reportWanted.equals(jsonReports.getJSONObject(i).toString())) {
                            reports.add(new CrashReport(jsonReports.getJSONObject(i)));
                        }
                    }
                    // The file is rewritten even when no entry matched; an empty file is left as
                    // it is.
                    saveReports(context, reports);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
