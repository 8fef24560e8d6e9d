/*
 * Covers the employee's request section: the type list opening its four forms, submitting leave,
 * overtime and remote requests, form checks, the pending list's refresh and cancel, and the
 * history filters. form() opens the section once per test and taps a type row to start a form. The
 * date, time and spinner helpers wait for server calls, so the values shown already reflect
 * replies. Camera and gallery apps are faked with resolve infos for their intents, and for the
 * gallery with a content provider that maps any Uri to a PNG file. Saved data is read back through
 * direct API calls in myLeave().
 */
package vn.raltetec.clavisnexus.activities.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import javax.imageio.ImageIO;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.request.leave.LeaveRequestActivity;
import vn.raltetec.clavisnexus.activities.request.overtime.OvertimeActivity;
import vn.raltetec.clavisnexus.activities.request.remote.RemoteActivity;
import vn.raltetec.clavisnexus.activities.request.stop_working.StopWorkingActivity;
import vn.raltetec.clavisnexus.model.AbsentEmployee;
import vn.raltetec.clavisnexus.model.RegistrationRequestModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Utils;

/** Request types, leave / overtime / remote / stop-working forms, pending list, history. */
public class RequestsTest extends RequestTestBase {

    /**
     * Start day of every request the tests submit: five days after today, in the system zone when
     * turned into epoch seconds.
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(5);
    /**
     * Authority under which the Gallery provider is registered; the Uri returned as the picked
     * image uses it.
     */
    private static final String GALLERY = "test.gallery";
    /**
     * Static, so the provider instance Robolectric builds can reach the file; it must be set
     * before the provider is queried.
     */
    static File galleryPhoto;

