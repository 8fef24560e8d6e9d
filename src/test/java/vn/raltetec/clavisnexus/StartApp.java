/*
 * Walks the app in Robolectric one screen at a time, starting from its launcher intent, and prints
 * what each screen shows. main runs the run test through JUnitCore, so the base class's setup and
 * teardown still start and stop the replacement server. The process exits with status 0 only when
 * that run succeeds. Each pass settles the main looper, prints the screen, fills the login form
 * when asked to, then builds whichever activity the screen started next.
 */
package vn.raltetec.clavisnexus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * Not a test: starts the app in Robolectric from its launcher intent, against the replacement
 * server, and prints each screen it reaches with its visible texts. With a user name and password
 * in the system properties "user" and "password" it signs in on the login screen.
 * Run it as the README says.
 */
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        // Going through JUnitCore, rather than calling run directly, lets the Robolectric runner
        // build the Android environment and run the @Before and @After methods.
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(activityOf(launcher), launcher).setup().get();
        // The limit of five screens keeps screens that keep starting one another from looping
        // forever.
        for (int i = 0; i < 5 && screen != null; i++) {
            // An always-true condition makes await idle the main looper exactly once, so posted
            // work runs before printing.
            await(() -> true);
            print(screen);
            if (screen instanceof vn.raltetec.clavisnexus.activities.login.LoginActivity
                    && System.getProperty("user") != null) {
                type(screen, R.id.login_username, System.getProperty("user"));
                // With only "user" set, the password is empty.
                type(screen, R.id.login_password, System.getProperty("password", ""));
                screen.findViewById(R.id.email_sign_in_button).performClick();
            }
            // A null here ends the loop at the next check.
            Intent started = waitForStart(screen);
            screen = started == null ? null
                    : Robolectric.buildActivity(activityOf(started), started).setup().get();
        }
    }

    private Intent waitForStart(Activity from) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Intent intent) {
        try {
            // The intent must name its component class explicitly.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        // The decor view holds the whole window; texts leaves out any view that is not VISIBLE.
        System.out.println(texts(screen.getWindow().getDecorView()).trim());
    }
}
