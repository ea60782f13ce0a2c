/*
 * Single-method callback contract through which an HTTP request delivers its result object.
 */
package com.yy.android.sharesdk.impl;

/**
 * Http请求返回数据回调接口
 */
public interface HttpCallback {
    public void onResult(Object object);
}
