/*
 * Prepares and sends shares from the end-of-live screen. An XShareType ordinal picks a
 * server-supplied LiveShareInfo from ShareProperties.shareInfoMap, and that entry supplies the
 * title, text and URL, with local fallbacks when it is missing. A summary card of avatar,
 * nickname, category, attendance and gift count can be drawn off-screen into a bitmap.
 * shareAfterFetchingUrl is the full flow: it waits for the share service to fetch a URL, checks
 * that the target app is installed, then sends a link, mini-program or picture share. Clicks,
 * successes and cancels are logged per platform through ReportUtils2, and the class keeps no state
 * beyond what it reads from AvatarConfig and ShareProperties.
 */
package liveend.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.ShareType;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.api.IShareService;
import com.dallevex.api.IWebChatShareBitmapCallback;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.livingend.LivingEndParam;
import com.dallevex.mtp.utils.FP;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

import avatar.AvatarConfig;

import liveshare.ShareProperties;

import share.ShareResult;

import live.share.ShareAppChecker;

import app.core.LiveConfigManager;

import app.report4.ReportUtils2;

import util.SafeMaps;

/**
 * Only static methods and no fields, so callers may use any method without creating or
 * initialising anything first.
 */
public class LivingEndShareHelper {

    /**
     * Thin entry points that forward to the tracking, content and share methods below; the share
     * listeners in this class call these rather than the track methods directly.
     */
    public static void reportShareSuccess(ShareParams.Type type) {
        trackShareSuccess(type);
    }

    public static void reportShareFailure(ShareParams.Type type) {
        trackShareFail(type);
    }

    public static void reportShareClick(XShareType type) {
        trackShareClick(type);
    }

    public static ShareContent buildShareContent(int shareType) {
        return createShareContent(shareType);
    }

    /**
     * Same lookup as findShareInfo, so the argument is an XShareType ordinal, not a ShareType
     * value.
     */
    public static LiveShareInfo getShareInfo(int shareType) {
        return findShareInfo(shareType);
    }

    public static void shareWithPlatform(FragmentActivity fragmentActivity, ShareParams shareParams) {
        doShare(fragmentActivity, shareParams);
    }

    /**
     * Takes an XShareType ordinal and gathers title, text, icon and URL from the three getters,
     * each doing its own findShareInfo lookup; an ordinal with no map key gets every fallback.
     */
    public static ShareContent createShareContent(int shareType) {
        String title = getShareTitle(shareType);
        String content = getShareText(shareType);
        Property<String> iconUrl = AvatarConfig.avatarUrl;
        // An avatar URL that is null or empty falls back to the default share icon.
        String iconJson = TextUtils.isEmpty(iconUrl.get()) ? ShareConstants.getShareIconUrl() : iconUrl.get();
        String url = getShareUrl(shareType);

        // Weibo shows the text as the title and no separate content
        if (shareType == XShareType.SINA.ordinal()) {
            title = content;
            content = "";
        }

        // Only the room id is set as an identifier here; shareAfterFetchingUrl reads liveId and
        // roomId from the result when it has to build a URL.
        ShareContent shareContent = new ShareContent.ShareContentBuilder()
                .content(content)
                .title(title)
                .roomId(UserApi.getRoomid())
                .url(url)
                .imageUrl(iconJson)
                .build();
        return shareContent;
    }

