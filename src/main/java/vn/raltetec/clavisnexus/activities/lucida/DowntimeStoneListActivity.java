/*
 * Hosts a DowntimeStoneListFragment built from the id string under Resource.EXTRA_BUNDLE_ID in the
 * launching intent. The fragment is placed in flMainContent after the toolbar is set up.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.os.Bundle;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.utilities.Resource;

public class DowntimeStoneListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucida_spot_check_verify_activity);
        this.initToolBar();
        // id passed in the intent extras
        String id = this.getIntent().getStringExtra(Resource.EXTRA_BUNDLE_ID);
        DowntimeStoneListFragment fragment = DowntimeStoneListFragment.newInstance(id);
        // replace swaps out whatever fragment the container already holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMainContent, fragment).commit();
    }
}
