/*
 * Activity shell that inflates a fixed base layout with a toolbar, a progress bar, four state
 * views and a content container, then asks the subclass for its data view and puts it into that
 * container. After onCreate, callers switch between the data view and the state views with
 * setState and toggle the progress bar separately with enableProgress. Every view field is filled
 * in onCreate, so the public methods other than getCustomToolbar assume onCreate has finished.
 */
package com.briraria.android.baseuicomponent.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.R;
import com.briraria.android.baseuicomponent.view.CenterToolbar;

import butterknife.ButterKnife;

/**
 * <h2>Activity基类</h2>
 * <p>上面是CenterToolbar，下面的内容区放子类的数据界面（createDataView）和各个状态界面
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Filled in onCreate from the base layout; stays null until then.
     */
    private CenterToolbar mToolbar;
    /**
     * Created by the subclass in createDataView and shown only for CompState.DATA.
     */
    private View mDataView;
    /**
     * Separate from the state views: setState never touches it, only enableProgress does.
     */
    private View mProgress;
    private View mEmptyView;
    private View mRefreshingView;
    private View mNoNetworkView;
    private View mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        mToolbar = (CenterToolbar) findViewById(R.id.toolbar);
        mProgress = findViewById(R.id.pbBaseProgress);
        mEmptyView = findViewById(R.id.tvStateEmpty);
        mRefreshingView = findViewById(R.id.pbStateRefreshing);
        mNoNetworkView = findViewById(R.id.tvStateNoNetwork);
        mErrorView = findViewById(R.id.tvStateError);

        ViewGroup content = (ViewGroup) findViewById(R.id.flytBaseContent);
        // Runs inside super.onCreate from a subclass, so any subclass onCreate code after its
        // super call has not run yet when createDataView is called.
        mDataView = createDataView(getLayoutInflater(), content, savedInstanceState);
        // Index 0 puts the data view before the state views already in the container, so those
        // later children are drawn over it.
        content.addView(mDataView, 0);
        // Bound after the data view is attached, so ButterKnife can find views that live inside
        // the subclass's data view.
        ButterKnife.bind(this);
    }

    /**
     * Called once from onCreate; the returned view is added to the container by the caller, so
     * implementations should inflate without attaching to it.
     */
    public abstract View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 标题显示在toolbar上
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Guards title changes that arrive before onCreate has looked up the toolbar.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public CenterToolbar getCustomToolbar() {
        return mToolbar;
    }

    /**
     * Needs onCreate to have run, since mToolbar is null before that.
     */
    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * 显示数据界面或者其中一个状态界面
     */
    public void setState(CompState state) {
        // Each of the five views compares against a single state, so exactly one becomes VISIBLE
        // and the rest GONE; for example EMPTY_ERROR shows only the error text and hides the data
        // view.
        mDataView.setVisibility(state == CompState.DATA ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == CompState.EMPTY ? View.VISIBLE : View.GONE);
        mRefreshingView.setVisibility(state == CompState.EMPTY_REFRESHING ? View.VISIBLE : View.GONE);
        mNoNetworkView.setVisibility(state == CompState.EMPTY_INVALID_NEWWORK ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == CompState.EMPTY_ERROR ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否在toolbar下显示加载进度
     */
    public void enableProgress(boolean enable) {
        // Independent of setState, so the bar can show over data or over any state view.
        mProgress.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
