/*
 * Maps the survey views, including the included email box, and keeps four items in step with them
 * both ways. Each setter registers its item for change events and sets that item's dirty bit.
 * executeBindings then copies titles, checks and comments into the views for each set bit. The
 * listeners installed in the constructor copy user edits back into whichever item is bound at that
 * moment, and the included email binding is invalidated and executed along with this one.
 */
package com.ms.retro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import camera.lomography.instant.R;

import com.google.android.material.textfield.TextInputLayout;

import com.ms.retro.data.entity.SurveyCommentItem;
import com.ms.retro.data.entity.SurveyItem;

/**
 * Binding of the survey page (fragment_survey). Each question's box shows its title and is
 * two-way bound to its checked state; each comment box (the email's is an included layout) shows
 * its title as the hint and is two-way bound to its comment. The drawer boxes and the submit button are read by the page. Local fields
 * 0-3 are the four items; dirty bits 0x1-0x8 the items, 0x10 full rebind.
 */
public class SurveyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots in all; slot 1 is the view that includes view_survey_input, whose binding is
        // placed at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"view_survey_input"}, new int[]{6},
                new int[]{R.layout.view_survey_input});
        sViewsWithIds = new SparseIntArray();
        // The drawer boxes and the submit button, which bind no values, take slots 7 to 9; slots 2
        // to 5 are mapped without ids.
        sViewsWithIds.put(R.id.cb_drawer_center, 7);
        sViewsWithIds.put(R.id.cb_drawer_google, 8);
        sViewsWithIds.put(R.id.btn_survey_submit, 9);
    }

    public final CheckBox questionOneCheck;
    public final CheckBox questionTwoCheck;
    public final TextInputLayout otherInput;
    public final EditText otherText;
    public final SurveyInputBinding emailLayout;
    public final CheckBox drawerCenterCheck;
    public final CheckBox drawerGoogleCheck;
    public final Button submitButton;
    protected SurveyItem mQuestionOne;
    protected SurveyItem mQuestionTwo;
    protected SurveyCommentItem mOtherItem;
    protected SurveyCommentItem mEmailItem;
    private long mDirtyFlags = -1L;

    public SurveyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per item, matching updateRegistration ids 0 to 3.
        super(bindingComponent, root, 4);
        this.questionOneCheck = (CheckBox) bindings[2];
        this.questionTwoCheck = (CheckBox) bindings[3];
        this.otherInput = (TextInputLayout) bindings[4];
        this.otherText = (EditText) bindings[5];
        this.emailLayout = (SurveyInputBinding) bindings[6];
        this.drawerCenterCheck = (CheckBox) bindings[7];
        this.drawerGoogleCheck = (CheckBox) bindings[8];
        this.submitButton = (Button) bindings[9];
        // Ties the email box's binding to this one so its rebinds are run through this binding.
        setContainedBinding(emailLayout);
        root.setTag(null);
        ((View) bindings[1]).setTag(null);
        questionOneCheck.setTag(null);
        questionTwoCheck.setTag(null);
        otherInput.setTag(null);
        otherText.setTag(null);
        setRootTag(root);
        // Only a bound item is updated; before its setter runs, a tick changes the box and nothing
        // else.
        questionOneCheck.setOnCheckedChangeListener((CompoundButton view, boolean checked) -> {
            if (mQuestionOne != null) {
                mQuestionOne.setChecked(checked);
            }
        });
        questionTwoCheck.setOnCheckedChangeListener((CompoundButton view, boolean checked) -> {
            if (mQuestionTwo != null) {
                mQuestionTwo.setChecked(checked);
            }
        });
        // Each text change writes the whole current text back to the item, not just the edit.
        TextViewBindingAdapter.setTextWatcher(otherText, null, null, null, () -> {
            if (mOtherItem != null) {
                mOtherItem.setComment(TextViewBindingAdapter.getTextString(otherText));
            }
        });
        TextViewBindingAdapter.setTextWatcher(emailLayout.editText, null, null, null, () -> {
            if (mEmailItem != null) {
                mEmailItem.setComment(TextViewBindingAdapter.getTextString(emailLayout.editText));
            }
        });
        invalidateAll();
    }

    public void setQuestionOne(SurveyItem questionOne) {
        // Moves the change registration from the old item to this one; its id 0 is also the bit 1
        // << 0 that onFieldChange sets.
        updateRegistration(0, questionOne);
        this.mQuestionOne = questionOne;
        markDirty(0x1L);
    }

    public void setQuestionTwo(SurveyItem questionTwo) {
        updateRegistration(1, questionTwo);
        this.mQuestionTwo = questionTwo;
        markDirty(0x2L);
    }

    public void setOtherItem(SurveyCommentItem otherItem) {
        updateRegistration(2, otherItem);
        this.mOtherItem = otherItem;
        markDirty(0x4L);
    }

    public void setEmailItem(SurveyCommentItem emailItem) {
        updateRegistration(3, emailItem);
        this.mEmailItem = emailItem;
        markDirty(0x8L);
    }

    /**
     * Sets the bit under the lock, then schedules a rebind outside it.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is one item's bit plus the full-rebind bit 0x10; for example, setOtherItem
        // leaves 0x4, which only 0x14 matches, so only the other box is rebound.
        if ((dirtyFlags & 0x11L) != 0) {
            bindQuestion(questionOneCheck, mQuestionOne);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            bindQuestion(questionTwoCheck, mQuestionTwo);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            bindComment(otherInput, otherText, mOtherItem);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            bindComment(emailLayout.inputLayout, emailLayout.editText, mEmailItem);
        }
        // Runs the included email binding's own pending work after this binding has written its
        // views.
        executeBindingsOn(emailLayout);
    }

    /**
     * A null item leaves the box with no title and unchecked.
     */
    private static void bindQuestion(CheckBox view, SurveyItem item) {
        TextViewBindingAdapter.setText(view, item == null ? null : item.getTitle());
        view.setChecked(item != null && item.isChecked());
    }

    /**
     * The title becomes the hint; a null item clears both the hint and the text.
     */
    private static void bindComment(TextInputLayout input, EditText text, SurveyCommentItem item) {
        input.setHint(item == null ? null : item.getTitle());
        TextViewBindingAdapter.setText(text, item == null ? null : item.getComment());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the email box counts too, and it is checked outside this binding's lock.
        return emailLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The email box is invalidated as well, so a full rebind redraws it.
        emailLayout.invalidateAll();
        requestRebind();
    }

    /** Any change of an item's title, checked state or comment rebinds that item. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The local field id is the item's bit: a change on the email item (id 3) sets 0x8,
            // and the 0x18 mask then rebinds the email box.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
