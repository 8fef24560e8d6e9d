/*
 * Tests the app's start and sign-in flow end to end under Robolectric. Each test either launches
 * the splash screen and follows the activity it starts with next, or signs in through the base
 * helper. It then checks which screen comes up and what DataStatic holds as the current user and
 * session token. Within one test, signing in leaves a saved user that a later splash launch picks
 * up, so the order sign in, finish, relaunch matters.
 */
package vn.raltetec.clavisnexus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.activities.profile.ProfileFragment;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.utilities.DataStatic;

public class StartAndSignInTest extends AppTestBase {

    @Test
    public void noSavedUserOpensLogin() {
        // With no saved user, the splash hands straight off to the login screen, and the visible
        // username field shows the form is up.
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(login.findViewById(R.id.login_username).isShown());
    }

    @Test
    public void seededEmployeeSignsInOntoProfile() {
        // signIn returns the main screen. The profile fragment and its text arrive later, which is
        // why both are awaited rather than asserted at once.
        MainActivity main = signIn("employee1", "123456");
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ProfileFragment);
        assertEquals("E0001", DataStatic.getCurrentUser().EmployeeCode);
        await(() -> texts(main.findViewById(R.id.flContent)).contains("E0001"));
        // The sign-in's progress dialog went with the login screen.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.login_username, "employee1");
        type(login, R.id.login_password, "wrong-password");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The failed answer comes back asynchronously as a dialog, so the test waits for it. The
        // dialog's message must be the server's own text.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals("Username or password is incorrect", dialogMessage());
        // A refused sign-in must leave no current user behind.
        assertEquals(null, DataStatic.getCurrentUser());
    }

    @Test
    public void formChecksUsernameAndPasswordLength() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        LoginActivity login = next(splash, LoginActivity.class);
        // The username stays empty and the password is two characters. Both errors are asserted
        // straight after the click with no wait, so the form's own checks set them.
        type(login, R.id.login_password, "ab");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_field_required),
                ((EditText) login.findViewById(R.id.login_username)).getError().toString());
        assertEquals(login.getString(R.string.error_invalid_password),
                ((EditText) login.findViewById(R.id.login_password)).getError().toString());
    }

    @Test
    public void savedUserIsRefreshedIntoMain() {
        MainActivity first = signIn("employee2", "123456");
        // The first session token is kept so the relaunch can be shown to fetch a fresh one
        // instead of reusing it.
        String oldToken = DataStatic.getCurrentSessionToken();
        first.finish();
        SplashScreenActivity splash = launch(SplashScreenActivity.class,
                new Intent(app, SplashScreenActivity.class).putExtra("NOTIFICATION_ID", 0));
        next(splash, MainActivity.class);
        assertEquals("E0002", DataStatic.getCurrentUser().EmployeeCode);
        // A different token proves the saved user was signed in again against the server.
        assertTrue(!oldToken.equals(DataStatic.getCurrentSessionToken()));
    }

    @Test
    public void savedUserWithTheServerUnreachableGoesToLogin() {
        signIn("employee2", "123456").finish();
        // With the server stopped, the saved user cannot be refreshed, so the splash must fall
        // back to login and finish itself.
        server.stop();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
