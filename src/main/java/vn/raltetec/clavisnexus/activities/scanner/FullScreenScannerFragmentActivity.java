/*
 * Activity hosting the full-screen scanner layout that closes itself when any component sends a
 * broadcast with the FINISH action. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package vn.raltetec.clavisnexus.activities.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;

public class FullScreenScannerFragmentActivity extends BaseActivity {

    /**
     * The action string is the fixed prefix followed by this class's simple name.
     */
    public static final String FINISH = "vn.raltetec.clavisnexusFINISH" + FullScreenScannerFragmentActivity.class.getSimpleName();
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_scanner_fragment);
        initToolBar();
        setTitle(R.string.app_name);
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void registerReceiver () {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only FINISH, so each delivered intent ends the activity.
                if (intent.getAction().equals(FINISH)) finish();
            }
        };
        registerReceiver(receiver, new IntentFilter(FINISH));
    }
}
