/*
 * Sets the star-show PK flag and stores its opposite as the multi-link flag, so turning one on
 * turns the other off, then logs it.
 */
package com.duowan.live.live.living.starshow;

import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.auk.util.L;

public class Utils {

    public static void setIsPk(boolean isPk) {
        Properties.openStarShowPk.set(isPk);
        com.dallevex.live.common.Properties.isMultiLink.set(!isPk);
        L.info("starshow_pk", "set PK flag = " + isPk);

    }

}
