/*
 * Shows the project page in a BridgeWebView, loading the url held by the host activity, and
 * handles messages sent from that page. Each message is parsed from JSON into a JsCallbackResult.
 * A goto action whose event is invest confirmation stores the project id on the host and moves the
 * flow to the invest step. Every other message goes to H5Helper.handleAction. The root view is
 * kept between onCreateView calls, so the page is loaded only once.
 */
package com.lannolor.hrdapp.business.invest.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.bybrid.JsCallbackResult;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

public class DetailH5 extends BaseFlowFragment {

    /**
     * Getters and setters the host activity must implement. The fragment casts getActivity() to
     * this type, so any other kind of host fails with a ClassCastException.
     */
    public interface ProjectInfo {
        String getUrl();

        String getProjectId();

        void setProjectId(String projectId);

        void setAmount(String amount);

        String getAmount();

        void setInterestStartDay(String interestStartDay);

        String getInterestStartDay();

        void setPaychannel(Paychannel paychannel);

        Paychannel getPaychannel();
    }

    private android.view.View rootView = null;
    private BridgeWebView webView = null;
    /**
     * Installed as the web view's default handler, so it receives the page's messages that are not
     * sent to a named handler.
     */
    private BridgeHandler jsHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction callBackFunction) {
            JsCallbackResult result = JSON.parseObject(data, JsCallbackResult.class);

            switch (result.getAction()) {
                case JsCallbackResult.ACTION_GOTO:
                    switch (result.getEvent()) {
                        // The project id chosen in the page is stored before the push, so the
                        // activity's getProjectId returns it once the invest step opens.
                        case JsCallbackResult.EVENT_INVEST_CONFIRM:
                            ((ProjectInfo) getActivity()).setProjectId(result.getProjectId());
                            // 3 = invest step
                            flowNavigator.pushFragment(FlowAdapter.FLOW_PROJECT);
                            break;
                        default:
                            H5Helper.handleAction(result, getActivity(), false);
                            break;
                    }

                    break;
                default:
                    H5Helper.handleAction(result, getActivity(), false);
                    break;
            }

        }
    };

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the cached view is first detached from its old parent,
        // because a View can have only one parent at a time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            return rootView; // We are creating a new Fragment, but offer an existing view
        } else {
            rootView = inflater.inflate(R.layout.fragment_project_detail_h5, null);
            webView = (BridgeWebView) rootView.findViewById(R.id.webView);
            webView.setDefaultHandler(jsHandler);

            // Cookies are synced for the url before loadUrl, so they are in place for the first
            // request.
            String url = ((ProjectInfo) getActivity()).getUrl();
            H5Helper.synCookies(getActivity(), url);

            webView.loadUrl(url);

            return rootView;
        }
    }
}
