/*
 * Shows a menu of extra actions. Tapping the powder row opens PowderActivity, and tapping the
 * assembly-point row only shows an under-construction toast. Taps reach the two click handlers
 * through the bindings made in onCreateView.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseFragment;
import vn.raltetec.clavisnexus.utilities.Utils;

public class LucidaMoreFragment extends BaseFragment {
    private Context context;
    private Activity activity;
    private ProgressDialog progressDialog;

    public static LucidaMoreFragment newInstance() {
        return new LucidaMoreFragment();
    }

    //region Override Method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lucida_more_fragment, container, false);

        ButterKnife.bind(this, view);

        // Set from the inflated view. The toast handler below reads it, and it is always set first
        // because the click listeners exist only on this view.
        context = view.getContext();
        activity = getActivity();
        progressDialog = Utils.createProgressDialog(context);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    //endregion

    //region Button Clicked
    @OnClick(R.id.rlPowder)
    public void onClickButtonPowder() {
        // The new activity is started from the host activity and opens above it.
        Intent i = new Intent(getActivity(), PowderActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.rlAssemblyPoint)
    public void onClickButtonAssemblyPoint() {
        // Shows a fixed message only; no other action is taken for this row.
        Toast.makeText(context, context.getString(R.string.under_construction), Toast.LENGTH_SHORT).show();
    }
    //endregion
}
