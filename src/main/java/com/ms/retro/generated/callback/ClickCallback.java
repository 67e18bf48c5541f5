/*
 * Turns a view click into a call on a BindingHandler, passing a fixed source number so one handler
 * can serve several views.
 */
package com.ms.retro.generated.callback;

import android.view.View;

/**
 * What the data binding compiler generates for a click bound in a layout: the click goes to the
 * binding with the number of its source.
 */
public final class ClickCallback implements View.OnClickListener {

    private final BindingHandler handler;

    /**
     * Set once; it tells the handler which view was clicked.
     */
    private final int sourceId;

    public ClickCallback(BindingHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(sourceId, view);
    }

    public interface BindingHandler {
        void handleClick(int sourceId, View view);
    }
}
