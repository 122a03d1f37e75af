/*
 * Loads the user's pay channels for a given type under tag 1. parseUserPayChannelList casts the
 * notified task result to UserPaychannelList and also keeps it in a field.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;

import java.util.HashMap;

public class UserPayChannelListModel extends BaseModel {
    /**
     * Set only by parseUserPayChannelList for tag-1 tasks. It stays null before that and keeps the
     * previous list when another tag arrives.
     */
    private UserPaychannelList userPayChannelList = null;

    public UserPayChannelListModel() {

    }

    public UserPaychannelList parseUserPayChannelList(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            userPayChannelList = (UserPaychannelList) task.getResponse();
            return userPayChannelList;
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiGetUserPayChannelList;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return UserPaychannelList.class;
            default:
                break;
        }
        return Object.class;
    }

    /**
     * 请求用户支付方式
     */
    public void loadUserPayChannelList(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // The type is sent as "type" next to the common parameters added by BaseModel.
        map.put("type", type);
        requestDataByParamWithID(map, 1);
    }
}
