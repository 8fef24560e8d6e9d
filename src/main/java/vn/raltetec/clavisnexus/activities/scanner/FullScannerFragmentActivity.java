/*
 * Activity that shows the full scanner fragment layout under the shared toolbar, with no logic of
 * its own.
 */
package vn.raltetec.clavisnexus.activities.scanner;

import android.os.Bundle;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;

public class FullScannerFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scanner_fragment);
        initToolBar();
    }
}
