/*
 * Maps between SnsType ids and token classes in both directions for the three networks that use
 * tokens; WEIXIN has no token class here.
 */
package com.yy.android.sharesdk;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.qqweibo.QWeiboTokenInfo;
import com.yy.android.sharesdk.qzone.QTokenInfoV2;
import com.yy.android.sharesdk.sina.SinaTokenInfo;

public class ShareUtils {

    /**
     * Returns null for WEIXIN or any unknown id, so callers must check the result before using it.
     */
    public static TokenInfo createTokenInfo(final int type) {
        TokenInfo info = null;

        if (type == ShareConstant.SnsType.SINA) {
            info = new SinaTokenInfo();
        } else if (type == ShareConstant.SnsType.TENCENT_WEIBO) {
            info = new QWeiboTokenInfo();
        } else if (type == ShareConstant.SnsType.QZONE) {
            info = new QTokenInfoV2();
        }

        return info;
    }

    /**
     * Returns 0, which matches no SnsType, for null or for a token of another class; for example,
     * a QTokenInfoV2 yields 6.
     */
    public static int getTokenType(TokenInfo tokenInfo) {
        int tokencType = 0;

        if (tokenInfo != null) {
            if (SinaTokenInfo.class.isInstance(tokenInfo)) {
                tokencType = ShareConstant.SnsType.SINA;
            } else if (QWeiboTokenInfo.class.isInstance(tokenInfo)) {
                tokencType = ShareConstant.SnsType.TENCENT_WEIBO;
            }else if(QTokenInfoV2.class.isInstance(tokenInfo))
            {
                tokencType=ShareConstant.SnsType.QZONE;
            }
        }

        return tokencType;

    }
}
