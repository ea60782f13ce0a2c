/*
 * Shares a title and message through ShareHelper. It maps the local share type onto the helper's
 * matching type, then adds a fixed image and a link built from YY.getYY().
 */
package com.duowan.live.one.util;

import android.app.Activity;

import com.duowan.auk.share.ShareHelper;
import com.duowan.live.one.module.yysdk.YY;

public class ShareUtil {

    public enum Type {
        Unknown,
        WeiXin, // 微信
        Circle, // 朋友圈
        QQ, // QQ
        QZone, // QQ空间
        SinaWeibo, // 新浪微博
    }

    /**
     * The same image is sent with every share.
     */
    private static String imageUrl = "http://assets.sharesite.example/api/d/android/icon/share.png";

    public static void share(final Activity activity, final Type type, String shareTitle, String shareContent) {

        // Unknown stays selected only for Unknown, the one constant without a case; a null type
        // throws NullPointerException at the switch.
        ShareHelper.Type _type = ShareHelper.Type.Unknown;
        switch (type) {
            case WeiXin:
                _type = ShareHelper.Type.WeiXin;
                break;
            case Circle:
                _type = ShareHelper.Type.Circle;
                break;
            case QQ:
                _type = ShareHelper.Type.QQ;
                break;
            case QZone:
                _type = ShareHelper.Type.QZone;
                break;
            case SinaWeibo:
                _type = ShareHelper.Type.SinaWeibo;
                break;
            default:
                break;
        }

        ShareHelper.ShareParams shareParams = new ShareHelper.ShareParams(_type);
        shareParams.title = shareTitle;
        shareParams.message = shareContent;
        // String concatenation appends the result of getYY() after the site's trailing slash.
        shareParams.url = "http://m.livesite.example/" + YY.getYY();
        shareParams.imageUrl = imageUrl;

        ShareHelper.share(activity, shareParams, null);
    }
}
