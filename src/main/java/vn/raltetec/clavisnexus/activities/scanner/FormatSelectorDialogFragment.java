/*
 * Dialog offering every barcode format the scanner view knows as a checklist, tracked as positions
 * in ZXingScannerView.ALL_FORMATS order. newInstance copies the caller's selected positions,
 * checkbox taps add or remove positions in that copy, and OK hands the edited list to the
 * listener. The instance is retained so the list and listener survive configuration changes.
 */
package vn.raltetec.clavisnexus.activities.scanner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import vn.raltetec.clavisnexus.R;

public class FormatSelectorDialogFragment extends DialogFragment {
    private ArrayList<Integer> mSelectedIndices;
    private FormatSelectorDialogListener mListener;

    public FormatSelectorDialogFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    public static FormatSelectorDialogFragment newInstance(FormatSelectorDialogListener listener, ArrayList<Integer> selectedIndices) {
        FormatSelectorDialogFragment fragment = new FormatSelectorDialogFragment();
        if(selectedIndices == null) {
            selectedIndices = new ArrayList<>();
        }

        // Copying keeps dialog edits out of the caller's list; a null list becomes empty, so
        // nothing starts checked.
        fragment.mSelectedIndices = new ArrayList<>(selectedIndices);
        fragment.mListener = listener;
        return fragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a list or a listener, no dialog is built and the fragment closes itself.
        if(this.mSelectedIndices != null && this.mListener != null) {
            String[] formats = new String[ZXingScannerView.ALL_FORMATS.size()];
            boolean[] selections = new boolean[ZXingScannerView.ALL_FORMATS.size()];
            int i = 0;
            for (BarcodeFormat format : ZXingScannerView.ALL_FORMATS) {
                formats[i] = format.toString();
                // A format is checked when its position in the iteration appears in the list; for
                // positions [0, 2], the first and third formats start checked.
                selections[i] = this.mSelectedIndices.contains(i);

                ++i;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(R.string.choose_formats).setMultiChoiceItems(formats, selections, new DialogInterface.OnMultiChoiceClickListener() {
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if(isChecked) {
                        FormatSelectorDialogFragment.this.mSelectedIndices.add(which);
                    } else if(FormatSelectorDialogFragment.this.mSelectedIndices.contains(which)) {
                        // indexOf turns the value into a list position, because remove with an int
                        // removes by position: for [3, 7], unchecking 7 gives indexOf 1 and leaves
                        // [3].
                        FormatSelectorDialogFragment.this.mSelectedIndices.remove(FormatSelectorDialogFragment.this.mSelectedIndices.indexOf(which));
                    }

                }
            }).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The listener receives this fragment's own list, not a copy.
                    if(FormatSelectorDialogFragment.this.mListener != null) {
                        FormatSelectorDialogFragment.this.mListener.onFormatsSaved(FormatSelectorDialogFragment.this.mSelectedIndices);
                    }

                }
            }).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            return builder.create();
        } else {
            this.dismiss();
            return null;
        }
    }

    public interface FormatSelectorDialogListener {
        void onFormatsSaved(ArrayList<Integer> selectedIndices);
    }
}
