package com.duowan.live.module;

/**
 * 登录成功/失败接口<br/>
 *
 *
 */
public interface LoginInterface {
    /**
     * 登录成功<br/>
     * 1. UI处理<br/>
     * 2. 逻辑处理:数据中心,开播等<br/>
     */
    public void onSuccess();

    /**
     * 登录失败<br/>
     * 1. UI处理<br/>
     * 2. 逻辑处理:数据中心,开播等<br/>
     */
    public void onError2(String message);
}
