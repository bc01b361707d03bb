/*
 * Shows a fixed onboarding page: onCreateView inflates fragment_guider_three into the container
 * without attaching it, leaving that to the fragment framework, and keeps no state.
 */
package com.draribex.customer.app.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draribex.customer.R;

/**
 * 第三页引导页
 */
public class GuiderThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guider_three, container, false);
    }

}
