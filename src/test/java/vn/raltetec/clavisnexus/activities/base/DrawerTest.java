/*
 * Tests the main screen's navigation drawer and what routes into it: every section item, sign-out,
 * the GO_TO_NOTIFICATION broadcast, the unread badge, the latest-version check, session expiry,
 * pushes turned into system notifications, the launch-time notification prompt and the hourly
 * alarm set by the splash. Most tests sign in, then use SectionTestBase's open and section to
 * switch and read the fragment in flContent. The test server sets versions, unread counts and
 * session state. Push tests start the notification extender service with a JSON payload. They then
 * follow the shown notification's PendingIntent, either through a new splash launch or by sending
 * it to a live or stopped main screen.
 */
package vn.raltetec.clavisnexus.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.PrivacyPolicyFragment;
import vn.raltetec.clavisnexus.activities.attendancelog.AttendanceFragment;
import vn.raltetec.clavisnexus.activities.login.LoginActivity;
import vn.raltetec.clavisnexus.activities.lucida.LucidaManufacturingFragment;
import vn.raltetec.clavisnexus.activities.notification.NotificationFragment;
import vn.raltetec.clavisnexus.activities.payslip.PayslipFragment;
import vn.raltetec.clavisnexus.activities.profile.ProfileFragment;
import vn.raltetec.clavisnexus.activities.request.employee.MainRequestFragment;
import vn.raltetec.clavisnexus.activities.request.manager.RequestManagementMainFragment;
import vn.raltetec.clavisnexus.activities.setting.SettingFragment;
import vn.raltetec.clavisnexus.activities.sos.SOSFragment;
import vn.raltetec.clavisnexus.activities.splashscreen.SplashScreenActivity;
import vn.raltetec.clavisnexus.database.TinyDB;
import vn.raltetec.clavisnexus.utilities.AlarmReceiverLifeLog;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.MyApplication;
import vn.raltetec.clavisnexus.utilities.OneSignalNotificationExtender;
import vn.raltetec.clavisnexus.utilities.Resource;

/** The drawer's sections, sign-out, notifications, the latest version and push. */
public class DrawerTest extends SectionTestBase {

    @Test
    public void everyDrawerItemOpensItsSectionUnderItsTitle() {
        MainActivity main = signIn("employee1", "123456");
        // Map.of with ten pairs has no set iteration order, so each item is checked on its own:
        // the fragment class, and a title equal to the menu item's title.
        Map<Integer, Class<?>> sections = Map.of(R.id.nav_main_request, MainRequestFragment.class,
                R.id.nav_check_in_out, AttendanceFragment.class, R.id.nav_payslip, PayslipFragment.class,
                R.id.nav_request_management, RequestManagementMainFragment.class,
                R.id.nav_lucida_mfg, LucidaManufacturingFragment.class,
                R.id.nav_notifications, NotificationFragment.class, R.id.nav_setting, SettingFragment.class,
                R.id.nav_sos, SOSFragment.class, R.id.nav_privacy_policy, PrivacyPolicyFragment.class,
                R.id.nav_profile, ProfileFragment.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Map.Entry<Integer, Class<?>> e : sections.entrySet()) {
            assertEquals(e.getValue(), open(main, e.getKey()).getClass());
            assertEquals(nav.getMenu().findItem(e.getKey()).getTitle(), main.getTitle());
        }
    }

