/*
 * Implements the share service: it counts shares pushed from the server and opens the various
 * share dialogs. onCreate registers one push watcher for two message URIs and onStop unregisters
 * it, so share-count events are posted only between those calls. Several entry points first load
 * live share info through LiveShareInfoLoader and act only in its success callback. Each dialog
 * entry point returns early when the FragmentManager is null. Otherwise it fetches the existing
 * dialog by tag or creates one, attaches listeners and content, and shows it.
 */
package com.dallevex.live.share.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.FansVideoSharedNotify;
import com.duowan.HUYA.LiveSharedNotify;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.share.shareitem.CopyBaseShareItem;
import com.duowan.live.common.share.utils.ShareUtils;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.api.IWebChatShareBitmapCallback;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.share.LandShareDialogFragment;
import com.dallevex.live.share.LivingShareDialogFragment;
import com.dallevex.live.share.ShareAlertFragment;
import com.dallevex.live.share.ShareEventTracker;
import com.dallevex.live.share.channel.ChannelShareDialogFragment;
import com.dallevex.live.share.event.ShareEvent;
import com.dallevex.live.share.ext.ExtShareListener;
import com.dallevex.live.share.ext.LandExtShareDialogFragment;
import com.dallevex.live.share.ext.PortExtShareDialogFragment;
import com.dallevex.live.share.game.GameShareDialogFragment;
import com.dallevex.live.share.starshow.StarShowShareDialogFragment;
import com.dallevex.live.share.voicechat.VoiceChatShareDialogFragment;
import com.dallevex.mtp.utils.FP;
import live.share.LiveShareInfoLoader;
import share.ShareResult;
import share2.WebChatShareHelper;
import app.share.ShareClickTracker;

@InitServiceType
public class ShareService extends BaseService implements IShareService {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "ShareServiceTAG";

