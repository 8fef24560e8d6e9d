/*
 * Drives the manufacturing my-stones tab, stone detail, the scanner and the powder screens under
 * Robolectric as employee1, against the test server whose replies decide the rows and figures
 * checked here. Each list test starts from myStones, so row indices 0 to 3 refer to the four rows
 * in the order the server returns them. A row's state is read from its barcode text colour and
 * compared with the Resource colour constants. Scanning always follows one order: open the
 * scanner, stop the list so it is covered, scan, wait for the progress dialog to go, then restart
 * the list so it reloads.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.ActivityImagePreviewFullscreen;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.scanner.FullScreenScannerFragmentActivity;
import vn.raltetec.clavisnexus.utilities.Resource;

/** Manufacturing: my stones, stone detail, the barcode scanner, powder. */
public class MyStonesTest extends LucidaTestBase {

    /**
     * Returns only once all four rows are laid out, so later row(main, i) calls read real rows.
     */
    private MainActivity myStones() {
        MainActivity main = openTab("employee1", R.id.iLucidaStoneDetail);
        await(() -> list(main).getChildCount() == 4);
        return main;
    }

    /**
     * Reads the row's barcode text colour, which the tests use as the stone's state.
     */
    private static int barcodeColour(MainActivity main, int index) {
        return ((TextView) row(main, index).findViewById(R.id.tv_stone_barcode)).getCurrentTextColor();
    }

    /** Starting work; a stone awaiting confirmation can't be swiped to Start, and the server refuses it. */
    @Test
    public void startWorkOnAStone() {
        MainActivity main = myStones();
        assertTrue(rowText(main, 0).contains("LD240005"));
        assertEquals(Resource.APP_BLUE_COLOR, barcodeColour(main, 0));
        assertEquals(Resource.APP_ORANGE_COLOR, barcodeColour(main, 1));

        // Starting the stone in row 1 makes rows 0 and 1 trade colours once the reply is in: row 0
        // goes from blue to orange, row 1 from orange to blue.
        row(main, 1).findViewById(R.id.action1).performClick();
        awaitReply();
        assertEquals(Resource.APP_ORANGE_COLOR, barcodeColour(main, 0));
        assertEquals(Resource.APP_BLUE_COLOR, barcodeColour(main, 1));

        // Row 3 awaits confirmation; tapping its action brings a dialog asking to scan the stone,
        // row 3 turns red and row 1 stays blue.
        assertTrue(rowText(main, 3).contains("scan the stone to confirm"));
        row(main, 3).findViewById(R.id.action1).performClick();
        awaitReply();
        assertTrue(dialogMessage().startsWith("Scan this stone to confirm"));
        assertEquals(Resource.APP_BLUE_COLOR, barcodeColour(main, 1));
        assertEquals(Resource.APP_RED_COLOR, barcodeColour(main, 3));
    }

    /** Stone detail; a stone awaiting confirmation opens nothing. */
    @Test
    public void stoneDetailShowsHistoriesAndPictures() {
        MainActivity main = myStones();
        // A tap on the unconfirmed row 3 starts no activity, so the next started one is null.
        row(main, 3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, 0).performClick();
        // The histories load after the detail screen opens, so its text is read only once the list
        // holds two rows.
        ProductionReceiptDetailActivity detail = next(main, ProductionReceiptDetailActivity.class);
        await(() -> ((RecyclerView) detail.findViewById(R.id.list_histories)).getChildCount() == 2);
        String shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("LD240005\n") && shown.contains("step Polishing")
                && shown.contains("Issued 1.15ct") && shown.contains("Queue: polishing, waited 35m"));

        RecyclerView strip = detail.findViewById(R.id.recyclerPictures);
        // The strip holds three pictures; two taps on the toggle hide it and show it again.
        assertEquals(3, strip.getChildCount());
        detail.findViewById(R.id.toggleDisplayPicture).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        detail.findViewById(R.id.toggleDisplayPicture).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The second picture opens the full-screen preview with its path; tapping the image, then
        // the close button, finishes the preview.
        strip.getChildAt(1).findViewById(R.id.imgPicture).performClick();
        ActivityImagePreviewFullscreen zoom = next(detail, ActivityImagePreviewFullscreen.class);
        assertTrue(zoom.getIntent().getStringExtra(ActivityImagePreviewFullscreen.IMAGE_PATH).endsWith("/stone_5_side.png"));
        zoom.findViewById(R.id.imageViewPreviewFullScreen).performClick();
        zoom.findViewById(R.id.btnCloseFullImage).performClick();
        assertTrue(zoom.isFinishing());

