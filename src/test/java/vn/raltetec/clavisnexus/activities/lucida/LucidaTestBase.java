package vn.raltetec.clavisnexus.activities.lucida;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.activities.scanner.FullScannerFragment;
import vn.raltetec.clavisnexus.activities.scanner.FullScreenScannerFragmentActivity;

/** The manufacturing section opened from the drawer, on a screen tall enough to lay out every row. */
@Config(qualifiers = "w400dp-h2400dp")
abstract class LucidaTestBase extends AppTestBase {

    MainActivity openTab(String user, int tab) {
        MainActivity main = signIn(user, "123456");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_lucida_mfg));
        idle();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rvStoneList);
    }

    static View row(Activity screen, int index) {
        return list(screen).getChildAt(index);
    }

    static String rowText(Activity screen, int index) {
        return texts(row(screen, index));
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call is out: the progress dialog it shows is on top. */
    static boolean waiting() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    void awaitReply() {
        await(() -> !waiting());
    }

    /** Pulls the list down and lets go, as a person refreshes it; waits for its spinner to stop. */
    void pullToRefresh(Activity screen) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        await(() -> !swipe.isRefreshing());
    }

    /** The screen that {@link #stop} covered comes back, as the system drives it. */
    static void restart(Activity screen) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnRestart(screen);
        i.callActivityOnStart(screen);
        i.callActivityOnResume(screen);
    }

    /** Taps the toolbar's scan action (camera allowed) and follows it to the scanner. */
    FullScreenScannerFragmentActivity openScanner(Activity from) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(from).clickMenuItem(R.id.scan_item);
        return next(from, FullScreenScannerFragmentActivity.class);
    }

    /** The camera decodes a code. */
    void scan(FullScreenScannerFragmentActivity scanner, String code) {
        ((FullScannerFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.scanner_fragment))
                .handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        idle();
    }

    /** Types a remark into the remark dialog on top and taps OK. */
    void remark(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