    /**
     * One watcher instance is created per service, and the same field is passed to both the
     * register and unregister calls for both URIs.
     */
    private IPushWatcher watcher = new IPushWatcher() {
        @Override
        public void onCastPush(int uri, byte[] msg) {

            // Dispatches on the push URI registered in onCreate; any other URI falls through and
            // is ignored.
            switch (uri) {
                case 1000104:
                    // The payload is decoded with WupHelper; a null result is logged and the push
                    // is dropped without posting a count.
                    LiveSharedNotify liveSharedNotify = WupHelper.parseJce(msg, new LiveSharedNotify());
                    if (liveSharedNotify == null) {
                        L.error(TAG, "[onLiveSharedNotify] parseJce msg return null");
                        return;
                    }
                    // The posted count is the number of vInfos entries, with null or empty treated
                    // as zero; a notify carrying three entries posts a ShareCountEvent of 3.
                    ArkUtils.send(new ShareEvent.ShareCountEvent(
                            FP.isCollectionEmpty(liveSharedNotify.vInfos) ? 0 : liveSharedNotify.vInfos.size()));
                    break;
                case 1000108:
                    // This branch reads the payload straight from a JceInputStream over the raw
                    // bytes and posts the same kind of count event through ArkUtils.call instead
                    // of send.
                    FansVideoSharedNotify fansVideoSharedNotify = new FansVideoSharedNotify();
                    fansVideoSharedNotify.readFrom(new JceInputStream(msg));
                    ArkUtils.call(new ShareEvent.ShareCountEvent(
                            FP.isCollectionEmpty(fansVideoSharedNotify.vInfos) ? 0 : fansVideoSharedNotify.vInfos.size()));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads live share info and signals the callback, without data, on success. onFail is empty,
     * so on failure the callback is never invoked.
     */
    @Override
    public void getShareUrl(IShareInfoCallback shareInfoCallback) {
        LiveShareInfoLoader.loadLiveShareInfo(new CallbackFun() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSuccess(Object object) {
                if (shareInfoCallback != null) {
                    shareInfoCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Like getShareUrl, but forwards the loader's result object, cast to Boolean, to the listener;
     * failures are likewise not reported.
     */
    @Override
    public void getShareUrlForResult(OnShareUrlListener shareUrlListener) {
        LiveShareInfoLoader.loadLiveShareInfo(new CallbackFun() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSuccess(Object object) {
                if (shareUrlListener != null) {
                    shareUrlListener.onShareUrlResult((Boolean) object);
                }
            }
        });
    }

    /**
     * Delegates building the share image to WebChatShareHelper and hands the result, cast to
     * Bitmap, to the callback. Nothing is reported on failure.
     */
    @Override
    public void getWebChatShareBitmap(Context context, String webChatUrl, String imageUrl, String title, String desc, IWebChatShareBitmapCallback bitmapCallback) {
        WebChatShareHelper.buildShareBitmap(context, webChatUrl, imageUrl, title, desc, new CallbackFun() {
            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onSuccess(Object object) {
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapReady((Bitmap) object);
                }
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // If getInstance returns null, registration is skipped and this service produces no
        // share-count events.
        TransmitService ts = TransmitService.getInstance();
        if (ts != null) {
            ts.registerWatcher(watcher, 1000104);
            ts.registerWatcher(watcher, 1000108);
        }
    }

    /**
     * Mirrors onCreate by unregistering the watcher for both URIs.
     */
    @Override
    public void onStop() {
        TransmitService ts = TransmitService.getInstance();
        if (ts != null) {
            ts.unregisterWatcher(watcher, 1000104);
            ts.unregisterWatcher(watcher, 1000108);
        }
    }

    /**
     * Direct share without a dialog; all arguments pass unchanged to ShareUtils.share.
     */
    @Override
    public void share(Activity context, String title, String content, String targetUrl, String imageUrl, String shareParams, ShareUtils.OnShareListener l) {
        ShareUtils.share(context, title, content, targetUrl, imageUrl, shareParams, l);
    }

    /**
     * Shows the alert-style share sheet for web content and reports each outcome to both the
     * caller's listener and ShareResult.ShareReporter.
     */
    @Override
    public void shareH5(FragmentManager fragmentManager, String url, String imageUrl, String title, String content,
                        ShareUtils.OnShareListener shareListener) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        // The result listener and share data are set on the fragment before show, so they are in
        // place when the sheet appears.
        ShareAlertFragment alertFragment = ShareAlertFragment.getInstance(fragmentManager, true, true);
        alertFragment.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareSuccess(XBaseShareItem shareItem) {
                if (shareListener != null) {
                    shareListener.onShareResult(true);
                }
                // The success report uses the item's share type and content type as strings, and
                // it is sent whether or not shareListener is null.
                ShareResult.ShareReporter.reportSuccess(
                        shareItem.getShareType().toString(), shareItem.getContentType().toString());
                // Copy items get no success toast; any other item shows one after a 1000 ms delay
                // on the main handler.
                if (!(shareItem instanceof CopyBaseShareItem)) {
                    ArkValue.gMainHandler.postDelayed(() -> showShareSuccessToast(), 1000);
                }
            }

            @Override
            public void onShareFailed(XBaseShareItem shareItem, String errorCode) {
                if (shareListener != null) {
                    shareListener.onShareResult(false);
                }
                ShareResult.ShareReporter.reportFailure(
                        shareItem.getShareType().toString(),
                        shareItem.getContentType().toString(), errorCode);
            }

            // Resolves the success text through ArkValue.gContext and shows it through the shared
            // toast API.
            private void showShareSuccessToast() {
                String shareSuccess = ArkValue.gContext.getString(R.string.hyzs_share_success);
                ToastHelper.getToastApi().showToast(shareSuccess);
            }
        });
        L.info(TAG, "url %s imageUrl %s title %s content %s", url, imageUrl, title, content);
        alertFragment.setShareData(url, imageUrl, title, content);
        alertFragment.show(fragmentManager);
    }

    @Override
    public void showChannelShareDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        ChannelShareDialogFragment channelShareDialogFragment =
                ChannelShareDialogFragment.getInstance(fragmentManager);
        // The channel dialog is shown with a fixed tag string through the two-argument show call.
        channelShareDialogFragment.show(fragmentManager, "ChannelShareDialogFragment");
    }

    /**
     * No dialog is opened until live share info loads; if loading fails, nothing appears and the
     * listener is not called.
     */
    @Override
    public void showExtShareDialog(FragmentManager fragmentManager, ShareContent shareContent, ExtShareListener shareListener) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        getShareUrl(new IShareInfoCallback() {
            @Override
            public void onSuccess() {
                // Orientation comes from the application context's current configuration.
                // Landscape picks the land dialog; any other value picks the portrait one.
                if (ArkValue.gContext.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    LandExtShareDialogFragment landShareDialog =
                            LandExtShareDialogFragment.getInstance(fragmentManager);
                    // In both branches the listener and content are set before show.
                    landShareDialog.setShareListener(shareListener);
                    landShareDialog.setShareContent(shareContent);
                    landShareDialog.show(fragmentManager);
                } else {
                    PortExtShareDialogFragment portShareDialog =
                            PortExtShareDialogFragment.getInstance(fragmentManager);
                    portShareDialog.setShareListener(shareListener);
                    portShareDialog.setShareContent(shareContent);
                    portShareDialog.show(fragmentManager);
                }
            }
        });
    }

    @Override
    public void showGameShareDialog(FragmentManager fragmentManager, boolean isHorizontal) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        GameShareDialogFragment gameShareDialogFragment =
                GameShareDialogFragment.getInstance(fragmentManager);
        // isHorizontal is passed to the dialog's two-argument show overload.
        gameShareDialogFragment.show(fragmentManager, isHorizontal);
    }

    @Override
    public void showLandShareDialog(FragmentManager fragmentManager, boolean hasPK) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        LandShareDialogFragment landShareDialog = LandShareDialogFragment.getInstance(fragmentManager);
        // A new ShareEventTracker built with hasPK is attached on each call.
        landShareDialog.setShareListener(new ShareEventTracker(hasPK));
        landShareDialog.show(fragmentManager);
    }

    /**
     * Shows the living share dialog only when share info loads and the result is true. A false
     * result instead posts ShareFragmentDismissedEvent.
     */
    @Override
    public void showLivingShareDialog(Context context, FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        LiveShareInfoLoader.loadLiveShareInfo(new CallbackFun() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onSuccess(Object object) {
                // A null result is ignored, so neither the dialog nor the dismissed event appears.
                if (object == null) {
                    return;
                }
                if ((Boolean) object) {
                    // The context must be a FragmentActivity that is neither destroyed nor
                    // finishing, since this callback runs asynchronously after the load.
                    if (context instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) context;
                        if (!(activity.isDestroyed() || activity.isFinishing())) {
                            // A fresh fragment is created on each call instead of being looked up
                            // by tag, and showNow commits it synchronously.
                            LivingShareDialogFragment readyShareDialog = new LivingShareDialogFragment();

                                readyShareDialog.showNow(fragmentManager, "LivingShareDialogFragment");

                        }
                    }
                } else {
                    ArkUtils.send(new ShareEvent.ShareFragmentDismissedEvent());
                }
            }
        });
    }

    @Override
    public void showStarShowShareDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        StarShowShareDialogFragment shareDialogFragment =
                StarShowShareDialogFragment.getInstance(fragmentManager);
        // Clicks in the star-show dialog are tracked by a new ShareClickTracker attached before
        // show.
        shareDialogFragment.setShareListener(new ShareClickTracker());
        shareDialogFragment.show(fragmentManager);
    }

    @Override
    public void showVoiceChatShareDialog(FragmentManager fragmentManager, boolean isLiving) {
        if (fragmentManager == null) {
            L.info(TAG, " manager is null");
            return;
        }
        // isLiving is given to getInstance, not to show.
        VoiceChatShareDialogFragment gameShareDialogFragment =
                VoiceChatShareDialogFragment.getInstance(fragmentManager, isLiving);
        gameShareDialogFragment.show(fragmentManager);
    }



}
