/*
 * Narrows broadcasts to one action. Subclasses supply the reaction in onAction, and callers
 * register the receiver with the filter built from that same action string.
 */
package com.welnetra.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver of one action: register it with {@link #filter}; {@link #onAction} runs for each
 * broadcast of that action.
 */
public abstract class ActionReceiver extends BroadcastReceiver {
    private final String action;
    public final IntentFilter filter;

    public ActionReceiver(String action) {
        this.action = action;
        this.filter = new IntentFilter(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with a null intent or another action are dropped here. onAction takes no
        // intent, so a subclass learns only that the action arrived.
        if (intent != null && action.equals(intent.getAction())) {
            onAction();
        }
    }

    public abstract void onAction();
}