    /** A gallery app: its content Uris resolve to a file through the "_data" column. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Whatever the Uri, projection or selection, each query returns one row whose "_data"
            // column holds the file's path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{galleryPhoto.getPath()});
            return c;
        }
        /**
         * Every Uri reports itself as a PNG image; the write methods do nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivity main;

    @Before
    public void permissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private <T extends Activity> T form(int type, Class<T> screen) {
        // main is created on the first call only, so several form() calls in one test share one
        // MainActivity; the started form is obtained through next with the expected class.
        if (main == null) main = open("employee1", R.id.nav_main_request);
        tap(row(main.findViewById(R.id.list_request_type), type));
        return next(main, screen);
    }

    private void app(String action, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        Intent intent = new Intent(action);
        if (action.equals(Intent.ACTION_GET_CONTENT)) intent.setType("image/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static File png(File file) throws Exception {
        // Writes a real 40 by 30 PNG, so the file can be decoded as an image and has a nonzero
        // size.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Start 08:00 and end 17:00 on DAY. */
    private void times(Activity form) {
        // The date is picked first so that the start and end times apply to DAY.
        pickDate(form.findViewById(R.id.from_Date), DAY);
        pickTime(form.findViewById(R.id.from_Time), 8, 0);
        pickTime(form.findViewById(R.id.to_Time), 17, 0);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private RecyclerView pending() {
        return main.findViewById(R.id.list_request_pending);
    }

    private String pendingTexts() {
        // The pending list after a submit: the three existing requests plus the new one, joined
        // into one text.
        return String.join("", rows(pending(), 4));
    }

    private List<AbsentEmployee> myLeave() throws Exception {
        // FromTime and ToTime of 0 with RequestType 1 and status "-1" list the user's leave
        // requests; callers take index 0 as the request just saved or changed.
        RegistrationRequestModel m = (RegistrationRequestModel) Utils.Deserialize(call(new RestService(app).getApiEmployeeService()
                .GetRequestList(body("FromTime", 0, "ToTime", 0, "RequestType", 1, "Status", "-1"))).getRetData(),
                RegistrationRequestModel.class);
        return m.ABSENT_DATA;
    }

    /** Drags the list down from its top, as a person pulls to refresh. */
    private void pull(SwipeRefreshLayout layout) throws Exception {
        // A synthetic drag starts 10 pixels from the top at mid-width, then moves ten times by 60
        // pixels at 10 ms steps to y 610 and lifts at 120 ms; the 600-pixel pull must set the
        // layout refreshing.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(layout.isRefreshing());
        // The layout calls its listener when the spinner's settle animation ends, which happens as
        // the screen draws; Robolectric draws nothing, so the listener is called here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void eachRequestTypeOpensItsForm() {
        main = open("employee1", R.id.nav_main_request);
        // Each row's text ends with a newline, and the four types run from Leave to Stop working;
        // each form() then taps one row and checks which form starts.
        String[] types = rows(main.findViewById(R.id.list_request_type), 4);
        assertEquals("Leave\n", types[0]);
        assertEquals("Stop working\n", types[3]);
        form(0, LeaveRequestActivity.class);
        form(1, OvertimeActivity.class);
        form(2, RemoteActivity.class);
        form(3, StopWorkingActivity.class);
    }

    @Test
    public void leaveWithCameraPhotoIsSavedAndListedAsPending() throws Exception {
        app(MediaStore.ACTION_IMAGE_CAPTURE, "camera");
        LeaveRequestActivity leave = form(0, LeaveRequestActivity.class);
        Spinner types = leave.findViewById(R.id.spinner_leave_type);
        // The leave types come from the server, so the spinner is awaited until it holds four
        // entries.
        await(() -> types.getCount() == 4);
        assertEquals("Remaining annual leave: 12 day(s)", text(leave, R.id.tv_remaining_days));
        tap(leave.findViewById(R.id.imgButtonInfo));
        // The info button shows the selected type's name and description, separated by a blank
        // line.
        assertEquals("Annual leave\n\nPaid annual leave", alert());
        times(leave);
        type(leave, R.id.remarks, "Wedding");
        tap(leave.findViewById(R.id.image_view_attach));
        ShadowActivity.IntentForResult chooser = shadowOf(leave).getNextStartedActivityForResult();
        // The photo is written to profile_fragment.png in the app's external files folder before
        // the camera result comes back with no data, so the form takes its attachment from that
        // file.
        png(new File(leave.getExternalFilesDir(""), "profile_fragment.png"));
        shadowOf(leave).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        tap(leave.findViewById(R.id.btn_submit_request));
        await(leave::isFinishing);
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(pendingTexts().contains("Purpose: Wedding"));
        AbsentEmployee saved = myLeave().get(0);
        // The stored start is DAY at 08:00 in the system zone, as epoch seconds.
        assertEquals(DAY.atTime(8, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), (long) saved.FromTime);
        assertEquals("profile_fragment.png", saved.ProofAttachments.get(0).OriginalName);
        assertTrue(saved.ProofAttachments.get(0).FileSize > 0);
    }

    @Test
    public void outOfStoneLeaveEndsAWeekAfterItsStartAndTakesAGalleryPhoto() throws Exception {
        app(Intent.ACTION_GET_CONTENT, "gallery");
        galleryPhoto = png(new File(app.getCacheDir(), "IMG_0001.png"));
        Robolectric.buildContentProvider(Gallery.class).create(GALLERY);
        LeaveRequestActivity leave = form(0, LeaveRequestActivity.class);
        Spinner types = leave.findViewById(R.id.spinner_leave_type);
        await(() -> types.getCount() == 4);
        select(types, 3);
        pickTime(leave.findViewById(R.id.from_Time), 8, 0);
        // The time is picked before the date: choosing the start date of an out-of-stone leave
        // (type 3) sets the end a week later at the same 08:00.
        pickDate(leave.findViewById(R.id.from_Date), DAY);
        assertEquals(DAY.plusDays(7).toString(), text(leave, R.id.to_Date));
        assertEquals("08:00", text(leave, R.id.to_Time));
        tap(leave.findViewById(R.id.image_view_attach));
        // The gallery result carries a content Uri under GALLERY, which the provider maps to
        // IMG_0001.png; that name must be kept as the attachment's original name.
        shadowOf(leave).receiveResult(shadowOf(leave).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + GALLERY + "/images/1")));
        tap(leave.findViewById(R.id.btn_submit_request));
        await(leave::isFinishing);
        AbsentEmployee saved = myLeave().get(0);
        assertEquals("Out of stone leave", saved.LeaveDayName);
        // A week is 7 × 86400 = 604800 seconds; the one-hour tolerance allows for a
        // daylight-saving change within the week.
        assertEquals(7 * 86400, saved.ToTime - saved.FromTime, 3600);
        assertEquals("IMG_0001.png", saved.ProofAttachments.get(0).OriginalName);
    }

    @Test
    public void formsNeedATypeAndAnEndAfterTheStart() {
        LeaveRequestActivity leave = form(0, LeaveRequestActivity.class);
        await(() -> ((Spinner) leave.findViewById(R.id.spinner_leave_type)).getCount() == 4);
        // Submitting with the default times fails the end-after-start check.
        tap(leave.findViewById(R.id.btn_submit_request));
        assertEquals("The end time must be after the start time", alert());
        // With the server stopped, the forms opened next cannot load their type lists; alert()
        // waits out the remote form's error dialog.
        server.stop();
        RemoteActivity remote = form(2, RemoteActivity.class);
        alert();
        tap(remote.findViewById(R.id.btn_submit_request));
        // With no type loaded, submitting is refused with a toast before any time check.
        assertEquals("Please choose a remote work type", ShadowToast.getTextOfLatestToast());
        LeaveRequestActivity noTypes = form(0, LeaveRequestActivity.class);
        tap(noTypes.findViewById(R.id.btn_submit_request));
        assertEquals("Please choose a leave type", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overtimeIsSavedAndListedAsPending() {
        OvertimeActivity overtime = form(1, OvertimeActivity.class);
        times(overtime);
        type(overtime, R.id.remarks, "Year-end stock count");
        tap(overtime.findViewById(R.id.btn_submit_request));
        await(overtime::isFinishing);
        // A pending overtime row shows its start as "DD-MM-YYYY 08:00" under the title.
        assertTrue(pendingTexts().contains(String.format("Overtime\nTime: %02d-%02d-%d 08:00",
                DAY.getDayOfMonth(), DAY.getMonthValue(), DAY.getYear())));
        assertTrue(pendingTexts().contains("Purpose: Year-end stock count"));
    }

    @Test
    public void remoteWorkOfAChosenTypeIsSavedAndListedAsPending() {
        RemoteActivity remote = form(2, RemoteActivity.class);
        Spinner types = remote.findViewById(R.id.spinner_remote_type);
        // Three remote types come from the server; position 1 is Customer site.
        await(() -> types.getCount() == 3);
        select(types, 1);
        tap(remote.findViewById(R.id.imgButtonInfo));
        assertEquals("Customer site\n\nWorking at a customer's site", alert());
        times(remote);
        tap(remote.findViewById(R.id.btn_submit_request));
        await(remote::isFinishing);
        assertTrue(pendingTexts().contains("Customer site\n"));
    }

    @Test
    public void stopWorkingFormOffersReasonsAndPickers() {
        StopWorkingActivity stop = form(3, StopWorkingActivity.class);
        Spinner reasons = stop.findViewById(R.id.spinner_stopwork_reason);
        // The four stop-working reasons are available as soon as the form starts, without waiting
        // for the server, and the first one is selected.
        assertEquals(4, reasons.getCount());
        assertEquals("End of contract", reasons.getSelectedItem());
        select(reasons, 2);
        assertEquals("Termination of contract by employer", reasons.getSelectedItem());
        pickDate(stop.findViewById(R.id.to_Date), DAY);
        assertEquals(DAY.toString(), text(stop, R.id.to_Date));
        pickTime(stop.findViewById(R.id.from_Time), 7, 30);
        assertEquals("07:30", text(stop, R.id.from_Time));
    }

    @Test
    public void pendingListPullsToRefreshAndCancelsARequest() throws Exception {
        main = open("employee1", R.id.nav_main_request);
        rows(pending(), 3);
        // Registers overtime directly through the API, as another device would, from 18:00 to
        // 20:00 on DAY; the list shows it only after a refresh.
        call(new RestService(app).getApiEmployeeService().RegisterOT(body("FromTime", DAY.atTime(18, 0)
                .atZone(ZoneId.systemDefault()).toEpochSecond(), "ToTime", DAY.atTime(20, 0)
                .atZone(ZoneId.systemDefault()).toEpochSecond(), "Reason", "Sent from the tablet")));
        pull(main.findViewById(R.id.layout_refresh_list_request_pending));
        // After the pull, the new request is the second of four rows; action1 on it cancels it,
        // and the list goes back to three rows.
        assertTrue(rows(pending(), 4)[1].contains("Sent from the tablet"));
        tap(row(pending(), 1).findViewById(R.id.action1));
        assertTrue(!String.join("", rows(pending(), 3)).contains("Sent from the tablet"));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Turning the phone on the requests section: its lists are restored with it, not without a place. */
    @Test
    public void turningThePhoneOnTheRequestsSection() {
        main = open("employee1", R.id.nav_main_request);
        rows(pending(), 3);
        // recreate() rebuilds the activity as a rotation would; the restored activity must keep
        // running instead of finishing.
        main = recreate(main);
        settle();
        assertTrue(!main.isFinishing());
    }

    @Test
    public void cancelIsRefusedOnceTheRequestIsNoLongerPending() throws Exception {
        main = open("employee1", R.id.nav_main_request);
        rows(pending(), 3);
        AbsentEmployee leave = myLeave().get(0);
        // The first leave request is cancelled directly, so the list still shows a row the server
        // no longer counts as pending.
        call(new RestService(app).getApiEmployeeService().CancelRequest(body("Id", leave.Id, "RequestType", 1)));
        tap(row(pending(), 0).findViewById(R.id.action1));
        // Cancelling from the list is then refused with the server's message, and the pending list
        // still holds three rows.
        assertEquals("Only a pending request can be cancelled; this one is cancelled", alert());
        rows(pending(), 3);
    }

    @Test
    public void historyFiltersByTypeStatusAndDays() {
        main = open("employee1", R.id.nav_main_request);
        tap(main.findViewById(R.id.history));
        View history = main.findViewById(R.id.fl_history);
        RecyclerView list = history.findViewById(R.id.list_request_pending);
        // The history lists eight requests, the last a customer-site one.
        assertTrue(rows(list, 8)[7].startsWith("Customer site\n"));
        // Type position 2 keeps the three overtime rows and sets the title; status position 3
        // keeps a single unpaid leave.
        select(history.findViewById(R.id.spinner_leave_type), 2);
        for (String row : rows(list, 3)) assertTrue(row.startsWith("Overtime\n"));
        assertEquals("Overtime", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        select(history.findViewById(R.id.spinner_leave_type), 0);
        rows(list, 8);
        select(history.findViewById(R.id.spinner_status), 3);
        assertTrue(rows(list, 1)[0].startsWith("Unpaid leave\n"));
        select(history.findViewById(R.id.spinner_status), 0);
        rows(list, 8);
        LocalDate sick = LocalDate.now().minusDays(10);
        // A one-day range ten days back holds only the sick leave.
        pickDate(history.findViewById(R.id.from_Date), sick);
        pickDate(history.findViewById(R.id.to_Date), sick);
        assertTrue(rows(list, 1)[0].startsWith("Sick leave\n"));
    }
}
