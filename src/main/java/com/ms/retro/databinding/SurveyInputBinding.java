/*
 * Maps the answer box's two views into fields and marks the root as bound; it binds no values
 * itself.
 */
package com.ms.retro.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of a survey answer box (view_survey_input), included by the survey page, which binds its
 * item to it.
 */
public class SurveyInputBinding extends BaseLayoutBinding {

    public final TextInputLayout inputLayout;
    public final EditText editText;

    public SurveyInputBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, with no includes or id map: slot 0 is the root input layout and slot 1 the
        // edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private SurveyInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.inputLayout = (TextInputLayout) bindings[0];
        this.editText = (EditText) bindings[1];
        // Both mapping tags are cleared before setRootTag.
        this.inputLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
