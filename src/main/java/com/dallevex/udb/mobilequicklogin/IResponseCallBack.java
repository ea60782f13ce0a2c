package com.dallevex.udb.mobilequicklogin;

import org.json.JSONObject;

/**
 * @Description: 获取token结果回调
 */
public interface IResponseCallBack {
    /**
     *  token获取失败或者成功的回调
     * @param result
     */
    void onGetTokenComplete(JSONObject result);
}
