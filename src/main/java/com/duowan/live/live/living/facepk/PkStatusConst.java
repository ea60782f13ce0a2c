/*
 * Integer codes for PK connection states, from cleared (0) through connecting, rejected and no
 * response to broken (5).
 */
package com.duowan.live.live.living.facepk;

public class PkStatusConst {

    // pk断连
    public static final int PK_CONNECT_BREAK = 5;
    // 连线回复，等待接通
    public static final int PK_CONNECTING = 2;
    // 连线回复，没人理你
    public static final int PK_NO_RESPONSED = 4;
    // 连线回复，不同意
    public static final int PK_REJECTED = 3;
    // pk 状态清空
    public static final int PK_CLEAR = 0;

}
