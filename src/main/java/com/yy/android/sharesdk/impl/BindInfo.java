package com.yy.android.sharesdk.impl;

/**
 * 分享账号绑定信息接口,各自分享平台实现该接口
 */
public interface BindInfo {

}
