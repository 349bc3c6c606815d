package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stands in for the device's launcher: starts the app under Robolectric from the manifest's
 * MAIN/LAUNCHER activity, lets it load on its thread and wait out its time, starts the screen it
 * opens, idles the main looper, and prints the screen reached with its visible texts and buttons.
 * Crash reports and screen views go to a LocalReceiver on this machine. Run it with
 * {@code mvn -B -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        LocalReceiver receiver = new LocalReceiver();
        System.setProperty("crash.report.url", receiver.url("/report.php"));
        System.setProperty("analytics.collect.url", receiver.url("/collect"));
        // The media player of the host plays any file: 60 s long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher activity: " + intent.getComponent().getClassName());
            Activity activity = start(intent);
            Intent next = awaitNextScreen(activity);
            if (next != null) {
                System.out.println(activity.getClass().getSimpleName() + " opened " + next.getComponent().getClassName()
                        + (activity.isFinishing() ? " and finished" : ""));
                activity = start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("screen reached: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            List<String> views = new ArrayList<>();
            for (LocalReceiver.Post post : receiver.awaitPosts("/collect", 2, 5000)) views.add(post.fields.get("cd"));
            System.out.println("screen views received: " + views);
        } finally {
            receiver.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the screen opens another one; null if it opens none within 30 s. */
    private static Intent awaitNextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isClickable() && view instanceof android.widget.Button ? "button: " : "text: ")
                    + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            System.out.println("  image button: " + id);
        } else if (id != null && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + id);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
