/*
 * Narrow dialog with a title and a single blue action button, reusing the dialog_alert layout. The
 * title and button text are stored by chained setters before show and applied in onCreateView; the
 * message view is hidden. onStart sets the window width to 270 dp with wrap_content height.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briraria.android.framework.R;

/**
 * 窄对话框：一个标题和一个按钮（复用dialog_alert布局，隐藏消息和取消按钮）
 */
public class IOSAlertDialogFragment extends DialogFragment {
    private String mTitle;
    private String mActionText;
    private View.OnClickListener mActionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No framework title bar; the layout's TextView shows the title.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(mTitle);
        // The title is shown even when no title was set.
        tvTitle.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
        // Only the layout's positive button is used as the action button.
        Button btn = (Button) view.findViewById(R.id.btnDialogPositive);
        btn.setVisibility(View.VISIBLE);
        btn.setText(mActionText);
        btn.setTextColor(0xFF1E88E5);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click dismisses; with one, the listener decides whether to
                // dismiss.
                if (mActionListener != null) mActionListener.onClick(v);
                else dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is checked because onStart can run when no dialog exists.
        if (getDialog() != null) {
            // 270 dp in pixels, for example 810 px at density 3.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270,
                    getResources().getDisplayMetrics());
            // Set in onStart after super, once the dialog window exists, so it applies to the
            // window shown.
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public IOSAlertDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public IOSAlertDialogFragment setActionButton(String text, View.OnClickListener listener) {
        mActionText = text;
        mActionListener = listener;
        return this;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
