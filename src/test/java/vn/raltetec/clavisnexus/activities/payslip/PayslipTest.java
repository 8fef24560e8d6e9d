/*
 * Drives the payslip screen end to end under Robolectric against the test server. Each test calls
 * open(), which signs in, opens Payslip from the drawer and stores the fragment in payslip. The
 * test then switches bottom tabs, enters a security code or picks a month, and reads the laid-out
 * texts through shown(). Every helper below reads payslip, so open() must come first. After each
 * click, idle() drains the main looper so dialogs and list changes are in place before the
 * asserts, while server replies are waited for with await.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormatSymbols;
import java.time.Clock;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import vn.raltetec.clavisnexus.AppTestBase;
import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;

public class PayslipTest extends AppTestBase {

    /**
     * Set by open() and reached by every other helper and test; its salary, attendance, production
     * and warning fragments are read directly as fields.
     */
    private PayslipFragment payslip;

    /**
     * Signs in and opens Payslip from the drawer: the salary tab of this month. The server's day is
     * the 15th of this month, so its timesheet has working days whatever today is.
     */
    private void open(String user) {
        ZoneId zone = ZoneId.systemDefault();
        // Pins the server's clock at noon on the 15th of the current month in the system zone, so
        // "this month" on the server matches YearMonth.now() in the asserts and the previous month
        // is one minusMonths(1) away.
        server.setClock(Clock.fixed(YearMonth.now().atDay(15).atTime(12, 0).atZone(zone).toInstant(), zone));
        MainActivity main = signIn(user, "123456");
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_payslip));
        // The drawer's fragment transaction is not immediate, so the content frame is awaited
        // before the cast; the second wait makes sure the salary tab has a view for viewSalary to
        // use.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof PayslipFragment);
        payslip = (PayslipFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        await(() -> payslip.salaryFragment.getView() != null);
    }

    private void idle() {
        // Runs the tasks already queued on the main looper, so work posted by a click or a
        // fragment transaction takes effect before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int id) {
        ((BottomNavigationView) payslip.getView().findViewById(R.id.bottom_navigation_payslip)).findViewById(id).performClick();
        idle();
    }

    /** What the payslip screen shows, laid out at once rather than on the next frame. */
    private String shown() {
        View view = payslip.getView();
        // An exact 1080 by 6000 pixel pass makes the whole tree lay out now, and the tall height
        // lets list rows beyond a phone's screen get views whose texts can be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return texts(view);
    }

    private void viewSalary(String code) {
        // The submit handler may start a server call, so callers await its outcome rather than
        // relying on idle() alone.
        payslip.salaryFragment.edt_security_code.setText(code);
        payslip.salaryFragment.getView().findViewById(R.id.btn_salary_submit).performClick();
        idle();
    }

    private static String label(YearMonth month) {
        // Matches the month field's text: getMonths() is zero-based, hence the minus one, and the
        // default locale's month name is joined to the year with " / ".
        return new DateFormatSymbols().getMonths()[month.getMonthValue() - 1] + " / " + month.getYear();
    }

    /** Taps the month field of a tab and picks the month in the month/year picker. */
    private void pickMonth(View monthField, YearMonth month) {
        monthField.performClick();
        idle();
        // The month field opens its picker as the most recently shown dialog, so the latest dialog
        // is taken as that picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), pickers);
        // Pickers are gathered depth-first in view order; the code treats index 1 as the year and
        // index 0 as the zero-based month, so month 4 is set as 3.
        pickers.get(1).setValue(month.getYear());
        pickers.get(0).setValue(month.getMonthValue() - 1);
        // Confirming with the positive button applies the month, and idle() lets the reload it
        // posts begin.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first walk that stops at each NumberPicker without looking inside it, so only the
     * outer pickers are collected, in layout order.
     */
    private static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void salaryNeedsTheSecurityCode() {
        open("employee1");
        // Before any code is entered, the salary tab already shows the current month's label.
        assertTrue(shown().contains(label(YearMonth.now())));
        viewSalary("");
        // An empty code is answered at once with the instruction text, with no server round trip,
        // so no await is needed here.
        assertEquals(app.getString(R.string.tv_huong_dan), dialogMessage());

        viewSalary("9999");
        // A wrong code needs a server reply before its error dialog shows, so this waits; net pay
        // keeps its "N/A" placeholder.
        await(() -> "The security code is incorrect".equals(dialogMessage()));
        assertEquals("N/A", payslip.salaryFragment.tvThucLanh.getText().toString());

        viewSalary("1234");
        await(() -> payslip.salaryFragment.adapter.getItemCount() > 0);
        String shown = shown();
        assertTrue(shown, shown.contains("Basic salary") && shown.contains("Social insurance"));
        // The raw keys ActualSalary and ProductionMeeBonus must not appear as list rows; their
        // values go to the net-pay and product-bonus fields, which hold only digits and commas.
        assertFalse(shown.contains("ActualSalary") || shown.contains("ProductionMeeBonus"));
        assertTrue(payslip.salaryFragment.tvThucLanh.getText().toString().matches("[0-9,]+"));
        assertTrue(payslip.salaryFragment.tvThuongSanPham.getText().toString().matches("[0-9,]+"));
    }

    @Test
    public void aHardwareEnterSendsTheCodeOnce() throws InterruptedException {
        open("employee1");
        EditText code = payslip.salaryFragment.edt_security_code;
        code.setText("9999");
        // A hardware Enter arrives as a down event and an up event; the pair must submit the code
        // only once.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(() -> "The security code is incorrect".equals(dialogMessage()));
        // The pause gives a second, duplicate request time to come back, so that it would be
        // counted; the stream then counts alert dialogs whose message is this error and expects
        // exactly one.
        Thread.sleep(500);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "The security code is incorrect".equals(String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()))).count());
    }

    @Test
    public void aSalaryFieldWithoutValueShowsNA() {
        open("employee1");
        // Builds a reply by hand and feeds it to onResponse with a null call, skipping the server;
        // Gson parses the JSON into generic maps and lists, and the null fields test the
        // empty-value path.
        APIResponseModel reply = new APIResponseModel();
        reply.setRetStatus(true);
        reply.setRetData(new Gson().fromJson("{\"Salary\":[{\"Basic salary\":\"7,000,000\",\"Allowances\":null,"
                + "\"ProductionMeeBonus\":null,\"ActualSalary\":\"9,000,000\"}]}", Object.class));
        payslip.salaryFragment.onResponse(null, Response.success(reply));
        idle();
        String shown = shown();
        // A null row value is shown as "N/A" under its label, so the texts join as
        // "Allowances\nN/A"; the null ProductionMeeBonus also leaves the bonus field at "N/A",
        // while ActualSalary fills net pay as sent.
        assertTrue(shown, shown.contains("Basic salary") && shown.contains("Allowances\nN/A"));
        assertEquals("N/A", payslip.salaryFragment.tvThuongSanPham.getText().toString());
        assertEquals("9,000,000", payslip.salaryFragment.tvThucLanh.getText().toString());
    }

    @Test
    public void monthlyTimesheet() {
        open("employee1");
        tab(R.id.ps_attendance);
        // Day rows carry the month as "/MM " with two digits, so month 3 must appear as "/03 "
        // somewhere on screen.
        await(() -> payslip.attendanceFragment.adapterDetail.getItemCount() > 0);
        String shown = shown();
        assertTrue(shown, shown.contains("Standard working days") && shown.contains("Late check-ins"));
        assertTrue(shown.contains(String.format("/%02d ", YearMonth.now().getMonthValue())));
    }

    @Test
    public void productionBonusAndStoneMistakes() {
        open("employee1");
        tab(R.id.ps_production_bonus);
        // The server gives this employee three production rows for the month, exactly one of them
        // with a stone mistake.
        await(() -> payslip.productionFragment.adapter.getItemCount() == 3);
        String shown = shown();
        assertTrue(payslip.productionFragment.tvBonus.getText().toString().matches("[0-9,]+"));
        assertTrue(shown, shown.contains("Mistake: weight loss"));
        RecyclerView list = payslip.productionFragment.recyclerView;
        int mistakes = 0;
        // Iterates the laid-out children; after the 6000-pixel layout in shown(), all three rows
        // are children.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView before = list.getChildAt(i).findViewById(R.id.tv_money_value_before);
            TextView after = list.getChildAt(i).findViewById(R.id.tv_money_value_after);
            // Every row's "before" amount has one fixed color; the "after" amount is visible only
            // on a mistake row and then uses a second color.
            assertEquals(Color.parseColor("#388E3C"), before.getCurrentTextColor());
            if (after.getVisibility() == View.VISIBLE) {
                mistakes++;
                assertEquals(Color.parseColor("#D32F2F"), after.getCurrentTextColor());
            }
        }
        assertEquals(1, mistakes);
    }

    @Test
    public void warningsOfTheChosenMonth() {
        open("employee1");
        tab(R.id.ps_capa);
        // The warning tab loads when first shown; once its progress dialog is gone, the current
        // month has no warnings.
        await(() -> !payslip.warningFragment.progressDialog.isShowing());
        assertEquals(0, payslip.warningFragment.recyclerView.getAdapter().getItemCount());

        YearMonth last = YearMonth.now().minusMonths(1);
        pickMonth(payslip.warningFragment.edtView, last);
        await(() -> payslip.warningFragment.recyclerView.getAdapter().getItemCount() == 1);
        String shown = shown();
        // Warning codes embed the year and the two-digit month, so the previous month as month 4
        // must appear as "CAPA-YYYY04-".
        assertTrue(shown, shown.contains(label(last)) && shown.contains(String.format("CAPA-%d%02d-", last.getYear(), last.getMonthValue())));
        assertTrue(shown.contains("Stone dropped on the floor during polishing") && shown.contains("200,000"));
    }

    @Test
    public void theMonthIsSharedByTheTabs() {
        open("employee1");
        tab(R.id.ps_capa);
        // Opening the warning tab first gives it a loaded current month, so later it must reload
        // to follow the month picked on another tab.
        await(() -> !payslip.warningFragment.progressDialog.isShowing());
        tab(R.id.ps_attendance);
        await(() -> payslip.attendanceFragment.adapterDetail.getItemCount() > 0);
        YearMonth last = YearMonth.now().minusMonths(1);
        pickMonth(payslip.attendanceFragment.edtView, last);
        String days = String.format("/%02d ", last.getMonthValue());
        // The attendance list reloads for the picked month; its day rows then show that month as
        // "/MM ".
        await(() -> shown().contains(days));

        tab(R.id.ps_capa);
        await(() -> payslip.warningFragment.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(label(last), payslip.warningFragment.edtView.getText().toString());
        tab(R.id.ps_production_bonus);
        // Production rows show dates as "-MM-YYYY", so the previous month's rows prove this tab
        // reloaded too.
        await(() -> shown().contains(String.format("-%02d-%d", last.getMonthValue(), last.getYear())));
        assertEquals(label(last), payslip.productionFragment.edtView.getText().toString());
        tab(R.id.ps_payslip);
        assertEquals(label(last), payslip.salaryFragment.edtView.getText().toString());
    }

    /** Turning the phone on Payslip: its tabs are restored with it, not without a place. */
    @Test
    public void turningThePhoneOnPayslip() {
        open("employee1");
        tab(R.id.ps_capa);
        // recreate() rebuilds the activity as a rotation would, with a non-default tab selected;
        // the restored activity must keep running instead of finishing.
        MainActivity main = recreate((MainActivity) payslip.getActivity());
        idle();
        assertFalse(main.isFinishing());
    }
}
