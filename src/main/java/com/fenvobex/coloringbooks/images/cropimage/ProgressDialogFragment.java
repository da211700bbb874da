/*
 * Builds a blocking, indeterminate progress dialog with the loading message, used while work runs
 * in the background.
 */
package com.fenvobex.coloringbooks.images.cropimage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import coloringpages.coloringbookforme.coloringbooks.R;

/** Indeterminate progress the user cannot dismiss, shown while CropFragment loads or crops. */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Set here rather than on the dialog itself, so back presses and outside taps cannot close
        // it; it stays up until code dismisses it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built each time the fragment creates one, for example after a
        // configuration change.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.dialog_loading));
        return dialog;
    }
}
