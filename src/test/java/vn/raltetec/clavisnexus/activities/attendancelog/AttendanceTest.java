/*
 * Tests the check in/out section. Each test signs in as a seeded employee, opens the attendance
 * fragment from the drawer (with or without a simulated GPS fix), and reads the map, the log lists
 * and the dialogs as plain text. clockAt fixes the test server's clock so recorded times and
 * lateness come out the same on every run. The Geocoder shadow gives every lookup one known
 * address, except at 0,0. tapCheckInAndConfirm and ok drive the confirm dialogs and then idle the
 * main looper, and busy reports a progress dialog still shown over the main screen. The tests
 * cover on-time, late, early-out and back-to-work check-ins, a missing location and an unreachable
 * server.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;

/**
 * Registers the geocoder shadow for every test in this class, so each Geocoder the app creates
 * answers through AddressGeocoder.
 */
@Config(shadows = AttendanceTest.AddressGeocoder.class)
public class AttendanceTest extends AppTestBase {

    /**
     * This address comes back from every lookup with a non-zero position, and tests look for it in
     * log rows and in the late check-in extras.
     */
    static final String ADDRESS = "12 Example Road, Industrial Park";

    /**
     * The device's address lookup: every Geocoder finds {@link #ADDRESS} (Robolectric's own
     * ShadowGeocoder keeps its answer per instance, and the app makes a new Geocoder each time).
     */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (latitude == 0 && longitude == 0) {
                return Collections.emptyList(); // at sea: no address
            }
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, ADDRESS);
            return Collections.singletonList(address);
        }
    }

    private MainActivity main;
    private AttendanceFragment fragment;

    /**
     * Sets the server clock to today's date at hour:minute in the system zone. For example,
     * clockAt(7, 30) makes the next check-in record 07:30. It can be called again mid-test, as the
     * 12:00 then 12:40 tests do.
     */
    private void clockAt(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now().atTime(hour, minute).atZone(zone).toInstant(), zone));
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current wall-clock time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Signs in and opens Check in/out from the drawer, with a GPS fix at the office or none. */
    private void open(String user, boolean fix) {
        // Location permissions are granted before sign-in so the fragment can ask for a position
        // when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fix) {
            // The office fix at 10.7769, 106.7009 is simulated before the fragment opens, so the
            // first location request sees it.
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(10.7769, 106.7009));
        }
        main = signIn(user, "123456");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the drawer's handler directly instead of tapping through the drawer.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_check_in_out));
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof AttendanceFragment);
        fragment = (AttendanceFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (fix) await(() -> map().contains("I am here"));
    }

    /** The rows of a list as a person sees them (the list laid out at once, not on the next frame). */
    private static String rows(RecyclerView list) {
        // Measuring and laying out at exactly 1080x2000 makes the RecyclerView bind its rows now.
        // Otherwise the rows would wait for a frame that never comes, and the text read would be
        // empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return texts(list);
    }

    private String map() {
        // The map's text comes from the child map fragment's view, which holds the camera and
        // marker lines.
        return texts(fragment.getChildFragmentManager().findFragmentById(R.id.map).getView());
    }

    private String logs() {
        return rows(fragment.recyclerViewAttendance);
    }

    private void tapCheckInAndConfirm() {
        fragment.btn_CheckInCheckOut.performClick();
        // The confirm dialog must carry the submit-attendance message before OK is pressed.
        assertEquals(app.getString(R.string.common_confirm_submit_attendance), dialogMessage());
        ok();
    }

    /** Taps OK on the dialog on top. */
    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, so the result is applied before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the day so many days from today in the date picker. */
    private Calendar pickDay(int offset) {
        // Tapping the date row opens the picker. The chosen day comes back so the test can check
        // the header against it.
        fragment.llCurrentTime.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // An offset of -1 gives yesterday and 0 gives today. Calendar.add carries across month and
        // year ends.
        day.add(Calendar.DAY_OF_MONTH, offset);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return day;
    }

    /** Whether a progress dialog is in the way on the main screen. */
    private boolean busy() {
        // Only a ProgressDialog that is still showing and whose context wraps main counts. Dialogs
        // left by other activities, such as the login screen, are ignored.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()
                && ((ContextWrapper) d.getContext()).getBaseContext() == main);
    }

    private int firstRowColour() {
        // The rows are laid out first so child 0 exists before its colour is read.
        logs();
        return ((TextView) fragment.recyclerViewAttendance.getChildAt(0).findViewById(R.id.tv_in_out_description)).getCurrentTextColor();
    }

    @Test
    public void dayLogsAndAnotherDay() {
        open("employee1", false);
        // Both lists must load for today: the attendance check-in at 07:55 and the ID-card
        // check-in at 07:46.
        await(() -> logs().contains("Check in: 07:55") && rows(fragment.recyclerViewIDCardInOut).contains("Check in: 07:46"));
        // The header shows weekday, then day-month-year, in the default locale, and must match
        // today's date.
        assertEquals(new SimpleDateFormat("EEEE, dd-MM-yyyy", Locale.getDefault()).format(new Date()),
                fragment.tvCurrentTime.getText().toString());

        Calendar yesterday = pickDay(-1);
        await(() -> logs().contains("Check out: 17:05") && rows(fragment.recyclerViewIDCardInOut).contains("Check out: 17:04"));
        assertTrue(logs().contains("Check in: 07:52"));
        // The 07:55 row must be gone, which shows yesterday's list replaced today's rather than
        // adding to it.
        assertFalse(logs().contains("07:55"));
        assertEquals(new SimpleDateFormat("EEEE, dd-MM-yyyy", Locale.getDefault()).format(yesterday.getTime()),
                fragment.tvCurrentTime.getText().toString());
    }

    @Test
    public void myPositionOnTheMapWithItsAddress() {
        open("employee1", true);
        String map = map();
        // The first line is the camera at six decimals and zoom 15. The next line is the marker at
        // the same position.
        assertTrue(map, map.startsWith("10.776900, 106.700900 (zoom 15)\nI am here @ 10.776900, 106.700900"));
        // Alpha 1 marks the map toggle as usable with a fix. The no-fix test sees 0.5.
        assertEquals(1f, fragment.imgHideShowMap.getAlpha(), 0f);

        // A new fix: the refresh icon puts the marker and the camera there.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(10.8, 106.65));
        fragment.imgRefresh.performClick();
        // After refresh, both the camera line and the marker line must move to the new fix.
        await(() -> map().startsWith("10.800000, 106.650000 (zoom 15)") && map().contains("I am here @ 10.800000, 106.650000"));

        // Hiding the map also hides the check button, and the second tap brings both back.
        fragment.imgHideShowMap.performClick();
        assertEquals(View.GONE, fragment.llLayoutMaps.getVisibility());
        assertEquals(View.GONE, fragment.btn_CheckInCheckOut.getVisibility());
        fragment.imgHideShowMap.performClick();
        assertEquals(View.VISIBLE, fragment.llLayoutMaps.getVisibility());
        assertEquals(View.VISIBLE, fragment.btn_CheckInCheckOut.getVisibility());
    }

    @Test
    public void noMobileAttendanceHidesMapAndButton() {
        open("employee3", true);
        // For employee3, the map and the check button stay hidden even though a fix exists.
        assertEquals(View.GONE, fragment.llLayoutMaps.getVisibility());
        assertEquals(View.GONE, fragment.btn_CheckInCheckOut.getVisibility());
    }

    @Test
    public void checkInOnTimeIsSavedAndReloaded() {
        // A 07:30 check-in counts as on time, so its row text is black.
        clockAt(7, 30);
        open("employee2", true);
        tapCheckInAndConfirm();
        await(() -> logs().contains("Check in: 07:30"));
        assertEquals(app.getString(R.string.common_save_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(logs().contains(ADDRESS));
        assertEquals(Color.BLACK, firstRowColour());

        // Yesterday's late check-in is red; back on today, the on-time row is not.
        pickDay(-1);
        await(() -> logs().contains("Check in: 08:12"));
        // Yesterday's seeded 08:12 check-in is late and is drawn in red_500.
        assertEquals(app.getColor(R.color.red_500), firstRowColour());
        pickDay(0);
        await(() -> logs().contains("Check in: 07:30"));
        assertEquals(Color.BLACK, firstRowColour());
    }

    @Test
    public void lateCheckInAsksForAReason() {
        // A 10:00 check-in is late, so instead of saving, the app starts RegisterLateInActivity
        // with the address and coordinates as extras.
        clockAt(10, 0);
        open("employee2", true);
        tapCheckInAndConfirm();
        // The one-slot array lets the lambda keep the intent. getNextStartedActivity removes it
        // from the queue, so it is read only once.
        Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RegisterLateInActivity.class.getName(), sent[0].getComponent().getClassName());
        assertEquals(ADDRESS, sent[0].getStringExtra("X_MOBILE_LOCATION"));
        // The latitude travels as the string "10.7769", not as a number.
        assertEquals("10.7769", sent[0].getStringExtra("X_MOBILE_LOCATION_LATITUDE"));

        // Submit before the reasons have arrived: none is chosen.
        ActivityController<RegisterLateInActivity> controller =
                Robolectric.buildActivity(RegisterLateInActivity.class, sent[0]).create().start().resume();
        RegisterLateInActivity late = controller.get();
        late.findViewById(R.id.btn_submit_request).performClick();
        assertEquals(app.getString(R.string.request_required_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(late.isFinishing());

        controller.visible();
        // After visible() the spinner fills to four entries, and index 1 must be the breakdown
        // reason.
        await(() -> late.spinnerReason.getCount() == 4);
        late.spinnerReason.setSelection(1);
        assertEquals("Vehicle breakdown", late.spinnerReason.getSelectedItem().toString());
        late.findViewById(R.id.btn_submit_request).performClick();
        await(late::isFinishing);
        assertEquals(app.getString(R.string.common_save_successfully), ShadowToast.getTextOfLatestToast());
        // The fragment reloads on the broadcast: the late check-in now counts as valid.
        AttendanceLogAdapter adapter = (AttendanceLogAdapter) fragment.recyclerViewAttendance.getAdapter();
        // After the broadcast reload, the adapter must hold exactly one row, and that row must
        // count as a valid shift.
        await(() -> adapter.mValues.size() == 1 && adapter.mValues.get(0).isValidShift());
        assertTrue(logs().contains("Check in: 10:00"));
    }

    @Test
    public void earlyOutThenBackToWorkEarly() {
        // With employee1 at 12:00, the tap records a check-out and the early check-out toast.
        clockAt(12, 0);
        open("employee1", true);
        tapCheckInAndConfirm();
        await(() -> logs().contains("Check out: 12:00"));
        assertEquals(app.getString(R.string.check_out_early), ShadowToast.getTextOfLatestToast());

        // Forty minutes later, the same button asks to go back to work early, and OK records a
        // check-in at 12:40.
        clockAt(12, 40);
        tapCheckInAndConfirm();
        await(() -> app.getString(R.string.go_back_to_work_early).equals(dialogMessage()));
        ok();
        await(() -> logs().contains("Check in: 12:40"));
        assertEquals(app.getString(R.string.common_save_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALocationTheCheckInGoesOnAfterAsking() {
        clockAt(7, 30);
        open("employee2", false);
        // Without a fix, the map toggle is dimmed to 0.5.
        assertEquals(0.5f, fragment.imgHideShowMap.getAlpha(), 0f);
        tapCheckInAndConfirm();
        // After the submit confirm, a second dialog asks to continue without a location, and OK
        // sends the check-in anyway.
        assertEquals(app.getString(R.string.common_no_get_location_confirm_continue), dialogMessage());
        ok();
        await(() -> logs().contains("Check in: 07:30"));
        // Sent without an address: the row shows the app's fallback.
        assertTrue(logs().contains("Example Trading Company"));
    }

    @Test
    public void refreshWithoutAFixOrAnAddressEndsItsWait() {
        open("employee1", false);
        // The initial load and its progress dialog must finish first, so busy() reflects only the
        // refresh.
        await(() -> logs().contains("Check in: 07:55") && !busy());
        fragment.imgRefresh.performClick();
        // Refreshing with no fix must end its wait once the queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(busy());

        // A fix at sea has no address: one more fix is asked for, and then no more.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(0, 0));
        fragment.imgRefresh.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs at most 50 tasks. A refresh that kept asking for fixes would never let the
        // looper go idle, and the next assertion would fail.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // Splitting on the marker text and subtracting one counts the 0,0 marker lines. Two means
        // the first fix plus exactly one retry.
        assertEquals(2, map().split("I am here @ 0.000000").length - 1);
        assertEquals(0.5f, fragment.imgHideShowMap.getAlpha(), 0f);
        assertFalse(busy());
    }

    @Test
    public void aCheckInOrBackToWorkThatCannotReachTheServerEndsItsWait() {
        clockAt(12, 0);
        open("employee1", true);
        tapCheckInAndConfirm();
        await(() -> logs().contains("Check out: 12:00") && !busy());
        clockAt(12, 40);
        tapCheckInAndConfirm();
        await(() -> app.getString(R.string.go_back_to_work_early).equals(dialogMessage()));
        // The server stops after the back-to-work prompt appears but before OK. Both that request
        // and the following plain check-in fail, and each must still clear its progress dialog.
        server.stop();
        ok();
        await(() -> !busy());
        tapCheckInAndConfirm();
        await(() -> !busy());
    }
}
