/*
 * Rewrites the noble level in place on three kinds of enter message. When the level info's
 * attribute type equals 66, the level is forced to 7. The two notice types carry tNobleLevelInfo
 * and set iNobleLevel on the message itself. VipEnterBanner reaches the attribute through
 * tNobleInfo.tLevelAttr and sets the level on tNobleInfo. A null nested info leaves the message
 * unchanged.
 */
package app.enter.util;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.NobleInfo;
import com.duowan.HUYA.NobleLevelAttr;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.VipEnterBanner;

public class NobleLevelFixer {
    /**
     * 按等级进场公告修复
     *
     * @param notice 通知
     */
    public static void fixAdvanceNotice(AdvanceUserEnterNotice notice) {
        NobleLevelInfo tNobleLevelInfo = notice.tNobleLevelInfo;
        if (tNobleLevelInfo != null && tNobleLevelInfo.iAttrType == 66) {
            notice.iNobleLevel = 7;
        }
    }

    /**
     * 特殊用户进场消息
     *
     * @param msg message
     */
    public static void fixSpecialEnterMsg(SpecialUserEnterMsg msg) {
        NobleLevelInfo tNobleLevelInfo = msg.tNobleLevelInfo;
        if (tNobleLevelInfo != null && tNobleLevelInfo.iAttrType == 66) {
            msg.iNobleLevel = 7;
        }
    }

    /**
     * 修复贵族进场消息
     *
     * @param banner 消息
     */
    public static void fixVipEnterBanner(VipEnterBanner banner) {
        NobleInfo tNobleInfo = banner.tNobleInfo;
        // Only the nested objects are null-checked; the banner itself must not be null.
        if (tNobleInfo != null) {
            NobleLevelAttr tLevelAttr = tNobleInfo.tLevelAttr;
            if (tLevelAttr != null && tLevelAttr.iAttrType == 66) {
                tNobleInfo.iNobleLevel = 7;
            }
        }
    }
}
