/*
 * Shows a small loading dialog that the user cannot dismiss. onCreate removes the title and turns
 * off cancelling, onCreateView builds a spinner and a padded label in code, and
 * show(FragmentManager) adds the fragment under its class's simple name unless it is already
 * added.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 不可取消的加载中对话框
 */
public class ProgressFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets the dialog use the default theme for the STYLE_NO_TITLE style.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 20dp to pixels for the current screen density, e.g. 40px at density 2.0. The
        // same value pads the layout on all sides and separates the label from the spinner.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        TextView tv = new TextView(getContext());
        tv.setText("加载中...");
        tv.setTextColor(0xFF333333);
        tv.setPadding(pad, 0, 0, 0);
        layout.addView(tv);
        return layout;
    }

    /** 已添加时不重复显示 */
    public void show(FragmentManager manager) {
        // A repeat call on an instance that is already added does nothing, instead of committing a
        // second add.
        if (isAdded()) return;
        show(manager, getClass().getSimpleName());
    }
}
