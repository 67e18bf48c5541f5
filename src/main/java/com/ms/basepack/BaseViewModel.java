/*
 * An AndroidViewModel with an empty loadData. Through getApplication, subclasses get the
 * application context without holding any view.
 */
package com.ms.basepack;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * View model of a page or screen, bound to the application. A screen with nothing to hold uses it
 * as it is.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads what the view model shows; those with data to load override it. */
    public void loadData() {
    }
}
