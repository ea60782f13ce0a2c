/*
 * Turns a link, image, title and text into a ShareContent and sends it through the share item for
 * one of five platforms. The platform is chosen by comparing a type string with ShareParams.Type
 * values. createShareContent first normalises the inputs. share then builds the platform item,
 * asks it for an action and runs that action with a listener that reduces the callback to a single
 * boolean. When the type matches no platform, or the item yields no action, nothing is shared and
 * the caller's listener is never invoked.
 */
package com.duowan.live.common.share.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.live.R;
import com.duowan.live.common.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.common.share.shareitem.QQBaseShareItem;
import com.duowan.live.common.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.common.share.shareitem.SinaBaseShareItem;
import com.duowan.live.common.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.dallevex.mtp.utils.StringUtils2;
import com.brisaria.social.share.ShareParams;

public class ShareUtils {
    /**
     * Receives true from a success callback and false from a failure callback; the share item
     * passed to those callbacks is not forwarded.
     */
    public interface OnShareListener {
        void onShareResult(boolean result);
    }

    /**
     * The fourth argument is used as the share text, and when it is null or empty the default text
     * from ShareConstants takes its place before the platform merge below. The builder then turns
     * an empty title into "", an empty url into null and an empty image url into "".
     */
    public static ShareContent createShareContent(String url, String urlImg, String title, String ifShareNewsChannel, String method) {
        String content = ifShareNewsChannel;
        if (TextUtils.isEmpty(ifShareNewsChannel)) {
            content = ShareConstants.getShareContent();
        }
        // Circle and SinaWeibo carry no separate body, so the text is joined into the title. For
        // example, title "Live" and content "Come" give title "Live-Come" and content "". An empty
        // title gives title "Come".
        if (StringUtils2.equal(method, ShareParams.Type.Circle.value) || StringUtils2.equal(method, ShareParams.Type.SinaWeibo.value)) {
            //标题改为 标题 + 分享内容，而Content的分享内容则置为空
            title = TextUtils.isEmpty(title) ? content : title + "-" + content;
            content = "";
        }

        // 分享的内容,分享的标题,跳转的Url路径,网络图片地址
        return new ShareContent.ShareContentBuilder()
                .content(content)
                .title(TextUtils.isEmpty(title) ? "" : title)
                .url(TextUtils.isEmpty(url) ? null : url)
                .imageUrl(TextUtils.isEmpty(urlImg) ? "" : urlImg)
                .build();
    }


    public static void share(final Activity activity, String url, String urlImg, String title, String content,
                             String type, final OnShareListener listener) {

        // The type is passed as the method argument, so the title merge for Circle and SinaWeibo
        // is done before any share item is built.
        ShareContent mShareContent = createShareContent(url, urlImg, title, content, type);
        // Adapter from the share view callbacks to OnShareListener; with a null listener both
        // callbacks do nothing, so a caller can share without asking for a result.
        XBaseShareView.OnShareResultListener mListener = new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareFailed(XBaseShareItem shareItem, String msg) {
                if (listener != null) {
                    listener.onShareResult(false);
                }
            }

            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {
                if (listener != null) {
                    listener.onShareResult(true);
                }
            }
        };

        // At most one branch runs per type, and each pairs the item with its own platform icon
        // drawable. A null action from createShareAction skips the share silently, and a type
        // matching none of the five values, such as an empty string, falls through every branch.
        if (StringUtils2.equal(type, ShareParams.Type.WeiXin.value)) {
            WeiXinBaseShareItem baseShareItem = new WeiXinBaseShareItem(activity, mShareContent, R.drawable.hyzs_ic_share_wechat);
            XShareAction shareAction = baseShareItem.createShareAction();
            if (shareAction != null) {
                shareAction.doShareAction(baseShareItem, mListener);
            }
        } else if (StringUtils2.equal(type, ShareParams.Type.Circle.value)) {
            PengYouQuanBaseShareItem baseShareItem = new PengYouQuanBaseShareItem(activity, mShareContent, R.drawable.hyzs_ic_share_wechat_line);
            XShareAction shareAction = baseShareItem.createShareAction();
            if (shareAction != null) {
                shareAction.doShareAction(baseShareItem, mListener);
            }
        } else if (StringUtils2.equal(type, ShareParams.Type.SinaWeibo.value)) {
            SinaBaseShareItem baseShareItem = new SinaBaseShareItem(activity, mShareContent, R.drawable.hyzs_ic_share_sina);
            XShareAction shareAction = baseShareItem.createShareAction();
            if (shareAction != null) {
                shareAction.doShareAction(baseShareItem, mListener);
            }
        } else if (StringUtils2.equal(type, ShareParams.Type.QQ.value)) {
            QQBaseShareItem baseShareItem = new QQBaseShareItem(activity, mShareContent, R.drawable.hyzs_ic_share_qq);
            XShareAction shareAction = baseShareItem.createShareAction();
            if (shareAction != null) {
                shareAction.doShareAction(baseShareItem, mListener);
            }
        } else if (StringUtils2.equal(type, ShareParams.Type.QZone.value)) {
            QQZoneBaseShareItem baseShareItem = new QQZoneBaseShareItem(activity, mShareContent, R.drawable.hyzs_ic_share_qqzone);
            XShareAction shareAction = baseShareItem.createShareAction();
            if (shareAction != null) {
                shareAction.doShareAction(baseShareItem, mListener);
            }
        }

    }
}
