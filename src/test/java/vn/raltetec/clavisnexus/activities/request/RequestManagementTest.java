/*
 * Exercises the manager's request list through the screen, plus one direct call to the server API.
 * openAsManager() signs in as a manager, opens the section and loads the unfiltered list of nine
 * rows. search() submits a keyword by the keyboard action or the search button, and action() reads
 * a row's action buttons. After each step, the base-class helpers wait until no server call is
 * left before the asserts, so each assert sees the last reply.
 */
package vn.raltetec.clavisnexus.activities.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.stream.IntStream;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.MainActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.RegistrationRequestModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Utils;

/** The manager's request list, its filters and keyword, approve / reject / undo. */
public class RequestManagementTest extends RequestTestBase {

    /**
     * Both fields are set by openAsManager() and used by every helper and test after it.
     */
    private MainActivity main;
    private RecyclerView list;

    private void openAsManager() {
        main = open("manager1", R.id.nav_request_management);
        list = main.findViewById(R.id.list_request_managment);
        // Robolectric's spinner reports setSelection(1) at once, while the fragment has no dates
        // yet; that reply (no rows) may come last, so the list is loaded once more by the search.
        settle();
        search("", false);
        // With default filters and an empty keyword, the manager's list holds nine rows.
        rows(list, 9);
    }

    private void search(String keyword, boolean keyboard) {
        EditText field = main.findViewById(R.id.tvKeyword);
        field.setText(keyword);
        // The keyboard path sends the search action to the field itself, and the other path taps
        // the button; both paths must reload the list, and both end with settle().
        if (keyboard) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        else tap(main.findViewById(R.id.btn_search));
        settle();
    }

    private TextView action(int position, int id) {
        // row() scrolls the position into view first, so a row that is off screen still has a view
        // to search.
        return row(list, position).findViewById(id);
    }

    @Test
    public void managerApprovesRejectsAndUndoesAnEmployeesRequests() {
        openAsManager();
        search("E0002", false);
        // Filtering by the code E0002 leaves three rows, each with the code on a line of its own.
        for (String row : rows(list, 3)) assertTrue(row, row.contains("\nE0002\n"));
        assertEquals("Approve", action(0, R.id.action2).getText().toString());
        // On a pending row, action2 is Approve; after approval the row shows who decided, action1
        // becomes Undo and action2 is hidden.
        tap(action(0, R.id.action2));
        assertTrue(rows(list, 3)[0].contains("\nApproved: "));
        assertTrue(rows(list, 3)[0].contains(" by M0001"));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Undo", action(0, R.id.action1).getText().toString());
        assertEquals(View.GONE, action(0, R.id.action2).getVisibility());
        // On a pending row, action1 is Reject.
        tap(action(1, R.id.action1));
        assertTrue(rows(list, 3)[1].contains("\nRejected: "));
        // Undo turns the approved row back to pending, with both Reject and Approve offered again.
        tap(action(0, R.id.action1));
        assertFalse(rows(list, 3)[0].contains("Approved"));
        assertEquals("Reject", action(0, R.id.action1).getText().toString());
        assertEquals(View.VISIBLE, action(0, R.id.action2).getVisibility());
        search("E0002", true);
        // Searching again reloads from the server: the rejected request is no longer listed,
        // leaving the two others in this order.
        assertTrue(rows(list, 2)[0].startsWith("Leave: Annual leave\nE0002\n"));
        assertTrue(rows(list, 2)[1].startsWith("Leave: Work from home\nE0002\n"));
    }

    @Test
    public void keywordTypeStatusAndDaysNarrowTheList() {
        openAsManager();
        // Spinner position 2 is Overtime; it narrows the list to three rows and sets the title.
        select(main.findViewById(R.id.spinner_request_type), 2);
        rows(list, 3);
        assertEquals("Overtime", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The keyword "binh" narrows the overtime rows to a single row of E0002.
        search("binh", true);
        assertTrue(rows(list, 1)[0].startsWith("Overtime\nE0002\n"));
        search("", false);
        select(main.findViewById(R.id.spinner_request_type), 0);
        // Status position 2 empties the list with the default days; a one-day range a week back
        // then holds three customer-site leave rows.
        select(main.findViewById(R.id.spinner_status), 2);
        rows(list, 0);
        pickDate(main.findViewById(R.id.from_Date), LocalDate.now().minusDays(7));
        pickDate(main.findViewById(R.id.to_Date), LocalDate.now().minusDays(7));
        for (String row : rows(list, 3)) assertTrue(row, row.startsWith("Leave: Customer site\n"));
    }

    /** A cancelled row, bound into the view of a pending row as scrolling recycles it, offers no action. */
    @Test
    public void aCancelledRowInARecycledViewOffersNoAction() {
        openAsManager();
        // Status 0 with a 30-day start widens the list to hold both the pending "Family visit" row
        // and the cancelled "Personal matter" row; rows() reads every row once.
        select(main.findViewById(R.id.spinner_status), 0);
        pickDate(main.findViewById(R.id.from_Date), LocalDate.now().minusDays(30));
        String[] all = rows(list, list.getAdapter().getItemCount());
        int pending = IntStream.range(0, all.length).filter(i -> all[i].contains("Family visit")).findFirst().getAsInt();
        int cancelled = IntStream.range(0, all.length).filter(i -> all[i].contains("Personal matter")).findFirst().getAsInt();
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(row(list, pending));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.action2).getVisibility());
        // Binds the cancelled row into the pending row's holder, as scrolling would; binding must
        // hide both actions even though the holder had them visible.
        list.getAdapter().bindViewHolder(holder, cancelled);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.action1).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.action2).getVisibility());
    }

    /** Leaving the screen while its list loads drops the load and its dialog with the view. */
    @Test
    public void leavingTheScreenDuringALoadEndsItsProgressDialog() {
        openAsManager();
        // The extra frame re-enables the debounced search button, so this click starts a load
        // whose progress dialog shows before the reply.
        idle();
        main.findViewById(R.id.btn_search).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_profile));
        // Switching to the profile screen before the reply must dismiss the dialog along with the
        // list's view.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(loading.isShowing());
        settle();
        // Once the dropped call has ended, no new dialog has appeared.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheEmployeesManagerDecides() throws Exception {
        signIn("employee1", "123456");
        // Signed in as the employee, this lists that user's own leave requests (RequestType 1,
        // status "-1") and takes the first one.
        RegistrationRequestModel mine = (RegistrationRequestModel) Utils.Deserialize(call(new RestService(app)
                .getApiEmployeeService().GetRequestList(body("RequestType", 1, "Status", "-1"))).getRetData(),
                RegistrationRequestModel.class);
        APIResponseModel reply = call(new RestService(app).getApiEmployeeService().ConfirmRequestForManager(
                body("Id", mine.ABSENT_DATA.get(0).Id, "RequestType", 1, "Status", true)));
        assertFalse(reply.getRetStatus());
        assertEquals("You can only answer requests of your own employees", reply.getRetMessage());
    }
}
