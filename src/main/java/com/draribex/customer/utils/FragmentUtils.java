/*
 * Shows msg in an AlertDialogFragment on the given manager, with a single OK (确定) button that has
 * no click listener.
 */
package com.draribex.customer.utils;

import android.support.v4.app.FragmentManager;

import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

/**
 * 对话框工具
 */
public class FragmentUtils {

    /**
     * 显示只有一个确定按钮的提示框
     */
    public static void showWarnDialog(String msg, FragmentManager fm) {
        new AlertDialogFragment().setMessage(msg).setPositiveButton("确定", null).show(fm);
    }
}
