/*
 * Picks the order cover drawable: the portrait default, the PK template only when both PK flags
 * are set, or the landscape image only outside PK.
 */
package com.duowan.live.live.living.ordercover;

import com.duowan.live.R;

public class OrderCoverUtils {

    public static int getOrderCoverResId(boolean landscape,boolean isPK,boolean pkType) {
        int resId = R.drawable.port_order_cover_pic;
        if (isPK) {     //pk状态使用的竖屏pk满屏背景图
            if (pkType) {
                resId = R.drawable.pk_pc_port_template_order_cover_pic;
            }
        } else if (landscape) {
            resId = R.drawable.land_order_cover_pic;
        }
        return resId;
    }
}
