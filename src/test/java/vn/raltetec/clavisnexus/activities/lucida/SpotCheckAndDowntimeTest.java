/*
 * Runs the spot-check and downtime tabs of the manufacturing section under Robolectric, against a
 * test server whose data decides the row counts and texts checked here. Spot-check tests open a
 * session with two of four stones checked through openHalfCheckedSession; downtime tests open a
 * go-out's stone list from the downtime tab. Stones are marked by hand through the remark dialog
 * or by scanning, with the list screens stopped while the scanner covers them and restarted
 * afterwards so they reload. Other tests check that one scan sends one call after screens come
 * back, that failed calls end their waits, that the server clock drives downtime durations, and
 * that turning the phone keeps the section.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.scanner.FullScreenScannerFragmentActivity;
import vn.raltetec.clavisnexus.utilities.DataStatic;

/** Manufacturing: spot check and downtime. */
public class SpotCheckAndDowntimeTest extends LucidaTestBase {

    /**
     * Expects three sessions with row 1 at two checked stones, opens it, and waits for its four
     * stones; the null check keeps the wait going while the new screen has no list yet.
     */
    private SpotCheckVerifyActivity openHalfCheckedSession(MainActivity main) {
        await(() -> list(main).getChildCount() == 3);
        assertTrue(rowText(main, 1).contains("Checked stones: 2"));
        row(main, 1).findViewById(R.id.card_view).performClick();
        SpotCheckVerifyActivity verify = next(main, SpotCheckVerifyActivity.class);
        await(() -> list(verify) != null && list(verify).getChildCount() == 4);
        return verify;
    }

    /** Spot check by hand: the remark dialog refuses an empty remark. */
    @Test
    public void checkStoneByHandWithRemark() {
        SpotCheckVerifyActivity verify = openHalfCheckedSession(openTab("employee1", R.id.iLucidaSpotCheck));
        String mark = verify.getString(R.string.lucida_mark_as_checked);
        // Row 2, SC22003, still shows the mark-as-checked label, so it is not yet checked.
        assertTrue(rowText(verify, 2).startsWith("SC22003\n") && rowText(verify, 2).contains(mark));

        // An empty remark sends no call, as no progress dialog shows; the second try with text
        // does, and the row then shows the remark without the label.
        row(verify, 2).findViewById(R.id.action1).performClick();
        remark("");
        assertFalse(waiting());
        row(verify, 2).findViewById(R.id.action1).performClick();
        remark("chipped girdle");
        awaitReply();
        await(() -> rowText(verify, 2).contains("Remark: chipped girdle"));
        assertFalse(rowText(verify, 2).contains(mark));
    }

    /** Spot check by scan: an unknown code is ignored; the last stone completes the session and closes the scanner. */
    @Test
    public void checkStonesByScanCompletesTheSession() {
        MainActivity main = openTab("employee1", R.id.iLucidaSpotCheck);
        SpotCheckVerifyActivity verify = openHalfCheckedSession(main);
        // Both list screens are stopped so the scanner covers them, as on a device.
        stop(main);
        FullScreenScannerFragmentActivity scanner = openScanner(verify);
        stop(verify);

        // SC99999 is unknown and sends nothing; SC22003 is checked and the scanner stays open;
        // sc22004, in lower case, is the last unchecked stone, and checking it finishes the
        // scanner and leaves no label in the list.
        scan(scanner, "SC99999");
        assertFalse(waiting());
        scan(scanner, "SC22003");
        awaitReply();
        assertFalse(scanner.isFinishing());
        scan(scanner, "sc22004");
        awaitReply();
        assertTrue(scanner.isFinishing());
        assertFalse(texts(list(verify)).contains(verify.getString(R.string.lucida_mark_as_checked)));

        // After the restart the session row counts 4 checked stones: the 2 from before plus the 2
        // scanned.
        restart(main);
        await(() -> list(main).getChildCount() == 3 && rowText(main, 1).contains("Checked stones: 4"));
    }