    /**
     * When BaseApi has no share API the call does nothing, with no callback and no message, so
     * callers cannot tell it was skipped.
     */
    public static void doShare(FragmentActivity activity, final ShareParams shareParams) {
        if (BaseApi.getShareApi() != null) {
            BaseApi.getShareApi().share(activity, shareParams, new OnShareListener() {
                @Override
                public void onStart(ShareParams params) {
                    L.debug("LivingEndShare", "share start");

                }

                @Override
                public void onSuccess(ShareParams params) {
                    // The success event uses the type from the callback, while the ShareResult
                    // report uses the captured request; both normally name the same platform.
                    reportShareSuccess(params.type);
                    ShareResult.ShareReporter.reportSuccess(shareParams.type.value, shareParams.contentType.toString());
                    // The success toast is posted to the main handler one second (1000 ms) after
                    // the callback.
                    ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
                }

                private static void showShareSuccessToast() {
                    ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success));
                }

                @Override
                public void onFailed(ShareParams params, OnShareListener.ShareErrorType errorType) {
                    // A failure goes only to ShareResult, with the error name and message joined
                    // by a colon; the per-platform fail event from trackShareFail is sent on
                    // cancel instead.
                    ShareResult.ShareReporter.reportFailure(shareParams.type.value, shareParams.contentType.toString(), errorType.toString() + ":" + errorType.getMessage());
                }

                @Override
                public void onCancel(ShareParams shareParams) {
                    // This parameter shadows the captured outer shareParams, so the cancel event
                    // uses the type the library reports.
                    reportShareFailure(shareParams.type);
                }
            });
        }

    }

    /**
     * Returns null only when livingEndParam is null; otherwise it inflates the card layout, fills
     * it and renders it at its natural size.
     */
    public static Bitmap createShareBitmap(FragmentActivity context, LivingEndParam livingEndParam, long noblePrivilegeFreeGiftCount) {
        if (livingEndParam == null) {
            return null;
        }

        // Inflated with no parent, so the view has no layout params until they are set below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hyzs_end_share_image_view, null);
        NobleAvatarView navAvater = (NobleAvatarView) contentView.findViewById(R.id.nav_avater);
        Property<Bitmap> avatarBitmap = AvatarConfig.avatarBitmap;
        // Uses the cached avatar bitmap if one is loaded, else the built-in default avatar.
        if (avatarBitmap.get() != null) {
            navAvater.getAvatarImageView().setImageBitmap(avatarBitmap.get());
        } else {
            navAvater.getAvatarImageView().setImageResource(R.drawable.hyzs_icon_presenter_avatar_default);
        }
        // Unboxes the noble level directly, so the property must hold a value when the card is
        // built.
        navAvater.setNobleLevel(AvatarConfig.nobleLevel.get().intValue());
        TextView tvNick = (TextView) contentView.findViewById(R.id.tv_nick);
        tvNick.setText(AvatarConfig.nickName.get());
        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        TextView tvLiveType = (TextView) contentView.findViewById(R.id.tv_live_type);
        // The last channel label's name is inserted into a format string resource.
        tvLiveType.setText(context.getResources().getString(R.string.hyzs_end_share_live_type_tips, lastChannelLabel.getLabelName()));
        TextView tvAttendance = (TextView) contentView.findViewById(R.id.tv_attendance);
        tvAttendance.setText(DigitUtils.formatNumber(livingEndParam.getAttendance()));
        TextView tvPassGiftCount = (TextView) contentView.findViewById(R.id.tv_gift);
        // The gift count comes from the caller, not from livingEndParam.
        tvPassGiftCount.setText(DigitUtils.formatNumber(noblePrivilegeFreeGiftCount));
        // Wrap-content params are needed because a view inflated without a parent has none.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // to manual build the view
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at the origin with its measured size; drawing a view that was never laid out
        // produces an empty image.
        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        //construct the bitmap
        Bitmap bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentView.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the server text when the entry exists and its sContent is non-empty; otherwise it
     * appends a fixed slogan to the locally configured share text.
     */
    public static String getShareText(int value) {
        LiveShareInfo shareInfo = findShareInfo(value);
        return (shareInfo != null && !TextUtils.isEmpty(shareInfo.sContent)) ? shareInfo.sContent : (ShareProperties.shareText.get() + "来自#星河TV平台#中国领先的互动直播平台！");
    }

    /**
     * Translates an XShareType ordinal to the integer key used in shareInfoMap: moments 1, chat 2,
     * Weibo 3, QQ 4, QZone 5, copy 7; e.g. QQ.ordinal() looks up key 4. Any other ordinal returns
     * null without touching the map.
     */
    public static LiveShareInfo findShareInfo(int share_type) {
        LiveShareInfo shareInfo = null;
        if (share_type == XShareType.PENYOUQUAN.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 1, null);
        } else if (share_type == XShareType.WEIXIN.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 2, null);
        } else if (share_type == XShareType.QQ.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 4, null);
        } else if (share_type == XShareType.SINA.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 3, null);
        } else if (share_type == XShareType.QZONE.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 5, null);
        } else if (share_type == XShareType.COPY.ordinal()) {
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 7, null);
        }
        return shareInfo;
    }

    /**
     * The server title is used only when the entry exists, its sTitle is non-empty and
     * screen-capture mode is on; in every other case the live type and name from ChannelInfoApi
     * are returned.
     */
    public static String getShareTitle(int value) {
        LiveShareInfo shareInfo = findShareInfo(value);
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.sTitle) || !LiveConfigManager.getInstance().isScreenCapture()) {
            return ChannelInfoApi.getLiveTypeAndName();
        } else {
            return shareInfo.sTitle;
        }
    }

    /**
     * With no entry it returns a fixed default site URL; with an entry it returns sAction as is,
     * even if empty, and shareAfterFetchingUrl then replaces an empty value with a built live URL.
     */
    public static String getShareUrl(int value) {
        LiveShareInfo shareInfo = findShareInfo(value);
        return shareInfo == null ? "http://www.live.example/" : shareInfo.sAction;
    }

    /**
     * Picture share of a ready bitmap. The click is tracked first, so it is logged even when no
     * share API is available.
     */
    public static void shareImage(FragmentActivity activity, XShareType shareType, Bitmap bitmap) {
        trackShareClick(shareType);
        ShareParams.Type type = toShareParamsType(shareType);
        final ShareParams shareParams = new ShareParams(type);
        // QQ and unlisted platforms get only the bitmap; QZone also gets a fixed title, slogan and
        // site URL, and Weibo gets the same title and slogan with an empty URL.
        if (shareType == XShareType.QQ) {
            shareParams.bitmap = bitmap;
        } else if (shareType == XShareType.QZONE) {
            shareParams.title = "星河TV";
            shareParams.content = "我们带你飞~";
            shareParams.bitmap = bitmap;
            shareParams.url = "https://www.live.example/";
        } else if (shareType == XShareType.SINA) {
            shareParams.title = "星河TV";
            shareParams.content = "我们带你飞~";
            shareParams.bitmap = bitmap;
            shareParams.url = "";
        } else {
            shareParams.bitmap = bitmap;
        }
        // Every branch ends as a picture share, whatever the platform.
        shareParams.contentType = ShareParams.ContentType.PIC;

        L.info("LivingEndShare", "share---%s", shareParams.url);

        ShareApi shareApi = BaseApi.getShareApi();
        if (shareApi != null) {
            shareApi.share(activity, shareParams, new OnShareListener() {
                @Override
                public void onStart(ShareParams params) {
                    L.debug("LivingEndShare", "share start");
                }

                @Override
                public void onSuccess(ShareParams params) {
                    reportShareSuccess(params.type);
                    ShareResult.ShareReporter.reportSuccess(shareParams.type.value, shareParams.contentType.toString());
                    ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
                }

                // Same delayed toast as in doShare; the success, fail and cancel reporting here
                // mirrors doShare as well.
                public static void showShareSuccessToast() {
                    ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success));
                }

                @Override
                public void onFailed(ShareParams params, OnShareListener.ShareErrorType errorType) {
                    ShareResult.ShareReporter.reportFailure(shareParams.type.value, shareParams.contentType.toString(), errorType.toString() + ":" + errorType.getMessage());
                }

                @Override
                public void onCancel(ShareParams shareParams) {
                    reportShareFailure(shareParams.type);
                }
            });
        }
    }


    /**
     * Nothing happens if IShareService is not registered. Otherwise all work runs in the URL-fetch
     * callback, so the activity and livingEndParam are read later than the call.
     */
    public static void shareAfterFetchingUrl(FragmentActivity activity, XShareType shareType, LivingEndParam livingEndParam, long noblePrivilegeFreeGiftCount) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService != null) {
            shareService.getShareUrlForResult(new IShareService.OnShareUrlListener() {
                @Override
                public void onShareUrlResult(boolean isSuc) {
                    // A failed fetch only shows a toast and nothing is tracked.
                    if (!isSuc) {
                        ToastHelper.showToastShort(activity.getResources().getString(R.string.hyzs_share_get_url_fail));
                    } else if (!activity.isFinishing() && !activity.isDestroyed() && livingEndParam != null) {
                        LivingEndShareHelper.reportShareClick(shareType);
                        // WeChat covers both chat and moments, and QQ covers both QQ and QZone.
                        boolean isWeixin = (!shareType.equals(XShareType.WEIXIN) && !shareType.equals(XShareType.PENYOUQUAN)) ? false : true;
                        boolean isQQ = (!shareType.equals(XShareType.QQ) && !shareType.equals(XShareType.QZONE)) ? false : true;
                        boolean isWeibo = shareType.equals(XShareType.SINA);
                        // Only the first matching check runs; a missing client shows its own
                        // install hint and stops the share. COPY and any other type skip all
                        // checks.
                        if (isWeixin && !ShareAppChecker.isWeChatInstalled(ArkValue.gContext)) {
                            ArkToast.show(R.string.hyzs_install_weichat_client_tips);
                            return;
                        } else if (isQQ && !ShareAppChecker.isQqInstalled(ArkValue.gContext)) {
                            ArkToast.show(R.string.hyzs_install_qq_client_tips);
                            return;
                        } else if (isWeibo && !ShareAppChecker.isWeiboInstalled(ArkValue.gContext)) {
                            ArkToast.show(R.string.hyzs_install_weibo_client_tips);
                            return;
                        }
                        // The card is rendered for every platform, but only the non-WeChat branch
                        // attaches it.
                        Bitmap bitmap = LivingEndShareHelper.createShareBitmap(activity, livingEndParam, noblePrivilegeFreeGiftCount);
                        ShareContent content = LivingEndShareHelper.buildShareContent(shareType.ordinal());

                        ShareParams.Type type = LivingEndShareHelper.toShareParamsType(shareType);
                        final ShareParams params = new ShareParams(type);
                        params.title = content.title;
                        params.content = content.content;
                        // An empty server URL is replaced by a live URL built from the content's
                        // liveId and roomId; the same kind of fallback applies to an empty image
                        // URL below.
                        params.url = TextUtils.isEmpty(content.url) ? ShareConstants.getLiveShareUrl(content.liveId, content.roomId) : content.url;
                        params.imageUrl = FP.empty(content.image_url) ? ShareConstants.getShareIconUrl() : content.image_url;
                        // For chat and moments, the entry's iShareType picks the share form; with
                        // no entry, the plain link params built above are shared.
                        if (shareType.equals(XShareType.WEIXIN) || shareType.equals(XShareType.PENYOUQUAN)) {
                            LiveShareInfo shareInfo = LivingEndShareHelper.getShareInfo(shareType.ordinal());
                            if (shareInfo != null) {
                                // An iShareType that fromValue cannot map is logged, then falls
                                // through to the ordinary link share.
                                ShareType shareTypeJson = ShareType.fromValue(shareInfo.iShareType);
                                if (shareTypeJson == null) {
                                    L.error("LivingEndShare", "doShare return, cause: shareType is null! LiveShareInfo: %s", shareInfo);
                                }
                                // Mini-program form: the live screenshot becomes the image, and
                                // the tracking suffix is appended to the page link only when the
                                // link is non-null, so a null path stays null.
                                if (shareTypeJson != null && shareTypeJson.equals(ShareType.MINI_PROGRAM)) {
                                    params.contentType = ShareParams.ContentType.MIN;
                                    params.imageUrl = shareInfo.sLiveScreenshot;
                                    params.miniProgramPath = shareInfo.sPageLink;
                                    if (params.miniProgramPath != null) {
                                        params.miniProgramPath = params.miniProgramPath + "&source=adr_assistant";
                                    }
                                    params.miniProgramId = "YOUR_MINI_PROGRAM_ID";
                                }
                                // Picture form: a composed bitmap is requested from the share
                                // service, and this method returns either way, so the share itself
                                // happens only inside the callback. If the service is missing,
                                // nothing is shared and no message is shown.
                                if (shareTypeJson != null && shareTypeJson.equals(ShareType.PICTURE)) {
                                    IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
                                    if (shareService != null) {
                                        shareService.getWebChatShareBitmap(activity, "2", "" + String.valueOf(AvatarConfig.uid.get()), "adr_zs_qr", content.title, new IWebChatShareBitmapCallback() {
                                            @Override
                                            public void onBitmapReady(Bitmap webBit) {
                                                // A non-null bitmap switches the params to a picture
                                                // share, clears imageUrl and attaches the bitmap
                                                // before sharing; a null one only shows a failure
                                                // toast.
                                                if (null != webBit) {
                                                    params.contentType = ShareParams.ContentType.PIC;
                                                    params.imageUrl = "";
                                                    params.bitmap = webBit;
                                                    L.info("Share", "url:%s ,imageUrl: %s", params.url, params.imageUrl);
                                                    LivingEndShareHelper.shareWithPlatform(activity, params);
                                                } else {
                                                    ToastHelper.showToastShort(activity.getResources().getString(R.string.hyzs_share_pic_fail));
                                                }
                                            }
                                        });
                                    }
                                    return;
                                }
                                // Reached only for link and mini-program shares, which are both
                                // sent by the call below.
                                L.info("share", "url:%s ,imageUrl: %s,iShareType: %s", params.url, params.imageUrl, shareInfo.iShareType);
                            }
                        } else {
                            //上面的微信和朋友圈是个例外~
                            params.bitmap = bitmap;
                            params.contentType = ShareParams.ContentType.PIC;
                        }
                        LivingEndShareHelper.shareWithPlatform(activity, params);
                        L.info("LivingEndShare", "share---%s", params.url);
                    }
                }
            });
        }
    }

    /**
     * Sends one click event per platform; COPY and any other value send nothing.
     */
    public static void trackShareClick(XShareType type) {
        if (type == XShareType.PENYOUQUAN) {//朋友圈
            ReportUtils2.reportEventWithValue("Click/End/EndShareWeChatCircle", "点击/结束页/分享微信朋友圈");
        } else if (type == XShareType.QQ) {//QQ
            ReportUtils2.reportEventWithValue("Click/End/EndShareQQ", "点击/结束页/分享QQ");
        } else if (type == XShareType.QZONE) {//qqzone
            ReportUtils2.reportEventWithValue("Click/End/EndShareQQZone", "点击/结束页/分享QQZone");
        } else if (type == XShareType.WEIXIN) {//微信
            ReportUtils2.reportEventWithValue("Click/End/EndShareWeChat", "点击/结束页/分享微信");
        } else if (type == XShareType.SINA) {//sina微博
            ReportUtils2.reportEventWithValue("Click/End/EndShareWeibo", "点击/结束页/分享微博");
        }
    }

    /**
     * Keyed by the share library's type, so Unknown (e.g. from a COPY request) reports nothing.
     */
    public static void trackShareSuccess(ShareParams.Type type) {
        if (type == ShareParams.Type.Circle) {//朋友圈
            ReportUtils2.reportEventWithValue("Click/End/ShareWeChatCircleSuccess", "点击/结束页/分享微信朋友圈成功");
        } else if (type == ShareParams.Type.QQ) {//QQ
            ReportUtils2.reportEventWithValue("Click/End/ShareQQSuccess", "点击/结束页/分享QQ成功");
        } else if (type == ShareParams.Type.QZone) {//qqzone
            ReportUtils2.reportEventWithValue("Click/End/ShareQzoneSuccess", "点击/结束页/分享QQ空间成功");
        } else if (type == ShareParams.Type.WeiXin) {//微信
            ReportUtils2.reportEventWithValue("Click/End/ShareWeChatSuccess", "点击/结束页/分享微信成功");
        } else if (type == ShareParams.Type.SinaWeibo) {//sina微博
            ReportUtils2.reportEventWithValue("Click/End/ShareWeiboSuccess", "点击/结束页/分享微博成功");
        }
    }

    /**
     * Called from the cancel callbacks, not from onFailed.
     */
    public static void trackShareFail(ShareParams.Type type) {
        if (type == ShareParams.Type.Circle) {//朋友圈
            ReportUtils2.reportEventWithValue("Click/End/ShareWeChatCircleFail", "点击/结束页/分享微信朋友圈失败");
        } else if (type == ShareParams.Type.QQ) {//QQ
            ReportUtils2.reportEventWithValue("Click/End/ShareQQFail", "点击/结束页/分享QQ失败");
        } else if (type == ShareParams.Type.QZone) {//qqzone
            ReportUtils2.reportEventWithValue("Click/End/ShareQzoneFail", "点击/结束页/分享QQ空间失败");
        } else if (type == ShareParams.Type.WeiXin) {//微信
            ReportUtils2.reportEventWithValue("Click/End/ShareWeChatFail", "点击/结束页/分享微信失败");
        } else if (type == ShareParams.Type.SinaWeibo) {//sina微博
            ReportUtils2.reportEventWithValue("Click/End/ShareWeiboFail", "点击/结束页/分享微博失败");
        }
    }

    /**
     * Maps the UI share type to the library's type; COPY and any unlisted value become Unknown.
     */
    public static ShareParams.Type toShareParamsType(XShareType shareType) {
        ShareParams.Type type = ShareParams.Type.Unknown;
        if (shareType == XShareType.PENYOUQUAN) {
            type = ShareParams.Type.Circle;
        } else if (shareType == XShareType.QQ) {
            type = ShareParams.Type.QQ;
        } else if (shareType == XShareType.SINA) {
            type = ShareParams.Type.SinaWeibo;
        } else if (shareType == XShareType.QZONE) {
            type = ShareParams.Type.QZone;
        } else if (shareType == XShareType.WEIXIN) {
            type = ShareParams.Type.WeiXin;
        }
        return type;
    }
}
