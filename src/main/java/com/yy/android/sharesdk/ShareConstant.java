/*
 * Integer ids for the supported networks, used as registry keys and token types; ErrorCode and
 * WeiXinScene are empty.
 */
package com.yy.android.sharesdk;

public class ShareConstant {

    public static class SnsType {

        /** 新浪 */
        public static final int SINA = 2;
        /** 腾讯微博 */
        public static final int TENCENT_WEIBO = 3;
        /** 微信 */
        public static final int WEIXIN = 5;
        /** qzone */
        public static  final  int QZONE=6;
    }

    public static class ErrorCode {
    }

    public static class WeiXinScene {
    }

}
