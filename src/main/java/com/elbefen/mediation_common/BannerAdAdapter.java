/*
 * Adds the view that holds a banner, which the host attaches itself.
 */
package com.elbefen.mediation_common;

import android.view.View;

public interface BannerAdAdapter extends AdAdapter {

    View getView();
}
