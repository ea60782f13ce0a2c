/*
 * Plain int result codes: 0 for OK, and 1 and 2 for the two cases commented below.
 */
package com.duowan.live.one.module.huyasdk.vp;

public class EGetVideoProxyResult {

    public static final int EGetVP_OK = 0;          // OK
    public static final int EGetVP_NO_RESOURCE = 1; // 无资源
    public static final int EGetVP_FUZZY_NO_MATCH = 2; // 模糊查询无匹配

}
