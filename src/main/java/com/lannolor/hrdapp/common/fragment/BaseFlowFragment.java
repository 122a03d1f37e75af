/*
 * Base of the flow pickers: on attach it keeps the host as a FlowAdapter.FlowNavigator, so a host
 * that doesn't implement it fails with ClassCastException.
 */
package com.lannolor.hrdapp.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lannolor.hrdapp.common.adapter.FlowAdapter;

public class BaseFlowFragment extends Fragment {
    protected FlowAdapter.FlowNavigator flowNavigator = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        flowNavigator = (FlowAdapter.FlowNavigator)context;
    }
}
