package com.dallevex.udb.mobilequicklogin.mobileauthproxy;

import android.content.Context;

import com.dallevex.udb.mobilequicklogin.IResponseCallBack;

import org.json.JSONObject;

/**
 * One operator login backend. init must run before any other method. Results arrive as JSON
 * carrying resultCode and mobileAuthType.
 */
public interface IMobileAuthService {
    /**
     * 鉴权初始化
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 获取手机号
     * @param callBack token获取失败与成功的回调
     */
    void getPhoneInfo(IResponseCallBack callBack);

    /**
     * 设置超时时间
     * @param timeOut 时间
     */
    void setOverTime(long timeOut);

    /**
     * 一键登录获取token
     * @param callBack token获取失败与成功的回调
     */
    void loginAuth(IResponseCallBack callBack);
    /**
     * 获取网络状态
     * @return 网络状态结果
     */
    JSONObject getNetworkType();

    /**
     * 设置用户是否同意协议
     * @param agreed 是否同意
     */
    void setPolicyGrantResult(boolean agreed);
}
