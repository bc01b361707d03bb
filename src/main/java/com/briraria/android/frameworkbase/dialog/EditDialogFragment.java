/*
 * AlertDialogFragment variant that always shows the input field, fills it with a default text once
 * the view exists, and hands its text to a listener when the positive button is pressed.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * 带输入框的对话框，点击确定时回调输入的内容
 */
public class EditDialogFragment extends AlertDialogFragment {
    private CharSequence mDefaultContent;
    private OnContentSavedListener mOnContentSavedListener;

    public interface OnContentSavedListener {
        /**
         * Receives the field's text as a String when the positive button is pressed.
         */
        void OnContentSaved(CharSequence content);
    }

    public EditDialogFragment setDefaultContent(CharSequence content) {
        mDefaultContent = content;
        return this;
    }

    public EditDialogFragment setOnContentSavedListener(OnContentSavedListener listener) {
        mOnContentSavedListener = listener;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onCreateView has already assigned mEtContent before onViewCreated runs, so
        // it is non-null here.
        mEtContent.setText(mDefaultContent);
    }

    @Override
    protected boolean isContentEditable() {
        // Makes the parent show the input field.
        return true;
    }

    @Override
    protected void onPositiveClick() {
        if (mOnContentSavedListener != null) {
            // A listener set here gets the text even when no positive button listener was given.
            mOnContentSavedListener.OnContentSaved(mEtContent.getText().toString());
        }
    }
}
