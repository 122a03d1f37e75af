/*
 * Shows the final page of a cash-out flow. On first creation it inflates one layout and wires
 * three buttons to itself. It then reveals either the success block with the amount or the fail
 * block, based on the amount the host activity reports through CashOutInfo. The inflated view is
 * kept and returned on later onCreateView calls, and clicks go through the flow navigator
 * inherited from BaseFlowFragment.
 */
package com.lannolor.hrdapp.business.my.treasure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

/**
 * 结果页面：根据金额显示成功或失败布局
 */
public class OutResult extends BaseFlowFragment implements View.OnClickListener{
    
    private View rootView = null;
    
    @Override
    public void onClick(View view) {
        
        // With no flow navigator every button is ignored, including the plain return button.
        if(super.flowNavigator == null){
            return ;
        }
        
        switch (view.getId()) {
            case R.id.btn_return:
                getActivity().finish();
                break;
            case R.id.btn_retry:
                // Retry keeps the activity open and hands the back-stack change to the navigator's
                // popAllButFirst.
                super.flowNavigator.popAllButFirst();
                break;
            case R.id.btn_return_2:{
                // Opens HomeActivity on the TAB_ME tab, then finishes this activity so it is not
                // left beneath.
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeActivity.class);
                intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_ME);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // The view is built once and reused, so the success/fail choice and DeviceUtils.init
        // happen only on the first call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_treasure_out_result, null);
            
            rootView.findViewById(R.id.btn_return).setOnClickListener(this);
            rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
            rootView.findViewById(R.id.btn_return_2).setOnClickListener(this);
            
            //如果没有获取到金额，就让失败的布局显示
            String amount = ((CashOutInfo)getActivity()).getAmount();
            // The host activity must implement CashOutInfo or the cast above throws; any amount
            // that StringUtils.isEmpty does not report as empty selects the success layout.
            if(StringUtils.isEmpty(amount)){
                rootView.findViewById(R.id.layout_success).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.VISIBLE);
            }else{
                rootView.findViewById(R.id.layout_success).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_fail).setVisibility(View.GONE);
                ((TextView)rootView.findViewById(R.id.tv_amount)).setText(amount);
            }
            
            // 初始化设备相关类
            DeviceUtils.init(getActivity());
        }else {
            // A reused view may still be attached to the previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup viewGroup = (ViewGroup)rootView.getParent();  //将view从其父容器中移除
            if (viewGroup!=null){
                viewGroup.removeView(rootView);
            }
        }
        
        return rootView;
    }

}
