/*
 * Hosts the employee request area as two pages toggled from a bottom navigation bar. The request
 * page holds the request type list and the pending requests; the other page holds the history. The
 * three child fragments are made once with the instance and are moved in and out of layout
 * containers through the child fragment manager. The two page layouts are shown or hidden to
 * match. currentMenuId remembers the page on screen, and choosing a request type starts the
 * matching form activity.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.activities.request.leave.LeaveRequestActivity;
import vn.raltetec.clavisnexus.activities.request.overtime.OvertimeActivity;
import vn.raltetec.clavisnexus.activities.request.remote.RemoteActivity;
import vn.raltetec.clavisnexus.activities.request.stop_working.StopWorkingActivity;
import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * Hosts the request screens and switches between the request and history
 * pages through a bottom navigation bar.
 */
public class MainRequestFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, OnListRequestListFragmentInteractionListener {

    private Context context;
    private Activity activity;
    /* view */
    @BindView(R.id.llMainRequest)
    LinearLayout llMainRequest;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;

    /**
     * Made together with this fragment and reused on every switch, so a page gets the same child
     * instances each time it is shown again.
     */
    Fragment mainRequestFragment = RequestTypeListFragment.newInstance();
    Fragment pendingFragment = RequestPendingFragment.newInstance();
    Fragment historyFragment = RequestHistoryFragment.newInstance();
    FragmentManager fragmentManager = null;
    /**
     * -1 matches no menu id, so on a new instance the first selection is always handled.
     */
    private int currentMenuId = -1;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MainRequestFragment() {
    }

    public static MainRequestFragment newInstance() {
        return new MainRequestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_main_fragment, container, false);

        context = view.getContext();
        activity = getActivity();

        ButterKnife.bind(this, view);

        // Children are placed through this fragment's own manager, using container ids from its
        // layout, so they are restored and destroyed with it.
        fragmentManager = getChildFragmentManager();


        BottomNavigationView navView = view.findViewById(R.id.bottom_navigation);
        // The listener is set before the selection below, so that selection runs
        // onNavigationItemSelected and places the request page's children.
        navView.setOnNavigationItemSelectedListener(this);

        navView.setSelectedItemId(R.id.request);

        return view;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int menuId = item.getItemId();
        // Selecting the page already on screen leaves all fragments and layouts as they are.
        if (menuId == currentMenuId) {
            return false;
        }

        currentMenuId = menuId;

        if (menuId == R.id.request) {

            // Each change is its own committed transaction; replace puts the fragment into the
            // container in place of whatever that container held.
            fragmentManager.beginTransaction().replace(R.id.fl_request_pending,
                    pendingFragment).commit();

            fragmentManager.beginTransaction().replace(R.id.fl_request_type_list,
                    mainRequestFragment).commit();

            llMainRequest.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.GONE);

        } else if (menuId == R.id.history) {

            fragmentManager.beginTransaction().replace(R.id.fl_history,
                    historyFragment).commit();

            // The request page's children are taken out while history is shown and are put back by
            // the replace calls above when the request page returns. The history fragment stays
            // attached and is only hidden with its layout.
            fragmentManager.beginTransaction().remove(pendingFragment).commit();

            fragmentManager.beginTransaction().remove(mainRequestFragment).commit();

            llMainRequest.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);

        }
        return true;
    }

    /**
     * Opens the form of the request type chosen in RequestTypeListFragment. Values without a form
     * open nothing.
     */
    @Override
    public void onListFragmentInteraction(RequestType item, Resource.ActivityUI activityUI) {
        Class<?> formClass = null;
        // Only activityUI chooses the form; item is not read here.
        switch (activityUI) {
            case LeaveRequest:
                formClass = LeaveRequestActivity.class;
                break;
            case OvertimeRequest:
                formClass = OvertimeActivity.class;
                break;
            case RemoteRequest:
                formClass = RemoteActivity.class;
                break;
            case StopWorkingRequest:
                formClass = StopWorkingActivity.class;
                break;
            default:
                break;
        }
        if (formClass != null) {
            startActivity(new Intent(context, formClass));
        }
    }
}
