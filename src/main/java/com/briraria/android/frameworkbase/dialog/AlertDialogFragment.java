/*
 * Dialog fragment configured with chained setters before show, then built in onCreateView from the
 * dialog_alert layout. Parts that were never set are hidden: the title when empty, the message
 * when null, each button when it has neither text nor a resource id. A resource id wins over a
 * string for the title and the buttons. Subclasses can show the input field through
 * isContentEditable and can react to the positive button through onPositiveClick, which runs
 * before the button's listener.
 */
package com.briraria.android.frameworkbase.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briraria.android.framework.R;

/**
 * 通用提示对话框：可选标题、消息、最多两个按钮（未设置的部分隐藏）
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Text colors for normal and emphasized buttons; emphasis also makes the text bold.
     */
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_EMPHASIS = 0xFF1E88E5;

    private String mTitle;
    private int mTitleId;
    private String mMessage;
    private String mNegText;
    private int mNegTextId;
    private boolean mNegEmphasis;
    private View.OnClickListener mNegListener;
    private String mPosText;
    private int mPosTextId;
    private boolean mPosEmphasis;
    private View.OnClickListener mPosListener;
    /**
     * Set in onCreateView, so it is null before the view exists; subclasses read it only after
     * that.
     */
    protected EditText mEtContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No framework title bar, since the title is a TextView in the layout.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        // A non-zero resource id takes priority over the string title.
        String title = mTitleId != 0 ? getString(mTitleId) : mTitle;
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        tvMessage.setText(mMessage);
        // Only null hides the message, so an empty string keeps an empty message line visible.
        tvMessage.setVisibility(mMessage == null ? View.GONE : View.VISIBLE);
        mEtContent = (EditText) view.findViewById(R.id.etDialogContent);
        mEtContent.setVisibility(isContentEditable() ? View.VISIBLE : View.GONE);
        initButton((Button) view.findViewById(R.id.btnDialogNegative), mNegText, mNegTextId, mNegEmphasis, mNegListener, false);
        initButton((Button) view.findViewById(R.id.btnDialogPositive), mPosText, mPosTextId, mPosEmphasis, mPosListener, true);
        return view;
    }

    private void initButton(Button btn, String text, int textId, boolean emphasis,
                            final View.OnClickListener listener, final boolean positive) {
        // A button with neither text nor id stays hidden, so a dialog with no buttons set shows
        // none.
        if (text == null && textId == 0) {
            btn.setVisibility(View.GONE);
            return;
        }
        btn.setVisibility(View.VISIBLE);
        btn.setText(textId != 0 ? getString(textId) : text);
        btn.setTextColor(emphasis ? COLOR_EMPHASIS : COLOR_NORMAL);
        btn.setTypeface(null, emphasis ? Typeface.BOLD : Typeface.NORMAL);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive hook runs before the listener or dismiss, so subclasses can read
                // the input while the dialog is still up.
                if (positive) onPositiveClick();
                // 没有监听器时直接关闭，有监听器时由监听器决定
                if (listener != null) listener.onClick(v);
                else dismiss();
            }
        });
    }

    /** 子类返回true时显示输入框 */
    protected boolean isContentEditable() {
        // Returns false by default, so the input field stays hidden.
        return false;
    }

    /** 点击确定按钮时，在监听器之前调用 */
    protected void onPositiveClick() {
    }

    public AlertDialogFragment setTitle(String title) {
        mTitle = title;
        // Clears the id so this string title is the one used.
        mTitleId = 0;
        return this;
    }

    public AlertDialogFragment setTitle(int strId) {
        // mTitle is left as is; the non-zero id still takes priority when the view is built.
        mTitleId = strId;
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public AlertDialogFragment setNegativeButton(String text, View.OnClickListener listener) {
        // Passing id 0 makes the string the button text.
        return setNegative(text, 0, false, listener);
    }

    public AlertDialogFragment setNegativeButton(int strId, View.OnClickListener listener) {
        // Passing null text makes the resource id the button text.
        return setNegative(null, strId, false, listener);
    }

    public AlertDialogFragment setNegativeButton(int strId, boolean emphasis, View.OnClickListener listener) {
        return setNegative(null, strId, emphasis, listener);
    }

    public AlertDialogFragment setPositiveButton(String text, View.OnClickListener listener) {
        return setPositive(text, 0, false, listener);
    }

    public AlertDialogFragment setPositiveButton(int strId, View.OnClickListener listener) {
        return setPositive(null, strId, false, listener);
    }

    public AlertDialogFragment setPositiveButton(String text, boolean emphasis, View.OnClickListener listener) {
        return setPositive(text, 0, emphasis, listener);
    }

    /**
     * Each call replaces all four settings of the button, including emphasis and listener.
     */
    private AlertDialogFragment setNegative(String text, int textId, boolean emphasis, View.OnClickListener l) {
        mNegText = text;
        mNegTextId = textId;
        mNegEmphasis = emphasis;
        mNegListener = l;
        return this;
    }

    private AlertDialogFragment setPositive(String text, int textId, boolean emphasis, View.OnClickListener l) {
        mPosText = text;
        mPosTextId = textId;
        mPosEmphasis = emphasis;
        mPosListener = l;
        return this;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
