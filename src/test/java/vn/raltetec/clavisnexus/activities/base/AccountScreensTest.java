/*
 * Tests the account-side sections of a signed-in main screen: the profile and its full-screen
 * avatar, the settings rows (version, notifications, language, fingerprint), SOS alerts, the
 * privacy policy web view and the about screen. SectionTestBase's open switches sections, and the
 * test server supplies profile data, images, emergency state and the policy page. Fingerprint
 * tests use Robolectric's ShadowFingerprintManager to make the sensor present, enrolled, succeed
 * or fail. They then check the credentials DataStatic keeps. The default locale is saved before
 * each test and restored after, so a language switch does not carry into the next test.
 */
package vn.raltetec.clavisnexus.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.about_us.AboutUsActivity;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.utilities.DataStatic;

/** Profile, settings, fingerprint sign-in, SOS, privacy policy and about. */
public class AccountScreensTest extends SectionTestBase {

    private Locale locale;

    @Before
    public void hostParts() {
        locale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void profileShowsTheUserAndTheAvatarOpensFullScreen() {
        MainActivity main = signIn("employee1", "123456");
        // A leading newline lets each field be matched as a whole line between newlines. A value
        // found only inside a longer text would fail.
        String shown = "\n" + texts(main.findViewById(R.id.flContent));
        for (String field : new String[]{"Nguyen Van An", "Polisher", "E0001", "POL", "employee1@example.com",
                "0900100200", "Demo Diamond Works Ltd."}) {
            assertTrue(field, shown.contains("\n" + field + "\n"));
        }
        ImageView avatar = main.findViewById(R.id.imgProfile);
        // The avatar loads asynchronously. Each poll advances the clock 250 ms until a drawable is
        // set.
        await(() -> {
            elapse(250);
            return avatar.getDrawable() != null;
        });
        avatar.performClick();
        ActivityImagePreviewFullscreen preview = next(main, ActivityImagePreviewFullscreen.class);
        // The preview receives the avatar's address, built from the server base plus
        // images/avatar_E0001.png.
        assertEquals(server.getBaseUrl() + "images/avatar_E0001.png", preview.getIntent().getStringExtra("IMAGE_PATH"));
        ImageView full = preview.findViewById(R.id.imageViewPreviewFullScreen);
        await(() -> {
            elapse(100);
            return full.getDrawable() instanceof BitmapDrawable;
        });
        preview.findViewById(R.id.btnCloseFullImage).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void settingsNotificationAndVersionRows() {
        MainActivity main = signIn("employee1", "123456");
        open(main, R.id.nav_setting);
        assertEquals("version 2.7.4 (37)", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
        TextView notification = main.findViewById(R.id.tvToggleNotification);
        assertEquals("Turn off notifications", notification.getText().toString());

        // The notification row does not toggle anything in the app. It opens the system's
        // notification settings for this package.
        main.findViewById(R.id.llToggleNotification).performClick();
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Notifications are switched off in the shadow and the section is opened again, so the row
        // is read afresh and must now offer to turn them on.
        open(main, R.id.nav_setting);
        assertEquals("Turn on notifications",
                ((TextView) main.findViewById(R.id.tvToggleNotification)).getText().toString());
    }

    @Test
    public void languageSwitchesToVietnameseAndBackThroughTheSplashScreen() {
        // The title changes to the Vietnamese profile title after the first switch and back to
        // Profile after the second.
        MainActivity main = switchLanguage(signIn("employee1", "123456"), "Switch to Vietnamese");
        assertEquals("Hồ sơ", main.getTitle().toString());
        open(main, R.id.nav_setting);
        assertTrue(texts(main.findViewById(R.id.flContent)).contains("Đổi ngôn ngữ"));
        main = switchLanguage(main, "Chuyển sang tiếng Anh");
        assertEquals("Profile", main.getTitle().toString());
    }

    /**
     * The positive button's label must match confirmText. After OK, main finishes and the app
     * comes back through the splash screen to a new main screen. That new one is returned, and the
     * caller must use it from then on.
     */
    private MainActivity switchLanguage(MainActivity main, String confirmText) {
        open(main, R.id.nav_setting);
        main.findViewById(R.id.llChangeLanguage).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(confirmText, confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the clock lets the posted restart run before main's finishing is checked.
        elapse(10);
        assertTrue(main.isFinishing());
        return next(next(main, SplashScreenActivity.class), MainActivity.class);
    }

    @Test
    public void fingerprintTurnedOnInSettingsSignsInThenTurnsOff() {
        // Permission, detected hardware and one enrolled fingerprint are all in place before the
        // toggle is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = sensor();
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        MainActivity main = signIn("employee1", "123456");
        open(main, R.id.nav_setting);
        TextView toggle = main.findViewById(R.id.tvToggleFingerprint);
        assertEquals("Turn on fingerprint sign-in", toggle.getText().toString());
        main.findViewById(R.id.llToggleFingerprint).performClick();
        // Turning the option on asks for a fingerprint first. On success, a password dialog opens,
        // and its EditText is found by walking its decor view.
        sensor.authenticationSucceeds();
        elapse(10);
        Dialog password = ShadowDialog.getLatestDialog();
        find(password.getWindow().getDecorView(), EditText.class).setText("123456");
        ((androidx.appcompat.app.AlertDialog) password).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        elapse(10);
        // After OK, the employee code and password are stored under the fingerprint keys, and the
        // row flips to its off label.
        assertEquals("E0001", DataStatic.getUsernameWithFingerprintID(app));
        assertEquals("123456", DataStatic.getPasswordWithFingerprintID(app));
        assertEquals("Turn off fingerprint sign-in", toggle.getText().toString());

        open(main, R.id.nav_signout);
        LoginActivity login = next(main, LoginActivity.class);
        // After sign-out, the login screen's fingerprint icon signs in with one successful read
        // and goes straight to the main screen.
        login.findViewById(R.id.img_fingerprint).performClick();
        sensor.authenticationSucceeds();
        main = next(login, MainActivity.class);
        assertEquals("E0001", DataStatic.getCurrentUser().getEmployeeCode());

        open(main, R.id.nav_setting);
        // Tapping the row while it is on turns it off at once and clears the stored username to
        // "".
        main.findViewById(R.id.llToggleFingerprint).performClick();
        assertEquals("Turn on fingerprint sign-in", ((TextView) main.findViewById(R.id.tvToggleFingerprint)).getText().toString());
        assertEquals("", DataStatic.getUsernameWithFingerprintID(app));
        open(main, R.id.nav_signout);
        // With no stored credentials, the login screen hides the fingerprint icon.
        assertEquals(View.GONE, next(main, LoginActivity.class).findViewById(R.id.img_fingerprint).getVisibility());
    }

    @Test
    public void fingerprintFailuresShowTheirMessages() {
        // Credentials are stored directly, so the login screen shows the fingerprint icon without
        // an earlier sign-in.
        DataStatic.setUsernameWithFingerprintID("E0001", app);
        DataStatic.setPasswordWithFingerprintID("123456", app);
        LoginActivity login = next(launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class)),
                LoginActivity.class);
        View icon = login.findViewById(R.id.img_fingerprint);
        assertEquals(View.VISIBLE, icon.getVisibility());

        ShadowFingerprintManager sensor = sensor();
        // Each following step fixes one missing condition in order: permission, hardware, then an
        // enrolled finger. Each tap shows the next problem, until the last tap shows no toast and
        // opens the prompt.
        tapAndExpect(icon, "Permission to use the fingerprint sensor is not granted");
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        tapAndExpect(icon, "Your device does not support fingerprint sign-in");
        sensor.setIsHardwareDetected(true);
        tapAndExpect(icon, "No fingerprint is registered on this device");
        sensor.setDefaultFingerprints(1);
        tapAndExpect(icon, null);
        // A failed read toasts and leaves the prompt up. Its negative button closes it without
        // starting any activity.
        sensor.authenticationFails();
        assertEquals("Fingerprint not recognised", ShadowToast.getTextOfLatestToast());
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        elapse(10);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private void tapAndExpect(View icon, String toast) {
        // Toasts are cleared first so a null expectation means this tap showed none.
        ShadowToast.reset();
        icon.performClick();
        elapse(10);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric's sensor, under the biometric stand-in. */
    private ShadowFingerprintManager sensor() {
        // Shadow.extract returns Robolectric's shadow for the system FingerprintManager, which the
        // tests use to set hardware, enrolment and results.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    @Test
    public void sosStartsEachEmergencyAfterTheConfirmAndStopsIt() {
        MainActivity main = signIn("employee1", "123456");
        open(main, R.id.nav_sos);
        View stop = main.findViewById(R.id.rlStopEmergency);
        elapse(10);
        // Opening the section shows a dialog first. Once it closes, the stop button must be hidden
        // because no emergency is active.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stop.isShown());

        main.findViewById(R.id.rlFireAlert).performClick();
        // Declining the confirm sends nothing, so the server's emergency type stays 0.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, server.getEmergencyType());

        // Button ids are indexed by type - 1, so types 1 to 3 map to the three alert buttons in
        // order.
        int[] buttons = {R.id.rlFireAlert, R.id.rlBombThreadAlert, R.id.rlLostStoneAlert};
        for (int type = 1; type <= 3; type++) {
            main.findViewById(buttons[type - 1]).performClick();
            assertEquals("Send this emergency alert?", dialogMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            await(stop::isShown);
            assertEquals(type, server.getEmergencyType());
            if (type == 3) {
                // the server keeps the state: the section opened again shows the stop button
                open(main, R.id.nav_profile);
                open(main, R.id.nav_sos);
                View reopened = main.findViewById(R.id.rlStopEmergency);
                await(reopened::isShown);
                stop = reopened;
            }
            stop.performClick();
            // An effectively final copy lets the lambda use stop, which is reassigned inside the
            // loop.
            View shownStop = stop;
            await(() -> !shownStop.isShown());
            // Stopping returns the server's emergency type to 0.
            assertEquals(0, server.getEmergencyType());
        }
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        elapse(10);
    }

    @Test
    public void privacyPolicyShowsTheServersPageInTheWebView() throws Exception {
        MainActivity main = signIn("employee1", "123456");
        open(main, R.id.nav_privacy_policy);
        WebView web = main.findViewById(R.id.webViewPrivacyPolicy);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "policy.html", url);
        assertTrue(shadowOf(web).getWebViewClient() instanceof MyWebViewClient);
        // The page is read straight from the server to check its content, since the web view's
        // shadow only records the loaded address.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so next() returns the full page.
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>Privacy policy</h1>"));
        }
    }

    @Test
    public void emptyPolicyAddressShowsTheAlert() {
        // An empty policy address must raise the alert and leave the web view without any loaded
        // URL.
        server.setPolicyUrl("");
        MainActivity main = signIn("employee1", "123456");
        open(main, R.id.nav_privacy_policy);
        await(() -> "The page address is empty".equals(dialogMessage()));
        assertNull(shadowOf((WebView) main.findViewById(R.id.webViewPrivacyPolicy)).getLastLoadedUrl());
    }

    @Test
    public void aboutUsOpensFromItsManifestEntry() {
        Intent intent = new Intent(app, AboutUsActivity.class);
        // A non-null resolveActivity shows the manifest declares the activity.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        String shown = texts(launch(AboutUsActivity.class, intent).getWindow().getDecorView());
        assertTrue(shown, shown.contains("About us") && shown.contains(app.getString(R.string.label_about_text)));
    }

    /**
     * A depth-first search that checks root first and then each child in order. It returns the
     * first view of the given type, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
