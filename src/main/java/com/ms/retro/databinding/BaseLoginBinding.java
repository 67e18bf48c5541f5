/*
 * Base for a login screen binding. It exposes a StateButton, a container LinearLayout and a
 * LoginButton as public final fields that callers can reach, and holds a protected mEnabled flag
 * for subclasses. No setter or binding logic is declared here; subclasses supply it.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.ms.basepack.ui.widget.StateButton;

public abstract class BaseLoginBinding extends ViewDataBinding {
    public final StateButton stateButton;
    public final LinearLayout container;
    public final LoginButton loginButton;
    protected boolean mEnabled;

    protected BaseLoginBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView closeView
            , StateButton stateButton
            , LinearLayout container
            , LoginButton loginButton
            , TextView loginTitle
            , TextView loginTip
    ) {
        super(bindingComponent, root, localFieldCount);
        this.stateButton = stateButton;
        this.container = container;
        this.loginButton = loginButton;
    }

}
