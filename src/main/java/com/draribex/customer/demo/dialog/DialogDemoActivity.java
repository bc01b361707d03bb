/*
 * Demo screen in which each button opens a differently set-up dialog fragment. ButterKnife.bind in
 * onCreate attaches the click methods through DialogDemoActivity$$ViewBinder, matching the ids in
 * the @OnClick annotations. Every handler builds a new dialog with chained setters and calls show
 * on the support FragmentManager. Its buttons get listeners that log or toast and usually dismiss
 * the dialog they captured.
 */
package com.draribex.customer.demo.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draribex.customer.R;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.briraria.android.frameworkbase.dialog.EditDialogFragment;
import com.briraria.android.frameworkbase.dialog.IOSAlertDialogFragment;
import com.briraria.android.frameworkbase.dialog.IOSAlertListFragment;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.SLog;

public class DialogDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder looks the buttons up by id and throws if any is missing, so the layout
        // holding them must be in place before this call.
        ButterKnife.bind(this);

        setTitle("Dialog demo");
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dialog_demo_index, null);
    }

    @OnClick(R.id.btnAll)
        /*完整对话框，有标题有取消确定按钮*/
    public void onClickBtnShowDialog1() {
        // Declared final so both button listeners can dismiss this same instance.
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // Buttons take either a string resource id, as here, or literal text, as in later dialogs.
        // The chain ends in show, so the dialog appears only after the title, message and both
        // buttons are set.
        alertDialogFragment.setTitle("我是标题")
                .setMessage("M~e~s~s~a~g~e~!")
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "cancel clicked");
                        alertDialogFragment.dismiss();
                    }
                })
                .setPositiveButton(R.string.complete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "OK clicked");
                        alertDialogFragment.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }


    @OnClick(R.id.btnNoTitle)
        /*无标题对话框，有取消确定按钮*/
    public void onClickBtnShowDialog2() {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment
                .setMessage("message")
                .setNegativeButton("cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This cancel listener only logs and calls no dismiss, unlike the OK
                        // listener below.
                        SLog.e("kiko", "cancel clicked");
                    }
                })
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "OK clicked");
                        alertDialogFragment.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btnNoCancel)
        /*完整，无取消对话框，有标题确定按钮*/
    public void onClickBtnShowDialog3() {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // The title comes from a string resource here, and only a positive button is set.
        alertDialogFragment.setTitle(R.string.all_picture)
                .setMessage("message")
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "OK clicked");
                        alertDialogFragment.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btnIOSDialog1)
        /*窄的对话框，有标题，有一个按钮*/
    public void onClickBtnIOS1() {
        final IOSAlertDialogFragment diaFrag = new IOSAlertDialogFragment();
        // setActionButton sets the single button, and its listener dismisses the captured
        // fragment.
        diaFrag.setTitle("title")
                .setActionButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "action button clicked");
                        diaFrag.dismiss();
                    }
                })
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.btnIOSDialog2)
        /*窄的对话框，有一个列表（相当于新建了n个按钮）*/
    public void onClickBtnIOSDialog2() {
        final String[] actionArr = {"测试1", "测试2", "测试3", "测试4"};
        final IOSAlertListFragment diaFrag = new IOSAlertListFragment();
        // The listener gets the tapped row's position from the AdapterView, logs it and closes the
        // list. It does not read actionArr.
        diaFrag.setActionList(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("kiko", "list action button clicked " + " position == " + position);
                diaFrag.dismiss();
            }
        }, actionArr)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.btnCustomAlertDialog)
        /*自定义的Alert Dialog */
    public void onClickBtnCustomAlertDialog() {
        final String prompt = "修改styles.xml中的AppPcfAlertDialog，layout替换成你自己的layout布局，注意layout里的控件id要使用已经定义好的@id";
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment
                .setMessage(prompt)
                .setNegativeButton("cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the no-title dialog, cancel only logs while OK also dismisses.
                        SLog.e("kiko", "cancel clicked");
                    }
                })
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "OK clicked");
                        alertDialogFragment.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }

    @OnClick(R.id.btnEditText)
    public void onBtnEditTextClicked() {
        // Final so the cancel listener below can dismiss it.
        final EditDialogFragment alertDialogFragment = new EditDialogFragment();
        alertDialogFragment
                .setDefaultContent("DDDDDDDDDDDDDD")
                .setOnContentSavedListener(new EditDialogFragment.OnContentSavedListener() {
                    @Override
                    public void OnContentSaved(CharSequence content) {
                        // Edited text comes back through this listener, which shows it in a toast
                        // prefixed with "content = ".
                        EasyToast.showToast(DialogDemoActivity.this, "content = " + content);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss still closes the dialog if the activity has
                        // already saved its state, where a plain dismiss would throw.
                        alertDialogFragment.dismissAllowingStateLoss();
                    }
                })
                .setPositiveButton("确定", true, null);
        alertDialogFragment.show(getSupportFragmentManager());

    }

    @OnClick(R.id.btnFocusTest)
    public void onClickBtnFocusTest() {
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // Uses the three-argument button setters, passing false for cancel and true for confirm.
        // What the flag does is decided inside AlertDialogFragment.
        alertDialogFragment
                .setTitle("biaoti")
                .setMessage("确定提交？")
                .setNegativeButton(R.string.cancel, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "cancel clicked");
                        alertDialogFragment.dismiss();
                    }
                })
                .setPositiveButton("确定", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SLog.e("kiko", "OK clicked");
                        alertDialogFragment.dismiss();
                    }
                }).show(getSupportFragmentManager());
    }
}
