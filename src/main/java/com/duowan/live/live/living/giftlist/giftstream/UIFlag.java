/*
 * Integer codes for list UI states: restore, loading, exception and empty.
 */
package com.duowan.live.live.living.giftlist.giftstream;

public class UIFlag {
    public static final int UI_RESTORE=0;
    public static final int UI_SHOW_LOADING=1;
    public static final int UI_SHOW_EXCEPTION=2;

    public static final int UI_SHOW_EMPTY=3;//数据为空
}
