/*
 * Checks crash reporting against a local receiver that each test starts and stops. A stored report
 * is posted when the reporter is initialised and stays stored when the receiver refuses it, the
 * report store still takes reports after a broken file is written under that name, and FileHelper
 * keeps line breaks when writing and reading text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import host.LocalReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalReceiver receiver;

    @Before
    public void startReceiver() throws Exception {
        receiver = new LocalReceiver();
        System.setProperty("crash.report.url", receiver.url("/report.php"));
    }

    @After
    public void stopReceiver() {
        receiver.stop();
    }

    @Test
    public void refusedReportStaysInTheStore() throws Exception {
        // The report is stored first, and init then sends it to a receiver set to refuse it;
        // exactly one post must arrive.
        CrashReporter.reportSilently(context, new IllegalStateException("map generation failed"));
        receiver.refuseReports = true;
        CrashReporter.init(context);
        assertEquals(1, receiver.awaitPosts("/report.php", 1, 10000).size());
        // The sender holds the store's lock until its run ends, so this read waits for it.
        assertEquals(1, ReportStore.loadReports(context).size());
    }

    @Test
    public void storeSurvivesCorruptFile() throws Exception {
        // A truncated JSON text is written under that file name, and removing a report that was
        // never stored must not fail; the next report is then the only one loaded.
        FileHelper.writeTextFile(context, "com.example.atools.reports.json", "[{\"app\":");
        ReportStore.removeReport(context, new CrashReport("a", "t", "d"));

        CrashReporter.reportSilently(context, new RuntimeException("after a broken file"));
        assertEquals(1, ReportStore.loadReports(context).size());
    }

    @Test
    public void storedTextKeepsItsLineBreaks() {
        FileHelper.writeTextFile(context, "notes.txt", "first line\nsecond line\n");
        assertEquals("first line\nsecond line\n", FileHelper.readTextFile(context, "notes.txt"));
    }
}
