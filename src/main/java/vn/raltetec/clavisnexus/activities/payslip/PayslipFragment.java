/*
 * Hosts four payslip tabs (salary, attendance, production bonus and warning) under a bottom
 * navigation bar, sharing one selected month among them. The tab fragments are created with the
 * parent, and each one gets this fragment as its monthSelectedListener. When a tab is chosen, it
 * receives the shared month through UpdateDate and then replaces the content of its own container.
 * The other three tabs are removed, and only the chosen tab's container layout is made visible.
 * onDateChanged only records the month, which reaches each tab the next time it is selected.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Calendar;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;

public class PayslipFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, MonthSelectedListener {

    Context context;
    Activity activity;
    @BindView(R.id.llSalary)
    LinearLayout llSalary;
    @BindView(R.id.llAttendanceTime)
    LinearLayout llAttendanceTime;
    @BindView(R.id.llProduction)
    LinearLayout llProduction;
    @BindView(R.id.llWarning)
    LinearLayout llWarning;

    /**
     * Created once per parent and reused on every switch, so each tab keeps its Java state between
     * switches.
     */
    WarningFragment warningFragment = WarningFragment.newInstance();
    SalaryFragment salaryFragment = SalaryFragment.newInstance();
    AttendanceTimeFragment attendanceFragment = AttendanceTimeFragment.newInstance();
    ProductionBonusFragment productionFragment = ProductionBonusFragment.newInstance();

    FragmentManager fragmentManager = null;
    /**
     * -1 means no tab is attached yet. onNavigationItemSelected compares against it to skip
     * reselection.
     */
    private int iCurrentMenuId = -1;
    /**
     * Starts at the current year and the zero-based current month; it then follows whichever month
     * a tab last reported.
     */
    int iSelectedYear;
    int iSelectedMonth;

    public PayslipFragment() {
        Calendar calendar = Calendar.getInstance();
        iSelectedYear = calendar.get(Calendar.YEAR);
        iSelectedMonth = calendar.get(Calendar.MONTH);

        // Listeners are wired in the constructor, so they are set before any tab can be shown.
        salaryFragment.monthSelectedListener = this;
        productionFragment.monthSelectedListener = this;
        warningFragment.monthSelectedListener = this;
        attendanceFragment.monthSelectedListener = this;
    }

    public static PayslipFragment newInstance() {
        return new PayslipFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payslip_main, container, false);
        context = view.getContext();
        activity = getActivity();
        ButterKnife.bind(this, view);

        // The tabs live in this fragment's own manager, as their containers are in its view, so
        // they are restored and destroyed with it.
        fragmentManager = getChildFragmentManager();
        // The salary tab also receives the month inside onNavigationItemSelected, just before the
        // first selection attaches it.
        salaryFragment.UpdateDate(iSelectedMonth, iSelectedYear);

        BottomNavigationView mainBottomNav = view.findViewById(R.id.bottom_navigation_payslip);
        mainBottomNav.setOnNavigationItemSelectedListener(this);
        // This call fires onNavigationItemSelected to attach the first tab, so fragmentManager
        // must already be set. A new view holds no tab yet, whichever one the old view showed.
        iCurrentMenuId = -1;
        mainBottomNav.setSelectedItemId(R.id.ps_payslip);

        return view;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int itemId = item.getItemId();
        // Reselecting the visible tab returns early, so the tab is not replaced or reloaded.
        if (itemId == iCurrentMenuId) {
            return false;
        }
        iCurrentMenuId = itemId;

        if (itemId == R.id.ps_payslip) {
            // The date is set before the replace, so the tab's onStart, which runs once it is
            // attached, loads the shared month.
            salaryFragment.UpdateDate(iSelectedMonth, iSelectedYear);
            fragmentManager.beginTransaction().replace(R.id.fl_salary, salaryFragment).commit();
            // Each removal is its own commit. Together with the replace, this leaves only the
            // chosen tab in the child manager.
            fragmentManager.beginTransaction().remove(attendanceFragment).commit();
            fragmentManager.beginTransaction().remove(productionFragment).commit();
            fragmentManager.beginTransaction().remove(warningFragment).commit();
            // Visibility of the layouts follows the chosen tab: only the layout holding its
            // container is visible.
            llSalary.setVisibility(View.VISIBLE);
            llAttendanceTime.setVisibility(View.GONE);
            llProduction.setVisibility(View.GONE);
            llWarning.setVisibility(View.GONE);

        } else if (itemId == R.id.ps_attendance) {
            attendanceFragment.UpdateDate(iSelectedMonth, iSelectedYear);
            fragmentManager.beginTransaction().replace(R.id.fl_attendance_time, attendanceFragment).commit();
            fragmentManager.beginTransaction().remove(salaryFragment).commit();
            fragmentManager.beginTransaction().remove(productionFragment).commit();
            fragmentManager.beginTransaction().remove(warningFragment).commit();
            llSalary.setVisibility(View.GONE);
            llAttendanceTime.setVisibility(View.VISIBLE);
            llProduction.setVisibility(View.GONE);
            llWarning.setVisibility(View.GONE);

        } else if (itemId == R.id.ps_production_bonus) {
            productionFragment.UpdateDate(iSelectedMonth, iSelectedYear);
            fragmentManager.beginTransaction().replace(R.id.fl_production_bonus, productionFragment).commit();
            fragmentManager.beginTransaction().remove(attendanceFragment).commit();
            fragmentManager.beginTransaction().remove(salaryFragment).commit();
            fragmentManager.beginTransaction().remove(warningFragment).commit();
            llAttendanceTime.setVisibility(View.GONE);
            llSalary.setVisibility(View.GONE);
            llWarning.setVisibility(View.GONE);
            llProduction.setVisibility(View.VISIBLE);
        } else if (itemId == R.id.ps_capa) {

            warningFragment.UpdateDate(iSelectedMonth, iSelectedYear);
            fragmentManager.beginTransaction().replace(R.id.fl_warning, warningFragment).commit();
            fragmentManager.beginTransaction().remove(attendanceFragment).commit();
            fragmentManager.beginTransaction().remove(salaryFragment).commit();
            fragmentManager.beginTransaction().remove(productionFragment).commit();

            llAttendanceTime.setVisibility(View.GONE);
            llSalary.setVisibility(View.GONE);
            llWarning.setVisibility(View.VISIBLE);
            llProduction.setVisibility(View.GONE);
        }

        return true;
    }

    @Override
    public void onDateChanged(int year, int month) {
        iSelectedYear = year;
        iSelectedMonth = month;
    }
}