    @Test
    public void signOutKeepsOnlyTheFingerprintCredentials() {
        MainActivity main = signIn("employee1", "123456");
        // Fingerprint credentials are stored before sign-out, and they alone must survive it.
        DataStatic.setUsernameWithFingerprintID("E0001", app);
        DataStatic.setPasswordWithFingerprintID("123456", app);
        open(main, R.id.nav_signout);
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(null, DataStatic.getCurrentUser());
        // The saved USER entry in TinyDB is cleared to "".
        assertEquals("", new TinyDB(app).getString("USER"));
        assertEquals("E0001", DataStatic.getUsernameWithFingerprintID(app));
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_fingerprint).getVisibility());
    }

    @Test
    public void goToNotificationBroadcastOpensEachActionsSection() {
        MainActivity main = signIn("employee1", "123456");
        // Action codes pair by index with the expected sections. Codes 2, 0 and 7 all end on the
        // notifications list. Each round uses a distinct id, 10 + i.
        int[] actions = {1, 2, 3, 4, 0, 7};
        Class<?>[] expected = {AttendanceFragment.class, NotificationFragment.class, MainRequestFragment.class,
                PayslipFragment.class, NotificationFragment.class, NotificationFragment.class};
        for (int i = 0; i < actions.length; i++) {
            // Each round returns to the profile first, so a section change can only come from the
            // broadcast.
            open(main, R.id.nav_profile);
            app.sendBroadcast(new Intent(MainActivity.GO_TO_NOTIFICATION)
                    .putExtra("NOTIFICATION_ID", 10 + i).putExtra("NOTIFICATION_ACTION_TYPE", actions[i]));
            elapse(10);
            assertEquals("action " + actions[i], expected[i], section(main).getClass());
        }
    }

    @Test
    public void notificationsListAndTheUnreadBadgeWhenTheDrawerOpens() {
        MainActivity main = signIn("employee1", "123456");
        // employee1 has two unread notifications. The count must appear both in DataStatic and in
        // TinyDB.
        await(() -> DataStatic.getTotalUnreadNotification() == 2);
        assertEquals(2, new TinyDB(app).getInt(Resource.X_UNREAD_NOTIFICATIONS));
        assertEquals("2", openDrawerAndReadBadge(main));

        open(main, R.id.nav_notifications);
        await(() -> texts(main.findViewById(R.id.flContent)).contains("Request update"));
        String list = texts(main.findViewById(R.id.rvNotifications));
        // The list must show "Request update" above "Safety drill".
        assertTrue(list, list.indexOf("Request update") < list.indexOf("Safety drill"));
        assertTrue(list, list.contains("A fire drill takes place on Friday at 15:00."));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoNotification).getVisibility());
    }

    @Test
    public void badgeIsHiddenWithNoUnreadNotification() {
        MainActivity main = signIn("manager1", "123456");
        // manager1 has no unread notifications. The test waits until the count key exists in the
        // default preferences, so 0 is a stored result and not just the unset default.
        await(() -> android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .contains(Resource.X_UNREAD_NOTIFICATIONS));
        assertEquals(0, DataStatic.getTotalUnreadNotification());
        assertEquals(null, openDrawerAndReadBadge(main));
    }

    /** The badge text, or null while the badge is hidden. */
    private String openDrawerAndReadBadge(MainActivity main) {
        // Without animation: Robolectric draws no frames, so the drawer's slide would never end.
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        elapse(10);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The badge is the first child of the notifications item's action view.
        TextView badge = (TextView) ((android.view.ViewGroup) nav.getMenu().findItem(R.id.nav_notifications)
                .getActionView()).getChildAt(0);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void newerBuildShowsTheNewVersionRowThatOpensTheStore() {
        // The stored version code is lowered to 1, so the server's answer of 38 shows up as a
        // change.
        DataStatic.setLatestVersionCode(1);
        MainActivity main = signIn("employee1", "123456");
        await(() -> DataStatic.getLatestVersionCode() == 38);
        open(main, R.id.nav_setting);
        TextView row = main.findViewById(R.id.tvNewVersion);
        assertTrue(row.isShown());
        assertEquals("A new version is available: 2.7.5 (38)", row.getText().toString());
        main.findViewById(R.id.llAppNewVersion).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=vn.raltetec.clavisnexus"), store.getData());
    }

    @Test
    public void sameBuildShowsNoNewVersionRow() {
        // When the server reports the running build, 37, the new-version row must stay hidden.
        server.setLatestVersion("2.7.4", 37, false);
        DataStatic.setLatestVersionCode(1);
        MainActivity main = signIn("employee1", "123456");
        await(() -> DataStatic.getLatestVersionCode() == 37);
        open(main, R.id.nav_setting);
        assertFalse(main.findViewById(R.id.llAppNewVersion).isShown());
    }

    @Test
    public void requiredUpdateAsksToOpenTheStore() {
        // A required update names the new version in a dialog, and its positive button opens the
        // store page.
        server.setLatestVersion("2.8.0", 40, true);
        MainActivity main = signIn("employee1", "123456");
        await(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().contains("2.8.0 (40)"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        elapse(10);
        assertEquals(Uri.parse("market://details?id=vn.raltetec.clavisnexus"),
                shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void expiredSessionGoesBackToSignIn() {
        MainActivity main = signIn("employee2", "123456");
        // Once sessions expire, the next server call from the notifications section must clear the
        // user and start the login screen.
        server.expireSessions();
        open(main, R.id.nav_notifications);
        await(() -> DataStatic.getCurrentUser() == null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A push as the OneSignal stand-in receives it, with its notification as shown. */
    private Notification push(int id, int action) {
        // The payload puts NOTIFICATION_ID and NOTIFICATION_ACTION_TYPE in additionalData. The
        // tests use action 4 for the payslip section and action 1 for attendance.
        String payload = "{\"notificationID\":\"n-1\",\"title\":\"Payslip ready\",\"body\":\"See your payslip\","
                + "\"additionalData\":{\"NOTIFICATION_ID\":" + id + ",\"NOTIFICATION_ACTION_TYPE\":" + action
                + ",\"NOTIFICATION_OBJECT_TYPE\":1}}";
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(OneSignalNotificationExtender.class,
                new Intent(app, OneSignalNotificationExtender.class).putExtra("json_payload", payload)).create().startCommand(0, 1);
        // The shown notification is looked up under the payload's NOTIFICATION_ID.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void pushBecomesANotificationThatOpensTheAppOnItsSection() {
        MainActivity closed = signIn("employee1", "123456");
        // Sign-in must leave a non-empty push user id.
        assertFalse(MyApplication.getOneSignalUserId().isEmpty());
        stop(closed);
        Notification shown = push(42, 4);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(Resource.CHANNEL_ID));
        assertNotNull(shown);
        assertEquals(Resource.CHANNEL_ID, shown.getChannelId());
        assertEquals("Payslip ready", shadowOf(shown).getContentTitle().toString());
        // The tap's saved intent is launched as the splash screen, which must route the new main
        // screen to the payslip section.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity main = next(launch(SplashScreenActivity.class, tap), MainActivity.class);
        assertEquals(PayslipFragment.class, section(main).getClass());
    }

    @Test
    public void pushTappedAfterAnAutomaticSignInAndHomeOpensTheAppOnItsSection() {
        stop(signIn("employee1", "123456"));
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        stop(next(splash, MainActivity.class));
        Intent tap = shadowOf(push(44, 4).contentIntent).getSavedIntent();
        // The tap targets the splash screen, even after an automatic sign-in.
        assertEquals(new ComponentName(app, SplashScreenActivity.class), tap.getComponent());
        MainActivity main = next(launch(SplashScreenActivity.class, tap), MainActivity.class);
        assertEquals(PayslipFragment.class, section(main).getClass());
    }

    @Test
    public void pushWhileTheAppIsOpenTakesTheOpenScreenToItsSection() throws Exception {
        MainActivity main = signIn("employee1", "123456");
        // Sending the tap while main is open moves that same screen to the attendance section.
        push(43, 1).contentIntent.send();
        elapse(10);
        assertEquals(AttendanceFragment.class, section(main).getClass());
    }

    @Test
    public void pushTappedAfterHomeTakesTheStoppedScreenToItsSection() throws Exception {
        MainActivity main = signIn("employee1", "123456");
        PendingIntent tap = push(45, 1).contentIntent;
        // The push arrives while main is running. Main is then stopped, and the later tap must
        // move the stopped screen.
        stop(main);
        tap.send();
        elapse(10);
        assertEquals(AttendanceFragment.class, section(main).getClass());
    }

    @Test
    public void notificationsOffAreAskedForOnceAtLaunch() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        signIn("employee1", "123456");
        elapse(10);
        String ask = app.getString(R.string.common_allow_notifications);
        // Exactly one dialog that is still showing carries the allow-notifications message, so the
        // prompt is not repeated at launch.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && ask.equals(String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()))).count());
    }

    @Test
    public void splashSetsTheHourlyAlarmThatReachesTheLifeLogReceiver() throws Exception {
        launch(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The splash sets a repeating alarm every hour. Its PendingIntent targets the life-log
        // receiver, and firing it must start the notification extender service.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiverLifeLog.class.getName(), fired.getComponent().getClassName());
        alarm.operation.send();
        elapse(10);
        assertEquals(OneSignalNotificationExtender.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
