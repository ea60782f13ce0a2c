/*
 * Declares the sharing entry points the live app calls through one interface: a direct share to a
 * named share type, an H5 share that shows its UI through a FragmentManager, share-URL fetches
 * reported through callbacks, a share bitmap fetch, and share dialogs for the different room
 * kinds. Results come back through listener or callback arguments instead of return values, since
 * every method returns void.
 */
package com.dallevex.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.common.share.utils.ShareUtils;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.dallevex.live.share.ext.ExtShareListener;

public interface IShareService {

    /**
     * 直接分享
     */
    void share(Activity activity, String shareType, String title, String desc, String url, String imageUrl, ShareUtils.OnShareListener listener);

    void getShareUrl(IShareInfoCallback callback);

    /**
     * 走h5打开的地方都走该接口
     */
    void shareH5(FragmentManager fm, String title, String desc, String url, String imageUrl, ShareUtils.OnShareListener listener);

    void getWebChatShareBitmap(Context context, String shareArea, String helpUrl, String defaultImageUrl, String referUrl, IWebChatShareBitmapCallback callback);

    interface OnShareUrlListener {
        /**
         * Receives the outcome of getShareUrlForResult; isOK is the only thing reported, so
         * callers must fetch any URL by other means.
         */
        void onShareUrlResult(boolean isOK);
    }

    void getShareUrlForResult(OnShareUrlListener shareUrlListener);

    void showLivingShareDialog(Context activity, FragmentManager fm);

    void showStarShowShareDialog(FragmentManager manager);

    void showLandShareDialog(FragmentManager manager, boolean isStart);

    void showChannelShareDialog(FragmentManager manager);

    void showExtShareDialog(FragmentManager manager, ShareContent shareContent,ExtShareListener extShareListener);

    void showVoiceChatShareDialog(FragmentManager manager, boolean isStart);

    void showGameShareDialog(FragmentManager manager, boolean isStart);

}
