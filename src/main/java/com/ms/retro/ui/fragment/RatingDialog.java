/*
 * Builds a two-button AlertDialog. The positive button sends a view intent for the app's market:
 * page. The negative button has no listener, so it only dismisses. If no activity can handle the
 * intent, the exception is caught and ignored, so the tap then does nothing visible.
 */
package com.ms.retro.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import camera.lomography.instant.R;

/**
 * Asks the user to rate the app: rating opens the app's page in the store, later just closes.
 */
public class RatingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_rate, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.rating_later, null)
                .create();
    }

    private void openStorePage() {
        // The package name is read from the running context, so the link follows whatever
        // application id the installed build carries.
        Uri page = Uri.parse("market://details?id=" + requireContext().getPackageName());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            // no store on the device: nothing to open
        }
    }
}
