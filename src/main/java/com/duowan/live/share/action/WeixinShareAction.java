/*
 * Shares live-room content to the target of the chosen item, after refreshing per-platform share
 * info through IShareService. The flow matches the other social action. On the main handler it
 * builds ShareHelper.ShareParams from mShareContent with URL and icon fallbacks, then reads the
 * ShareConfig.infos entry under key 2. A MINI_PROGRAM type turns the params into a mini-program
 * share with the configured screenshot and page path. A PICTURE type defers the share until an
 * asynchronously built bitmap arrives. Any other type, or a missing entry, shares the plain link.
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
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.api.IShareService;
import com.dallevex.component.user.UserConfig;
import com.dallevex.live.service.ServiceManager;

public class WeixinShareAction extends LiveSocialShareAction {

    /**
     * Holds the params of the latest successful fetch. The bitmap callback reads this field, so a
     * newer shareToSocial call replaces what that callback will send.
     */
    private ShareHelper.ShareParams  params;

    public WeixinShareAction(Context context, ShareContent content) {
        super(context, content);
    }

    @Override
    protected void shareToSocial(final XBaseShareItem item, final XBaseShareView.OnShareResultListener listener) {
        // A null item or a missing service returns without ever calling listener.
        if (item == null) {
            return;
        }
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService == null) {
            return;
        }
        shareService.getShareUrl(new IShareService.OnShareUrlListener() {
            @Override
            public void onShareUrlResult(final boolean success) {
                // Work is moved onto gMainHandler before it touches mContext or shows toasts,
                // since the fetch result comes from the request callback.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only an Activity context is checked for being destroyed or finishing;
                        // other contexts proceed.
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
                            // Empty url and image_url fall back to the generated live link and the
                            // shared icon URL.
                            params.url = TextUtils.isEmpty(mShareContent.url) ?
                                    ShareConstants.getLiveShareUrl(mShareContent.liveId, mShareContent.roomId)
                                    : mShareContent.url;
                            params.imageUrl = TextUtils.isEmpty(mShareContent.image_url) ?
                                    ShareConstants.getShareIconUrl() : mShareContent.image_url;

                            // Key 2 is the iPlatform under which ShareService stored this
                            // LiveShareInfo. With no such entry the code skips straight to the
                            // plain link share.
                            LiveShareInfo infoFriend = ShareConfig.infos.get(2);
                            if (infoFriend != null) {
                                ShareType shareType = ShareType.convert(infoFriend.iShareType);
                                // Logged only; execution continues, and with a null type neither
                                // branch below applies, so a plain link is shared.
                                if(shareType == null){
                                    L.error(this,"doShare return, cause: shareType is null! LiveShareInfo: %s", infoFriend);
                                }
                                // The mini-program branch does not return, so these params reach
                                // doShare at the end of the method.
                                if(shareType !=null&&shareType.equals(ShareType.MINI_PROGRAM) ){
                                    params.contentType = ShareHelper.ContentType.MIN;
                                    params.imageUrl = infoFriend.getSLiveScreenshot();
                                    params.miniProgramPath = infoFriend.getSPageLink();
                                    // An empty page link still gets the suffix: a link of
                                    // "pages/x?id=5" becomes "pages/x?id=5&source=adr_assistant",
                                    // and "" becomes "&source=adr_assistant". A null link is left
                                    // null.
                                    if(params.miniProgramPath !=null){
                                        params.miniProgramPath+= "&source=adr_assistant";
                                    }
                                    params.miniProgramId = "YOUR_MINI_PROGRAM_ID";

                                }
                                if(shareType !=null&&shareType.equals(ShareType.PICTURE)){
                                    // The first bitmap argument is "2" when LiveConfig enables
                                    // share pictures and "1" otherwise.
                                    int tvScreen = LiveConfig.getInstance().isSharePicEnabled()?2:1;
                                    int uid = UserConfig.uid.get().intValue();
                                    // The title and "adr_zs_qr" go in fourth and fifth place here,
                                    // the reverse of the order in the other social action.
                                    ShareBitmaps.createShareBitmap(mContext, "" + tvScreen, "" + uid, mShareContent.title, "adr_zs_qr", new CallbackFun() {
                                        @Override
                                        public void onCallback(Object data) {
                                            if (data != null) {
                                                params.contentType = ShareHelper.ContentType.PIC;
                                                // The image URL is cleared so the picture share
                                                // carries only the generated Bitmap.
                                                params.imageUrl = "";
                                                params.image = (Bitmap) data;
                                                doShare(params, item,listener);
                                            } else {
                                                // A null bitmap ends the share with a toast, and
                                                // listener is not called.
                                                ToastUtil.show(mContext.getResources().getString(R.string.share_pic_fail));
                                            }
                                        }
                                    });
                                    // The return keeps the link share below from running; the
                                    // share is sent only from the bitmap callback.
                                    return;
                                }

                                // Reached for the mini-program type or any type other than
                                // PICTURE, including a null type.
                                L.info("share", "url:%s ,imageUrl: %s,iShareType: %s", params.url, params.imageUrl, infoFriend.iShareType);
                            }


                            L.info("Share", "url:%s ,imageUrl: %s", params.url, params.imageUrl);
                            doShare(params, item, listener);
                        } else {
                            // A failed or empty fetch shows a toast instead of sharing.
                            ToastUtil.show(mContext.getResources().getString(R.string.share_get_url_fail));
                        }
                    }
                });
            }
        });
    }
}
