/*
 * Checks the active network through ConnectivityManager. When none is connected, it shows
 * NoNetworkDialog in the given fragment manager unless one is already there, and returns false so
 * the caller can stop.
 */
package com.ms.retro.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import camera.lomography.instant.R;

import com.ms.basepack.AppContext;

/**
 * Guards the social actions that need the network: with no connection it shows the no-network
 * message in the given fragment manager and answers false.
 */
public final class NetworkUtils {

    /**
     * The dialog's class name serves as its fragment tag, used both to show the dialog and to find
     * one already shown.
     */
    private static final String TAG = NoNetworkDialog.class.getName();

    private NetworkUtils() {
    }

    public static boolean checkAvailable(FragmentManager manager) {
        NetworkInfo network = ((ConnectivityManager) AppContext.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; both that and a
        // network not yet connected count as unavailable.
        if (network != null && network.isConnected()) {
            return true;
        }
        // Repeated checks while the dialog is up add no second copy.
        if (manager.findFragmentByTag(TAG) == null) {
            new NoNetworkDialog().show(manager, TAG);
        }
        return false;
    }

    /** The no-network message, closed with its button. */
    public static class NoNetworkDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A null button listener is enough, since the dialog closes on its button by itself.
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.network_unavailable)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
