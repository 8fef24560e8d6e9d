package vn.raltetec.clavisnexus.activities.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import vn.raltetec.clavisnexus.utilities.Resource;

/**
 * The camera scanner held by the scanner layouts. Each decoded code is broadcast in the app as
 * Resource.RECEIVE_BARCODE with the text under "EXTRA_BUNDLE_ID"; the open list matches it
 * against its stones.
 */
public class FullScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {

    /**
     * The view stops decoding after a result. Waiting before resuming keeps a code that stays in
     * front of the camera from being sent again on every frame.
     */
    private static final long RESUME_PREVIEW_DELAY_MILLIS = 2000;

    private ZXingScannerView mScannerView;
    private Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FullScannerFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so a result that arrives while the activity is closing can still be sent.
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // setPackage keeps the broadcast inside the app, which is where the NOT_EXPORTED receivers
        // of the lists listen.
        Intent intent = new Intent(Resource.RECEIVE_BARCODE);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra(Resource.EXTRA_BUNDLE_ID, rawResult.getText());
        appContext.sendBroadcast(intent);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScannerView != null && isResumed()) {
                    mScannerView.resumeCameraPreview(FullScannerFragment.this);
                }
            }
        }, RESUME_PREVIEW_DELAY_MILLIS);
    }
}
