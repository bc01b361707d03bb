/*
 * Fragment base whose onCreateView just delegates to the subclass's createDataView.
 */
package com.briraria.android.baseuicomponent.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类，子类在createDataView中创建自己的界面
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view becomes the fragment's root; no state views are added here.
        return createDataView(inflater, container, savedInstanceState);
    }

    /**
     * Gets the framework's inflater and container unchanged, so inflate with attachToRoot false.
     */
    public abstract View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
