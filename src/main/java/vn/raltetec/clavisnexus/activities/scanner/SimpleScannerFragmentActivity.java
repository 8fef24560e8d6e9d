/*
 * Activity that shows the simple scanner fragment layout and sets up its toolbar through the base
 * scanner activity.
 */
package vn.raltetec.clavisnexus.activities.scanner;

import android.os.Bundle;

import vn.raltetec.clavisnexus.R;

public class SimpleScannerFragmentActivity extends BaseScannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_scanner_fragment);
        setupToolbar();
    }
}
