/*
 * Formats an amount with a thousands grouping separator, for example 1234567 becomes "1,234,567"
 * and -1500 becomes "-1,500". Zero returns "0" directly, without using the formatter.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import java.text.DecimalFormat;

public class FormatUtil {

    /**
     * 格式化金额
     */
    public static String formatMoney(long money) {
        String formatMoney;
        if (money != 0) {
            DecimalFormat df = new DecimalFormat("###,###");
            formatMoney = df.format(money);
        } else {
            formatMoney = "0";
        }
        return formatMoney;
    }

}
