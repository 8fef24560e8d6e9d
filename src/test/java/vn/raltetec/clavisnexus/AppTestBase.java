package vn.raltetec.clavisnexus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;



import androidx.test.platform.app.InstrumentationRegistry;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import server.ReplacementServer;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.utilities.DataStatic;

/**
 * Starts the replacement server for each test, points the app at it, and follows the app from
 * its launcher the way a person would: screens started by the app are built from the intents it
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected ReplacementServer server;
    protected Application app;

    /**
     * ButterKnife's click debouncing is a static flag that a click clears and a message posted to
     * the main looper sets again. Robolectric drops that message with the looper at the end of a
     * test, so a test that ends right after a click would leave every later bound view unclickable.
     */
    @Before
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at start; Robolectric only on first use, and
        // Picasso.get() needs its one.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        server = ReplacementServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SERVER_URL", server.getBaseUrl()).commit();
        DataStatic.clearAllCached(app);
        // The count of started activities is static, and a new process starts with none.
        ReflectionHelpers.setStaticField(DataStatic.class, "sActiveActivities", 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start the next screen and starts it as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, started[0]);
    }

    /** Turns the phone: the system destroys the screen and builds it again from its saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T screen) {
        return (T) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(screen), "controller")).recreate().get();
    }

    /** Another screen covers this one (or the app goes to the background), as the system drives it. */
    protected static void stop(Activity screen) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(screen);
        i.callActivityOnStop(screen);
    }

    /** Launcher start with no saved user, then signs in through the login form. */
    protected MainActivity signIn(String username, String password) {
        SplashScreenActivity splash = launch(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, SplashScreenActivity.class));
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return next(login, MainActivity.class);
    }

    /** The message of the dialog on top, as a person reads it. */
    protected String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every visible text under the view, for assertions on what a person sees. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
