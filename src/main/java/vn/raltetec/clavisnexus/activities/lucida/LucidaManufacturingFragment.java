/*
 * Hosts four screens under a bottom navigation bar and swaps them into a content frame as items
 * are picked. The four screen fragments are created once with this fragment and reused on every
 * switch. onCreateView sets the listener and then selects the first item, which goes through
 * onNavigationItemSelected to show the first screen. iCurrentMenuId holds the item last handled,
 * so a repeat pick does nothing, and an item with no screen only shows a toast.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;

public class LucidaManufacturingFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    private Context context;
    private Activity activity;

    /**
     * Null until onCreateView runs, and onNavigationItemSelected uses it, so no selection may be
     * handled before the view is built.
     */
    FragmentManager fragmentManager = null;

    /**
     * Field initializers run once per instance. Switching tabs hands the same fragment objects
     * back to the frame rather than new ones, so each screen's fields last as long as this
     * fragment.
     */
    Fragment productionReceiptFragment = ProductionReceiptMainFragment.newInstance();
    Fragment spotCheckFragment = SpotCheckMainFragment.newInstance();
    Fragment downtimeMainFragment = DowntimeMainFragment.newInstance();
    Fragment powderFragment = PowderFragment.newInstance();

    /**
     * -1 is no menu id, so the first pick after the view is built never counts as a repeat.
     */
    private int iCurrentMenuId = -1;

    public static LucidaManufacturingFragment newInstance() {
        return new LucidaManufacturingFragment();
    }

    //region Override Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lucida_manufacturing_main_fragment, container, false);

        context = view.getContext();
        activity = getActivity();

        ButterKnife.bind(this, view);

        // Screens are swapped through this fragment's own manager, as flMainContent is in its view,
        // so they are restored and destroyed with it.
        fragmentManager = getChildFragmentManager();

        BottomNavigationView navigation = view.findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Selecting an item here fires the listener set above, so the first screen is shown while
        // the view is built. The listener must be set before this call. A new view holds no
        // screen yet, whichever one the old view showed.
        iCurrentMenuId = -1;
        navigation.setSelectedItemId(R.id.iLucidaStoneDetail);

        return view;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Example: tapping Spot Check twice. The first tap stores its id and replaces the frame,
        // and the second finds the same id and returns with no transaction.
        if (iCurrentMenuId == id) {
            return false;
        } else {
            // Stored before the branches, so an id with no screen is kept too, and picking that
            // item again returns false without a second toast.
            iCurrentMenuId = id;
        }

        if (id == R.id.iLucidaStoneDetail) {
            // replace removes whatever fragment sits in flMainContent and adds this one. commit
            // schedules the change rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.flMainContent, productionReceiptFragment).commit();
            return true;
        } else if (id == R.id.iLucidaSpotCheck) {
            fragmentManager.beginTransaction().replace(R.id.flMainContent, spotCheckFragment).commit();
            return true;
        } else if (id == R.id.iLucidaDowntime) {
            fragmentManager.beginTransaction().replace(R.id.flMainContent, downtimeMainFragment).commit();
            return true;
        } else if (id == R.id.iLucidaPowder) {
            fragmentManager.beginTransaction().replace(R.id.flMainContent, powderFragment).commit();
            return true;
        } else {
            // Returning false tells the bar not to show this item as selected.
            Toast.makeText(context, context.getString(R.string.under_construction), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    //endregion
}
