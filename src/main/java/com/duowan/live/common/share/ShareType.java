/*
 * Defines share platforms as distinct bit flags, so several can be combined in one int. It also
 * provides a test for each bit and converters from a single flag to two other share-type enums.
 */
package com.duowan.live.common.share;

import com.duowan.live.common.widget.sharecore.XShareType;

public class ShareType {
    /**
     * The values are 1, 2, 4, 8 and 16, so a mask such as WECHAT | QQ equals 9.
     */
    public static final int WECHAT = 1;
    public static final int PENGYOUQUAN = 1 << 1;
    public static final int SINAWEIBO = 1 << 2;
    public static final int QQ = 1 << 3;
    public static final int QQZONE = 1 << 4;

    /**
     * Each has* check tests a single bit, so it works on combined masks: hasQQ(9) is true and
     * hasQQZone(9) is false.
     */
    public static boolean hasQQ(int type) {
        return (type & QQ) != 0;
    }

    public static boolean hasQQZone(int type) {
        return (type & QQZONE) != 0;
    }

    public static boolean hasWechat(int type) {
        return (type & WECHAT) != 0;
    }

    public static boolean hasPengyouquan(int type) {
        return (type & PENGYOUQUAN) != 0;
    }

    public static boolean hasSinaweibo(int type) {
        return (type & SINAWEIBO) != 0;
    }



    /**
     * Only exact single flags convert; a combined mask such as 9 matches no case and returns null.
     */
    public static XShareType toXShareType(int type) {
        XShareType shareType = null;
        switch (type) {
            case QQZONE:
                shareType = XShareType.QZONE;
                break;
            case QQ:
                shareType = XShareType.QQ;
                break;
            case SINAWEIBO:
                shareType = XShareType.SINA;
                break;
            case WECHAT:
                shareType = XShareType.WEIXIN;
                break;
            case PENGYOUQUAN:
                shareType = XShareType.PENYOUQUAN;
                break;
        }
        return shareType;
    }

    /**
     * Same single-flag mapping to the auk ShareHelper type, but unmatched or combined values give
     * Unknown instead of null.
     */
    public static com.duowan.auk.share.ShareHelper.Type ShareTypeToRealType(int shareType) {
        com.duowan.auk.share.ShareHelper.Type tp = com.duowan.auk.share.ShareHelper.Type.Unknown;
        switch (shareType) {
            case ShareType.PENGYOUQUAN:
                tp = com.duowan.auk.share.ShareHelper.Type.Circle;
                break;
            case ShareType.QQ:
                tp = com.duowan.auk.share.ShareHelper.Type.QQ;
                break;
            case ShareType.QQZONE:
                tp = com.duowan.auk.share.ShareHelper.Type.QZone;
                break;
            case ShareType.SINAWEIBO:
                tp = com.duowan.auk.share.ShareHelper.Type.SinaWeibo;
                break;
            case ShareType.WECHAT:
                tp = com.duowan.auk.share.ShareHelper.Type.WeiXin;
                break;
            default:
                tp = com.duowan.auk.share.ShareHelper.Type.Unknown;
                break;
        }
        return tp;
    }
}
