/*
 * Demo screen that steps the base activity's component state through five values, one per second,
 * by posting a Runnable that reposts itself. The Handler and the count field are the shared state.
 * Each tick reads count, sets the matching state, advances count and posts the next tick.
 * onDestroy removes pending posts to end the loop.
 */
package com.draribex.customer.demo.baseui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draribex.customer.R;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

public class BaseUIDemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitle("BaseUIDemoActivity");

        send();
    }

    /**
     * Created with the activity on the main thread, so the posted ticks run there and may call
     * setState directly.
     */
    Handler handler = new Handler();
    int count = 0;

    /**
     * Each tick sets one state and schedules the next, so the cycle runs until the screen is destroyed. The order is
     * DATA, EMPTY, EMPTY_REFRESHING, EMPTY_INVALID_NEWWORK, EMPTY_ERROR, then back to DATA.
     */
    void send() {
        // The delay applies to every tick, including the first, so DATA appears one second after
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (count) {
                    case 0:
                        setState(CompState.DATA);
                        count = (count + 1) % 5;
                        send();
                        break;
                    case 1:
                        setState(CompState.EMPTY);
                        count = (count + 1) % 5;
                        send();
                        break;
                    case 2:
                        setState(CompState.EMPTY_REFRESHING);
                        count = (count + 1) % 5;
                        send();
                        break;
                    case 3:
                        setState(CompState.EMPTY_INVALID_NEWWORK);
                        count = (count + 1) % 5;
                        send();
                        break;
                    case 4:
                        setState(CompState.EMPTY_ERROR);
                        // Wraps the index: from 4, (4 + 1) % 5 gives 0, so the next tick shows
                        // DATA again.
                        count = (count + 1) % 5;
                        send();
                        break;
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending tick. Without it the next post would still fire after
        // destroy and keep the activity referenced.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_base_ui_demo, null);
    }
}
