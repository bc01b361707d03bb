/*
 * Dialog showing a plain list of action strings, built in code as a ListView with a simple
 * one-line item layout. setActionList stores the strings and click listener before show; clicks go
 * straight to that listener with the item position, and nothing here dismisses the dialog.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 操作列表对话框，点击某项时回调其位置
 */
public class IOSAlertListFragment extends DialogFragment {
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Starts as an empty array, so an unconfigured dialog shows an empty list.
     */
    private String[] mActions = new String[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No framework title bar, so the list fills the dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mActions));
        // A null listener makes item clicks do nothing.
        listView.setOnItemClickListener(mOnItemClickListener);
        return listView;
    }

    public IOSAlertListFragment setActionList(AdapterView.OnItemClickListener listener, String[] actions) {
        mOnItemClickListener = listener;
        // A null array becomes an empty list rather than reaching the adapter.
        mActions = actions != null ? actions : new String[0];
        return this;
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
