/*
 * Reports an uncaught exception through CrashReporter on a single background worker, then hands
 * the same thread and throwable to the handler it replaced. The wait for the report is capped at 4
 * seconds when the crash happens on the main looper's thread and has no limit elsewhere. A timeout
 * or a failure in the report is swallowed, so the chained handler still runs.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
  private final Thread.UncaughtExceptionHandler	defaultHandler;
  private final Context							appContext;
  /**
   * One worker thread, so reports run one at a time in the order they are submitted.
   */
  private final ExecutorService					executor;

  public CrashReportingHandler(Context context,
                    Thread.UncaughtExceptionHandler defaultHandler) {
    appContext = context.getApplicationContext();
    this.defaultHandler = defaultHandler;
    executor = Executors.newSingleThreadExecutor();
  }

  @Override
  public void uncaughtException(Thread thread, final Throwable throwable) {
    Callable task = new Callable() {
      @Override
      public Object call() {
        try {
          CrashReporter.reportCrash(appContext, throwable);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return null;
      }
    };

    try {
      if (Looper.getMainLooper()
          == Looper.myLooper()) {
        // On the main thread, wait at most 4 seconds for the report
        executor.submit(task).get(4, TimeUnit.SECONDS);
      } else {
        // Off the main thread, get() waits with no limit until the report task returns.
        executor.submit(task).get();
      }
    } catch (Exception ex) {
      // Failures while reporting are ignored
    }

    // The chained handler runs only after the report attempt ends; when it is null, nothing more
    // is done here.
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(thread, throwable);
    }
  }

  public Thread.UncaughtExceptionHandler getDefaultHandler() {
    return defaultHandler;
  }

}
