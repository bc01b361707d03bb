// Stand-in for the share kit: dialog listing the share targets; sharing goes through the
// target app's ACTION_SEND when that app is installed, otherwise it is reported as failed.
package com.cncn.youmengsharelib.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cncn.youmengsharelib.ShareListener;
import com.cncn.youmengsharelib.SharePlatform;

public class SharePlatformsFragment extends DialogFragment {
    private ShareListener mListener;
    private boolean mReported;

    public static SharePlatformsFragment newInstance(String title, String content, String imgUrl, String targetUrl) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("imgUrl", imgUrl);
        args.putString("targetUrl", targetUrl);
        SharePlatformsFragment fragment = new SharePlatformsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareListener(ShareListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        for (SharePlatform platform : SharePlatform.values()) {
            root.addView(item(platform.getLabel(), platform));
        }
        root.addView(item("取消", null));
        return root;
    }

    private TextView item(String text, final SharePlatform platform) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setPadding(48, 32, 48, 32);
        tv.setClickable(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platform == null) {
                    report(null, false);
                } else {
                    share(platform);
                }
                dismiss();
            }
        });
        return tv;
    }

    private void share(SharePlatform platform) {
        Activity activity = getActivity();
        Bundle args = getArguments();
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            report(platform, false);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, args.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, args.getString("content") + " " + args.getString("targetUrl"));
        intent.setPackage(platform.getPackageName());
        activity.startActivity(intent);
        report(platform, true);
    }

    // platform 为 null 表示取消；只回调一次
    private void report(SharePlatform platform, boolean success) {
        if (mReported) {
            return;
        }
        mReported = true;
        if (mListener == null) {
            return;
        }
        Activity activity = getActivity();
        if (platform == null) {
            mListener.onShareCancel(activity, null);
        } else if (success) {
            mListener.onShareSuccess(activity, platform);
        } else {
            mListener.onShareFailed(activity, platform);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(null, false);
    }
}
