/*
 * Base social share action. doShareAction checks the item and calls shareToSocial, which maps the
 * item's XShareType to a ShareParams.Type and copies the ShareContent fields into new ShareParams.
 * doShare passes these, with the context as an Activity, to the share api from BaseApi. Results
 * arrive through OnShareListener. On success or failure, the item's contentType is taken from the
 * returned params and the result goes to the OnShareResultListener; start and cancel are not
 * passed on. LiveSocialShareAction overrides shareToSocial and reuses doShare.
 */
package com.duowan.live.common.widget.sharecore;

import android.app.Activity;
import android.content.Context;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;

public class XDefaultSocialShareAction implements XShareAction, NoProguard {

    public final Context mContext;
    public final ShareContent mShareContent;
    private static final String TAG = "XDefaultSocialShare";

    public XDefaultSocialShareAction(Context context, ShareContent shareContent) {
        mContext = context;
        mShareContent = shareContent;
    }

    /**
     * QQ, PENYOUQUAN, SINA and QZONE map to their own types, and every other value becomes WeiXin,
     * so Unknown is never returned. A null shareType makes the switch throw NullPointerException.
     */
    public ShareParams.Type ShareTypeToRealType(XShareType shareType) {

        ShareParams.Type type = ShareParams.Type.Unknown;
        switch (shareType) {
            case QQ:
                type = ShareParams.Type.QQ;
                break;
            case PENYOUQUAN:
                type = ShareParams.Type.Circle;
                break;
            case SINA:
                type = ShareParams.Type.SinaWeibo;
                break;
            case QZONE:
                type = ShareParams.Type.QZone;
                break;
            default:
                type = ShareParams.Type.WeiXin;
                break;
        }
        return type;
    }

    public void shareToSocial(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            return;
        }
        ShareParams.Type shareType = ShareTypeToRealType(shareItem.getShareType());
        ShareParams shareParams = new ShareParams(shareType);
        shareParams.title = mShareContent.title;
        shareParams.content = mShareContent.content;
        shareParams.url = mShareContent.url;
        shareParams.imageUrl = mShareContent.image_url;
        shareItem.setContentType(mShareContent.contentType);//一定要重置contentType
        doShare(shareParams, shareItem, listener);
    }

    public void doShare(final ShareParams shareParams, final XBaseShareItem shareItem, final XBaseShareView.OnShareResultListener listener) {
        L.info("SHARE_PRO_LOG","doShare params:"+shareParams);
        // Without a share api the call returns and no listener callback is made.
        if (BaseApi.getShareApi() == null) {
            L.error(TAG, "doShare: shareApi error");
            return;
        }
        // mContext must be an Activity, or this cast throws ClassCastException.
        BaseApi.getShareApi().share((Activity) mContext, shareParams, new OnShareListener() {
            @Override
            public void onStart(ShareParams shareParams) {

            }

            @Override
            public void onSuccess(ShareParams shareParams) {
                L.info(TAG, "onSuccess");
                if (listener != null) {
                    // The item's contentType is replaced by the one in the params the share api
                    // returns, before the listener sees it.
                    shareItem.setContentType(shareParams.contentType);
                    listener.onShareSuccess(shareItem);
                } else {
                    L.info(TAG, "OnShareResultListener is null");
                }
            }

            @Override
            public void onFailed(ShareParams shareParams, ShareErrorType shareErrorType) {
                L.info(TAG, "onFailed");
                if (listener != null) {
                    shareItem.setContentType(shareParams.contentType);
                    // The message is the error type's toString and its getMessage, joined by a
                    // colon.
                    listener.onShareFailed(shareItem, shareErrorType.toString() + ":" + shareErrorType.getMessage());
                }
            }

            @Override
            public void onCancel(ShareParams shareParams) {
                // A cancel only logs and reaches no listener.
                L.info(TAG, "onCancel");
            }
        });
    }

    @Override
    public void doShareAction(XBaseShareItem shareItem, XBaseShareView.OnShareResultListener listener) {
        if (shareItem == null) {
            L.error(this, "share item is null");
            if (listener != null) {
                // The listener gets the failure with null as the item; the LiveSocialShareAction
                // override returns without calling the listener.
                listener.onShareFailed(shareItem, "share item is null");
            }
            return;
        }
        shareToSocial(shareItem, listener);
    }
};
