/*
 * EditText that sets a text password input type in its constructor and returns its contents as a
 * String.
 */
package com.briraria.android.frameworkbase.customviews.edittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框
 */
public class PasswordEditText extends EditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * @return 输入的密码
     */
    public String getEditText() {
        // Gives a String copy of the current text, so later edits do not change it.
        return getText().toString();
    }
}
