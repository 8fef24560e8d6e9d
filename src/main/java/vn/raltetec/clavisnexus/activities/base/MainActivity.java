/*
 * Hosts the navigation drawer and swaps one fragment at a time into the flContent container.
 * onCreate registers the receiver and builds the drawer and badge. It starts a background fetch of
 * the latest version and notifications, asks for notification permission, and then opens either
 * the screen named by launch extras or the profile page. Drawer taps, launch extras and
 * GO_TO_NOTIFICATION broadcasts all end in goToNavigationMenu. isOpenFromSetting links the
 * permission dialog to onResume, so returning from settings with notifications on relaunches
 * through the splash screen.
 */
package vn.raltetec.clavisnexus.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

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
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

import xaf.clean.materialbadge.BadgedView;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The value is the fixed prefix followed directly by the simple class name, so it ends in
     * GO_TO_NOTIFICATIONMainActivity. A sender must use this constant for the filter below to
     * match.
     */
    public static final String GO_TO_NOTIFICATION = "vn.raltetec.clavisnexusGO_TO_NOTIFICATION"
            + MainActivity.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;
    /**
     * Created once in onCreate and reused. goToPageFromNotification shows it and dismisses it
     * around one synchronous fragment switch.
     */
    private ProgressDialog progressDialog;

    /**
     * Set when the user taps Yes in the permission prompt, then read and cleared by
     * checkAllowNotification on the next resume.
     */
    private boolean isOpenFromSetting = false;
    /**
     * True for two seconds after a first back press, and a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Null until initNavigation finds the notification item's action view, and
     * setNotificationBadgeCount does nothing while it is null.
     */
    private BadgedView mCountNotification;
    private BroadcastReceiver receiver;
    private AlertDialog alertAllowNotification;
    private Thread myThreadLoadBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        mContext = this;
        mActivity = this;
        progressDialog = Utils.createProgressDialog(mContext);

        // register broadcast receiver
        registerReceiver();

        initNavigation();

        // Both fetches run off the main thread, and onCreate goes on to pick the first page
        // without waiting for them.
        myThreadLoadBackground = new Thread() {
            @Override
            public void run() {
                // load latest version in background
                Utils.getLatestVersion(mActivity, true);

                // load notifications in background
                Utils.getNotifications(mActivity, true);
            }
        };
        myThreadLoadBackground.start();

        // check allow notifications
        checkAllowNotification();

        // check if opening application from notification then go to corresponding screen
        int id = getIntent().getIntExtra("NOTIFICATION_ID", 0);
        int action = getIntent().getIntExtra("NOTIFICATION_ACTION_TYPE", 0);
        int object = getIntent().getIntExtra("NOTIFICATION_OBJECT_TYPE", 0);

        // An id of 0, which is also the default when the extra is missing, means there is no
        // notification. For example, id 5 with the Payslip action opens PayslipFragment, while id
        // 0 opens the profile whatever the action is.
        if (id > 0)
            goToPageFromNotification(id, action, object);
        else // open default page
            goToNavigationMenu(R.id.nav_profile);
    }

    /**
     * Chooses the drawer entry from the action type alone, and any value not matched below opens
     * the notifications list. The finally block dismisses the progress dialog even when navigation
     * throws.
     */
    private void goToPageFromNotification(int id, int action, int object) {
        try {
            progressDialog.show();

            // go to corresponding screen
            if (action == Resource.NotificationActionType.Attendance.getValue()) {
                goToNavigationMenu(R.id.nav_check_in_out);
            } else if (action == Resource.NotificationActionType.Notification.getValue()) {
                goToNavigationMenu(R.id.nav_notifications);
            } else if (action == Resource.NotificationActionType.Request.getValue()) {
                goToNavigationMenu(R.id.nav_main_request);
            } else if (action == Resource.NotificationActionType.Payslip.getValue()) {
                goToNavigationMenu(R.id.nav_payslip);
            } else {
                goToNavigationMenu(R.id.nav_notifications);
            }
        } catch (Exception ex) {
            Utils.log("This is error: " + ex.getMessage());
        } finally {
            progressDialog.dismiss();
        }
    }

    /**
     * Any exception while wiring the drawer is logged and swallowed so the activity still opens.
     * Steps after the failing one are skipped, and that can leave mCountNotification null.
     */
    protected void initNavigation() {

        try {
            // toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // navigation
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle =
                    new ActionBarDrawerToggle(
                            this,
                            drawer,
                            toolbar,
                            R.string.navigation_drawer_open,
                            R.string.navigation_drawer_close) {
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                        }

                        public void onDrawerOpened(View drawerView) {
                            super.onDrawerOpened(drawerView);
                            // Reads the count from DataStatic each time the drawer opens, so
                            // counts loaded by the background thread appear without being pushed
                            // here.
                            setNotificationBadgeCount(DataStatic.getTotalUnreadNotification());
                        }
                    };
            drawer.addDrawerListener(toggle);
            // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
            // Registering the toggle as a listener keeps the icon in step afterwards.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // A null tint list stops the view from tinting icons itself, so the color filters
            // below decide each icon's color.
            navigationView.setItemIconTintList(null);

            // Each entry tinted below gets the primary color except sign-out, which gets red.
            int color = mContext.getResources().getColor(R.color.colorPrimary);
            navigationView.getMenu().findItem(R.id.nav_profile)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_main_request)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_check_in_out)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_payslip)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_request_management)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_notifications)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_setting)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_signout)
                    .getIcon().setColorFilter(mContext.getResources().getColor(R.color.red_700), PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_sos)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            navigationView.getMenu().findItem(R.id.nav_privacy_policy)
                    .getIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            // notification badge
            mCountNotification = (BadgedView) navigationView.getMenu().findItem(
                    R.id.nav_notifications).getActionView();
            // The badge starts hidden, and real counts appear when the drawer opens.
            setNotificationBadgeCount(0);

        } catch (Exception ex) {
            Log.e(MainActivity.class.getSimpleName(), ex.getMessage());
        }
    }

    /**
     * A positive counter shows as decimal text, so 3 shows "3". Zero or a negative count empties
     * the badge and hides it.
     */
    private void setNotificationBadgeCount(int counter) {
        try {
            if (mCountNotification != null) {
                if (counter > 0) {
                    mCountNotification.setBadgeVisible(true);
                    mCountNotification.setBadgeText(counter + "");
                } else {
                    mCountNotification.setBadgeText("");
                    mCountNotification.setBadgeVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path returns true, which tells NavigationView to mark the tapped item as selected.
     * Sign-out clears the session through DataStatic and hands over to LoginActivity before the
     * user check below.
     */
    private boolean goToNavigationMenu(int menuId) {
        BaseFragment fragment = null;

        if (menuId == R.id.nav_main_request) {
            fragment = new MainRequestFragment();
            setTitle(R.string.main_request);
        } else if (menuId == R.id.nav_payslip) {
            fragment = new PayslipFragment();
            setTitle(R.string.payslip);
        } else if (menuId == R.id.nav_check_in_out) {
            fragment = new AttendanceFragment();
            setTitle(R.string.check_in_out);
        } else if (menuId == R.id.nav_request_management) {
            fragment = new RequestManagementMainFragment();
            setTitle(R.string.request_management);
        } else if (menuId == R.id.nav_lucida_mfg) {
            fragment = new LucidaManufacturingFragment();
            setTitle(R.string.lucida_mfg);
        } else if (menuId == R.id.nav_notifications) {
            fragment = new NotificationFragment();
            setTitle(R.string.notification);
        } else if (menuId == R.id.nav_setting) {
            fragment = new SettingFragment();
            setTitle(R.string.setting);
        } else if (menuId == R.id.nav_signout) {
            DataStatic.logOut(this);

            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();

            return true;
        } else if (menuId == R.id.nav_profile) {
            fragment = new ProfileFragment();
            setTitle(R.string.profile);
        } else if (menuId == R.id.nav_sos) {
            fragment = new SOSFragment();
            setTitle(R.string.sos);
        } else if (menuId == R.id.nav_privacy_policy) {
            fragment = new PrivacyPolicyFragment();
            setTitle(R.string.privacy_policy);
        }

        // Runs after the fragment is built but before it is attached. With no current user, the
        // chosen page is dropped and the app restarts at the splash screen.
        if (DataStatic.getCurrentUser() == null) {
            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
            finish();
            return true;
        }

        // commitAllowingStateLoss lets the switch go through even after state was saved, for
        // example when a broadcast arrives while the activity is stopped. The change is then lost
        // if the activity is recreated. An id that matches no branch keeps the current fragment
        // but still closes the drawer.
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();

        // ask again if notifications are disabled
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled())
            buildAlertMessageAllowNotification();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Runs at creation and on every resume. Only a resume that follows a Yes in the prompt can
     * find isOpenFromSetting set.
     */
    private void checkAllowNotification() {
        try {
            boolean permissionEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (!permissionEnabled) {
                // request allow
                buildAlertMessageAllowNotification();
            } else if (isOpenFromSetting) {
                // reload screen if open from notification setting and switch to allow notification

                // reset status
                isOpenFromSetting = false;

                // restart through the splash screen
                Intent i = new Intent(mContext, SplashScreenActivity.class);
                startActivity(i);
                finish();
            }
        } catch (Exception ex) {
            // Errors go to Utils.checkError instead of escaping the lifecycle callback.
            Utils.checkError(mActivity, ex.getMessage(), 0);
        }
    }

    private void buildAlertMessageAllowNotification() {
        // One prompt at a time: onCreate, the first navigation and onResume all ask at launch.
        if (alertAllowNotification != null && alertAllowNotification.isShowing()) {
            return;
        }
        // Not cancelable, so the back key or an outside tap cannot close it, and only Yes or No
        // does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.common_allow_notifications))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        dialog.cancel();

                        // set open from setting to reload activity
                        isOpenFromSetting = true;

                        // open setting
                        Utils.openNotificationSetting(mContext);
                    }
                })
                .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        // Keeping the dialog lets the isShowing check above find it on the next call.
        alertAllowNotification = builder.create();
        alertAllowNotification.show();
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(GO_TO_NOTIFICATION)) {
                    // With no extras, an empty bundle is used, so each value reads its 0 default.
                    Bundle bundle = intent.getExtras() != null ? intent.getExtras() : Bundle.EMPTY;

                    int id = bundle.getInt("NOTIFICATION_ID", 0);
                    int action = bundle.getInt("NOTIFICATION_ACTION_TYPE", 0);
                    int object = bundle.getInt("NOTIFICATION_OBJECT_TYPE", 0);

                    // Dynamically registered receivers are called on the main thread by default,
                    // so the fragment switch and the dialog can run directly here.
                    goToPageFromNotification(id, action, object);
                }
            }
        };

        // Registered here and released in onDestroy, so broadcasts reach this activity for its
        // whole lifetime, including while it is stopped. Only senders holding the app's own
        // signature permission, that is this app, reach it.
        registerReceiver(receiver, new IntentFilter(GO_TO_NOTIFICATION),
                getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // check allow notifications again when coming back
        checkAllowNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy before the field was set. The catch absorbs the
        // exception unregisterReceiver throws for a receiver that is not registered.
        try {
            // unregister broadcast receiver
            if (receiver != null) unregisterReceiver(receiver);
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, like the other activities that report to
        // DataStatic.
        DataStatic.activityStarted(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        DataStatic.activityStopped(mActivity);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, a back press only closes it and does not arm the exit flag.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // For example, a press at 0 ms shows the toast and arms the flag. A second press at
            // 1500 ms, before the 2000 ms reset, finishes the activity and ends the whole process
            // with System.exit(0). A press at 2500 ms only arms the flag again.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                System.exit(0);
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.common_press_back_exit_application, Toast.LENGTH_SHORT).show();

            // The Handler binds to the calling thread's looper, which is the main thread here, so
            // the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Drawer taps go through the same switch as notification extras and broadcasts, so all
        // three share the user check and the drawer closing.
        return goToNavigationMenu(item.getItemId());
    }
}
