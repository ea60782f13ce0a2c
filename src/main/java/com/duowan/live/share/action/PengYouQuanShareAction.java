/*
 * Shares live-room content to the social target of the chosen item, after first refreshing the
 * per-platform share configuration. shareToSocial asks IShareService to fetch share info and then,
 * on the main handler, fills a ShareHelper.ShareParams from mShareContent, using a generated live
 * URL and the default icon when those fields are empty. If the ShareConfig.infos entry under key 1
 * says PICTURE, a share bitmap is built asynchronously and the share becomes a picture share sent
 * from that callback. Otherwise the link params go straight to doShare, and failures show a toast.
 */
package com.duowan.live.share.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.ShareType;
import com.duowan.auk.ArkValue;
import com.duowan.auk.share.ShareHelper;
import com.duowan.auk.util.L;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.widget.sharecore.LiveSocialShareAction;
import com.duowan.live.common.widget.sharecore.ShareConstants;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.R;
import com.duowan.live.live.living.share.ShareConfig;
import com.duowan.live.live.living.share.bitmap.ShareBitmaps;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.api.IShareService;
import com.dallevex.component.user.UserConfig;
import com.dallevex.live.service.ServiceManager;

public class PengYouQuanShareAction extends LiveSocialShareAction {

    /**
     * Rebuilt on every successful fetch. The bitmap callback reads this field rather than a local,
     * so it uses whichever params the latest shareToSocial call built.
     */
    private ShareHelper.ShareParams  params;

    public PengYouQuanShareAction(Context context, ShareContent content) {
        super(context, content);
    }

    @Override
    protected void shareToSocial(final XBaseShareItem item, final XBaseShareView.OnShareResultListener listener) {
        // A null item ends the call without notifying listener.
        if (item == null) {
            return;
        }
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        // Without a registered service nothing is fetched or shared and listener is never called.
        if (shareService == null) {
            return;
        }
        shareService.getShareUrl(new IShareService.OnShareUrlListener() {
            @Override
            public void onShareUrlResult(final boolean success) {
                // The fetch result can arrive on the request's thread, so the work that touches
                // the Context and shows toasts is posted to gMainHandler.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only Activity contexts are checked; a destroyed or finishing Activity
                        // drops the result silently. Any other Context goes on to share.
                        if (mContext instanceof Activity){
                            if (((Activity)mContext).isDestroyed() || ((Activity)mContext).isFinishing()){
                                return;
                            }
                        }
                        if (success) {
                            ShareHelper.Type type = ShareTypeToRealType(item.getShareType());
                            params = new ShareHelper.ShareParams(type);
                            params.title = mShareContent.title;
                            params.message = mShareContent.content;
                            // For example, an empty url with liveId 10 and roomId 20 becomes
                            // ShareConstants.getLiveShareUrl(10, 20).
                            params.url = TextUtils.isEmpty(mShareContent.url) ?
                                    ShareConstants.getLiveShareUrl(mShareContent.liveId, mShareContent.roomId)
                                    : mShareContent.url;
                            params.imageUrl = TextUtils.isEmpty(mShareContent.image_url) ?
                                    ShareConstants.getShareIconUrl() : mShareContent.image_url;
                            // Key 1 is the iPlatform under which ShareService stored the fetched
                            // LiveShareInfo. It is null when the response had no entry for that
                            // platform, and the share then stays a link share.
                            LiveShareInfo infoFriend = ShareConfig.infos.get(1);
                            if (infoFriend != null) {
                                ShareType shareType = ShareType.convert(infoFriend.iShareType);
                                if (shareType != null && shareType.equals(ShareType.PICTURE)) {
                                    // intValue() narrows the id to an int before it is turned into
                                    // a string for the bitmap request.
                                    int uid = UserConfig.uid.get().intValue();
                                    ShareBitmaps.createShareBitmap(mContext, "" + 2, "" + uid, "adr_zs_qr", mShareContent.title, new CallbackFun() {
                                        @Override
                                        public void onCallback(Object data) {

                                            if (data != null) {
                                                params.contentType = ShareHelper.ContentType.PIC;
                                                // The picture share carries the generated Bitmap, so
                                                // the image URL set above is blanked.
                                                params.imageUrl = "";
                                                params.image = (Bitmap) data;
                                                doShare(params, item, listener);
                                            } else {
                                                // When bitmap creation fails only a toast is shown,
                                                // and listener is not called.
                                                ToastUtil.show(mContext.getResources().getString(R.string.share_pic_fail));
                                            }
                                        }
                                    });
                                    // Returning here keeps the link share below from also running;
                                    // doShare happens only inside the bitmap callback.
                                    return;
                                }

                            }
                            L.info("Share", "url:%s ,imageUrl: %s", params.url, params.imageUrl);
                            doShare(params, item, listener);
                        } else {
                            // A failed or empty share-info fetch ends with a toast and no share.
                            ToastUtil.show(mContext.getResources().getString(R.string.share_get_url_fail));
                        }
                    }
                });
            }
        });
    }
}
