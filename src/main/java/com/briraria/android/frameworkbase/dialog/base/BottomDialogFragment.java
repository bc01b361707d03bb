/*
 * Base dialog that sits at the bottom of the screen at full width. onCreate drops the title.
 * onStart runs once the dialog window exists, and there it makes the window background
 * transparent, pins the window to the bottom and stretches it to screen width. The outside-touch
 * flag is kept in a field, so a value set before the dialog exists is still applied in onStart.
 */
package com.briraria.android.frameworkbase.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示在屏幕底部、宽度铺满的对话框，子类在onCreateView中提供视图
 */
public class BottomDialogFragment extends DialogFragment {
    private boolean mCanceledOnTouchOutside = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so there is no window to
        // style.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        // A transparent background removes the default dialog frame, so only the subclass view's
        // own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        // If the dialog already exists the change applies immediately; the stored field covers
        // later onStart calls.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
