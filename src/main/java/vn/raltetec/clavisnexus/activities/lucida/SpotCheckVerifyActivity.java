/*
 * Hosts the spot-check verify screen: it reads the spot-check id passed as a string extra and puts
 * a SpotCheckVerifyFragment built from that id into flMainContent.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.os.Bundle;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.utilities.Resource;

public class SpotCheckVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucida_spot_check_verify_activity);
        initToolBar();

        String inventorySpotCheckId = getIntent().getStringExtra(Resource.EXTRA_BUNDLE_ID);
        SpotCheckVerifyFragment selectFragment = SpotCheckVerifyFragment.newInstance(inventorySpotCheckId);
        // Runs on every onCreate, including a recreation, and replace removes any fragment already
        // in the container first.
        getSupportFragmentManager().beginTransaction().replace(R.id.flMainContent, selectFragment).commit();
    }
}