        detail.findViewById(R.id.imgStoneDirectionPicture).performClick();
        zoom = next(detail, ActivityImagePreviewFullscreen.class);
        assertTrue(zoom.getIntent().getStringExtra(ActivityImagePreviewFullscreen.IMAGE_PATH).endsWith("/stone_5_direction.png"));
    }

    /** Finding a stone by scan, with the list covered by the scanner; a code that matches no stone changes nothing. */
    @Test
    public void confirmHandedBackStoneByScanningIt() {
        MainActivity main = myStones();
        // Stopping main after the scanner opens leaves the list covered, as it is on a device.
        FullScreenScannerFragmentActivity scanner = openScanner(main);
        stop(main);

        // An unknown code leaves the scanner open and shows no progress dialog, so no call was
        // sent.
        scan(scanner, "LD999999");
        assertFalse(scanner.isFinishing());
        assertFalse(waiting());

        // The lower-case code is still matched: a call goes out and, once it replies, the scanner
        // finishes.
        scan(scanner, "ld240008");
        awaitReply();
        assertTrue(scanner.isFinishing());

        // The restarted list reloads; row 3 now shows the stone's details and has turned orange.
        restart(main);
        await(() -> list(main).getChildCount() == 4 && rowText(main, 3).contains("Princess 1.54ct"));
        assertEquals(Resource.APP_ORANGE_COLOR, barcodeColour(main, 3));
    }

    /** With the server out of reach, no call leaves its dialog or spinner behind. */
    @Test
    public void networkFailuresEndTheWait() {
        // There are no assertions: the test passes only if every wait ends, so each progress
        // dialog closes and the refresh spinner stops while the server is stopped.
        MainActivity main = myStones();
        server.stop();
        row(main, 1).findViewById(R.id.action1).performClick();
        awaitReply();
        FullScreenScannerFragmentActivity scanner = openScanner(main);
        stop(main);
        scan(scanner, "ld240008");
        awaitReply();
        restart(main);
        pullToRefresh(main);
    }

    /** The scan action asks for the camera first; FINISH closes the scanner, which then stops listening. */
    @Test
    public void scannerNeedsTheCameraAndClosesOnFinish() {
        MainActivity main = myStones();
        // Without the camera permission the scan action asks for it, and the next started activity
        // is the permission request, not the scanner.
        shadowOf(main).clickMenuItem(R.id.scan_item);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        FullScreenScannerFragmentActivity scanner = openScanner(main);
        assertFalse(scanner.isFinishing());
        // The FINISH broadcast finishes the scanner; once it is stopped and destroyed, no receiver
        // for FINISH is left.
        app.sendBroadcast(new Intent(FullScreenScannerFragmentActivity.FINISH));
        idle();
        assertTrue(scanner.isFinishing());
        stop(scanner);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(scanner);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(FullScreenScannerFragmentActivity.FINISH)).isEmpty());
    }

    /** The powder tab, and PowderActivity started on its own. */
    @Test
    public void powderFigures() {
        // The server clock is fixed in the system zone, so the powder figures come from one set
        // time on every run.
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDateTime.of(2024, 3, 12, 10, 0).atZone(zone).toInstant(), zone));
        MainActivity main = openTab("employee1", R.id.iLucidaPowder);
        // The figures load after the tab opens, so the check waits for the carat loss text first.
        await(() -> texts(main.findViewById(R.id.flMainContent)).contains("0.89"));
        assertPowder(main.findViewById(R.id.flMainContent));

        PowderActivity powder = launch(PowderActivity.class, new Intent(app, PowderActivity.class));
        await(() -> texts(powder.findViewById(android.R.id.content)).contains("0.89"));
        assertPowder(powder.findViewById(android.R.id.content));
    }

    /**
     * Shared by the tab and PowderActivity, so both screens are held to the same five values.
     */
    private static void assertPowder(View screen) {
        assertEquals("01-03-2024", ((TextView) screen.findViewById(R.id.tvReceiveDate)).getText().toString());
        assertEquals("0.89", ((TextView) screen.findViewById(R.id.tvCaratLoss)).getText().toString());
        assertEquals("13.5", ((TextView) screen.findViewById(R.id.tvReceivedPowder)).getText().toString());
        assertEquals("0.69", ((TextView) screen.findViewById(R.id.tvCurrentCaratLoss)).getText().toString());
        assertEquals("1.00", ((TextView) screen.findViewById(R.id.tvRequiredCaratLoss)).getText().toString());
    }
}