    /** Coming back to a list screen or tab leaves one receiver: one scan sends one call, in both lists. */
    @Test
    public void oneScanSendsOneCallAfterReturningToTheList() {
        SpotCheckVerifyActivity verify = openHalfCheckedSession(openTab("employee1", R.id.iLucidaSpotCheck));
        assertOneCallPerScan(verify, "SC22003");
        // The cache is cleared and employee2 opens downtime; switching to spot check and back must
        // leave exactly one REFRESH receiver.
        DataStatic.clearAllCached(app);
        MainActivity main = openTab("employee2", R.id.iLucidaDowntime);
        main.findViewById(R.id.iLucidaSpotCheck).performClick();
        idle();
        main.findViewById(R.id.iLucidaDowntime).performClick();
        await(() -> list(main).getChildCount() == 3);
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(DowntimeMainFragment.REFRESH)).size());
        // The same one-call check then runs on the go-out's stone list.
        row(main, 0).performClick();
        DowntimeStoneListActivity stones = next(main, DowntimeStoneListActivity.class);
        await(() -> list(stones) != null && list(stones).getChildCount() == 4);
        assertOneCallPerScan(stones, "LD240011");
    }

    /** With the server out of reach, no call leaves its dialog or spinner behind. */
    @Test
    public void networkFailuresEndTheWait() {
        // Opens one screen of each kind, then stops the server; with no assertions, the test
        // passes only if each hand check, scan and pull to refresh, including on the downtime tab
        // after switching back, ends its wait.
        MainActivity main = openTab("employee1", R.id.iLucidaDowntime);
        await(() -> list(main).getChildCount() == 2);
        row(main, 0).performClick();
        DowntimeStoneListActivity stones = next(main, DowntimeStoneListActivity.class);
        await(() -> list(stones) != null && list(stones).getChildCount() > 0);
        main.findViewById(R.id.iLucidaSpotCheck).performClick();
        SpotCheckVerifyActivity verify = openHalfCheckedSession(main);
        server.stop();
        row(verify, 2).findViewById(R.id.action1).performClick();
        remark("chipped girdle");
        awaitReply();
        FullScreenScannerFragmentActivity scanner = openScanner(verify);
        scan(scanner, "SC22003");
        awaitReply();
        pullToRefresh(verify);
        pullToRefresh(stones);
        pullToRefresh(main);
        main.findViewById(R.id.iLucidaDowntime).performClick();
        idle();
        pullToRefresh(main);
    }

    /**
     * Stops and restarts the screen twice, then counts shown dialogs around one scan: exactly one
     * more means one progress dialog, so a single call.
     */
    private void assertOneCallPerScan(Activity screen, String code) {
        for (int i = 0; i < 2; i++) {
            stop(screen);
            restart(screen);
            // Each round waits until no call is out, so the dialog count is taken with the screen
            // settled.
            awaitReply();
        }
        FullScreenScannerFragmentActivity scanner = openScanner(screen);
        stop(screen);
        int shown = ShadowDialog.getShownDialogs().size();
        scan(scanner, code);
        awaitReply();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Downtime: register a go-out (a reason is required, its info), then finish it 25 minutes later. */
    @Test
    public void registerAndFinishGoOutOverItsAllowance() {
        // The server clock is fixed at the test's start and later moved forward, so the reported
        // duration is exact.
        ZoneId zone = ZoneId.systemDefault();
        Instant start = Instant.now();
        server.setClock(Clock.fixed(start, zone));
        MainActivity main = openTab("employee1", R.id.iLucidaDowntime);
        await(() -> list(main).getChildCount() == 2);

        shadowOf(main).clickMenuItem(R.id.add_item);
        // The form is built from the intent the add action started and only created at first;
        // submitting then, with no reason chosen, shows the required-reason toast.
        ActivityController<DowntimeRegistrationActivity> controller = Robolectric.buildActivity(
                DowntimeRegistrationActivity.class, shadowOf(main).getNextStartedActivity()).create();
        DowntimeRegistrationActivity form = controller.get();
        form.findViewById(R.id.btn_submit_request).performClick();
        assertEquals(form.getString(R.string.request_required_reason), ShadowToast.getTextOfLatestToast());
        // Once started and visible, the spinner fills with four reasons, Toilet selected; its info
        // dialog gives the reason and a 10-minute allowance.
        controller.start().resume().visible();
        Spinner reasons = form.findViewById(R.id.spinner_leave_type);
        await(() -> reasons.getCount() == 4);
        assertEquals("Toilet", reasons.getSelectedItem().toString());
        form.findViewById(R.id.imgButtonInfo).performClick();
        idle();
        assertEquals("Toilet\n\n10 mins", dialogMessage());
        type(form, R.id.editTextNote, "Fetch tools");
        form.findViewById(R.id.btn_submit_request).performClick();
        await(form::isFinishing);
        // After submit the form finishes and the new go-out tops the list with no end time, four
        // stones and none received.
        await(() -> list(main).getChildCount() == 3);
        assertTrue(rowText(main, 0), rowText(main, 0).contains(" - ?\nTotal stones: 4\nReceived stones: 0\n"));

        // Moving the clock 25 minutes on and confirming gives a 25-minute duration, 15 over: 25
        // minus the 10-minute allowance.
        server.setClock(Clock.fixed(start.plusSeconds(25 * 60), zone));
        row(main, 0).findViewById(R.id.action1).performClick();
        idle();
        assertEquals(main.getString(R.string.lucida_ConfirmDowntimeDone), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rowText(main, 0).contains("Duration: 25 mins\nOver the allowed time: 15 mins\nNote: Fetch tools"));
    }

    /** Downtime: an open go-out's stones, received by hand with a remark and by scan. */
    @Test
    public void receiveGoOutStonesByHandAndByScan() {
        // employee2 has an open go-out with 1 of 4 stones received; row 0 is received and LD240010
        // in row 1 is not.
        MainActivity main = openTab("employee2", R.id.iLucidaDowntime);
        await(() -> list(main).getChildCount() == 3);
        assertTrue(rowText(main, 0).contains("Received stones: 1\n"));
        row(main, 0).performClick();
        DowntimeStoneListActivity stones = next(main, DowntimeStoneListActivity.class);
        await(() -> list(stones) != null && list(stones).getChildCount() == 4);
        String mark = stones.getString(R.string.lucida_mark_as_received);
        assertFalse(rowText(stones, 0).contains(mark));
        assertTrue(rowText(stones, 1).startsWith("LD240010\n") && rowText(stones, 1).contains(mark));

        // Received by hand with a remark, row 1 loses its label.
        row(stones, 1).findViewById(R.id.action1).performClick();
        remark("back in tray");
        awaitReply();
        await(() -> !rowText(stones, 1).contains(mark));

        // With both lists covered, LD240011 keeps the scanner open and LD240012, the last one,
        // finishes it.
        stop(main);
        FullScreenScannerFragmentActivity scanner = openScanner(stones);
        stop(stones);
        scan(scanner, "LD240011");
        awaitReply();
        assertFalse(scanner.isFinishing());
        scan(scanner, "LD240012");
        awaitReply();
        assertTrue(scanner.isFinishing());
        assertFalse(texts(list(stones)).contains(mark));

        // The count reaches 4: 1 before, 1 by hand and 2 by scan.
        restart(main);
        await(() -> list(main).getChildCount() == 3 && rowText(main, 0).contains("Received stones: 4\n"));
    }

    /** Turning the phone on the manufacturing section: its screens are restored with it, not without a place. */
    @Test
    public void turningThePhoneOnManufacturing() {
        // Recreating the activity with the spot-check tab open must leave MainActivity running
        // once posted work has run.
        MainActivity main = recreate(openTab("employee1", R.id.iLucidaSpotCheck));
        idle();
        assertFalse(main.isFinishing());
    }
}
