/*
 * Holds three int status constants, 0 to 2, each described by its own comment.
 */
package com.duowan.extension;

public class QueryBanInfoRspEx {

    /** 正常 */
    public static final int STATUS_NONE  = 0;

    /** 限制 */
    public static final int STATUS_BANING = 1;

    /** 解封 */
    public static final int STATUS_DEBAN = 2;
}
