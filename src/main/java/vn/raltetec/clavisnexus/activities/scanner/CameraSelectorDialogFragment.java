/*
 * Dialog that lists the device's cameras as radio choices and reports the one confirmed with OK to
 * a listener. newInstance is the entry point: it stores the listener and the preselected camera id
 * on the fragment, which keeps them across recreation only because the instance is retained.
 * Tapping a row just updates the stored id; only OK passes it to the listener, and Cancel closes
 * without a call.
 */
package vn.raltetec.clavisnexus.activities.scanner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import vn.raltetec.clavisnexus.R;

public class CameraSelectorDialogFragment extends DialogFragment {
    private int mCameraId;
    private CameraSelectorDialogFragment.CameraSelectorDialogListener mListener;

    public CameraSelectorDialogFragment() {
    }

    public static CameraSelectorDialogFragment newInstance(CameraSelectorDialogFragment.CameraSelectorDialogListener listener, int cameraId) {
        CameraSelectorDialogFragment fragment = new CameraSelectorDialogFragment();
        fragment.mCameraId = cameraId;
        fragment.mListener = listener;
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mListener and mCameraId, which are never written to a
        // bundle, through configuration changes.
        this.setRetainInstance(true);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment made through the empty constructor has no listener, so no dialog is built and
        // it closes itself at once.
        if (this.mListener == null) {
            this.dismiss();
            return null;
        } else {
            int numberOfCameras = Camera.getNumberOfCameras();
            // Entries are indexed by camera index, so the chosen radio position equals the id
            // passed to the listener.
            String[] entries = new String[numberOfCameras];
            // Stays 0 when mCameraId matches no index, so the first camera is then shown as
            // checked; with cameras 0 and 1 and mCameraId 1, the second is checked.
            int defaultValue = 0;

            for(int cameraIndex = 0; cameraIndex < numberOfCameras; ++cameraIndex) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                // A camera facing neither front nor back gets a numbered label.
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    entries[cameraIndex] = this.getActivity().getString(R.string.Front_Camera);
                } else if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    entries[cameraIndex] = this.getActivity().getString(R.string.Back_Camera);
                } else {
                    entries[cameraIndex] = "Camera ID: " + cameraIndex;
                }

                if(cameraIndex == this.mCameraId) {
                    defaultValue = cameraIndex;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(R.string.select_camera).setSingleChoiceItems(entries, defaultValue, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CameraSelectorDialogFragment.this.mCameraId = which;
                }
            }).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(CameraSelectorDialogFragment.this.mListener != null) {
                        CameraSelectorDialogFragment.this.mListener.onCameraSelected(CameraSelectorDialogFragment.this.mCameraId);
                    }

                }
            }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            return builder.create();
        }
    }

    public interface CameraSelectorDialogListener {
        void onCameraSelected(int cameraId);
    }
}
