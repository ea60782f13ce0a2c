/*
 * Backs IShareService for the live share feature. While the service runs, a push watcher turns two
 * share notifications into ShareEvent counts. Each show method opens its share dialog, returning
 * early when the FragmentManager is null. The getShareUrl overloads send a batch request for
 * per-platform share info and store each returned LiveShareInfo in ShareConfig.infos under its
 * iPlatform. The share actions read that map by platform key once their listener fires. onCreate
 * registers the watcher for both push commands and onStop removes the same pair, so these two
 * calls are meant to bracket the service's life.
 */
package com.duowan.live.share.impl;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.duowan.HUYA.FansVideoSharedNotify;
import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRequest;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.LiveSharedNotify;
import com.duowan.auk.util.FP;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.channelsetting.ChannelShareDialogFragment;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.live.living.share.ShareConfig;
import com.duowan.live.live.living.share.bitmap.ShareBitmaps;
import com.duowan.live.share.LandShareDialogFragment;
import com.duowan.live.share.LandShareListener;
import com.duowan.live.share.LivingShareDialogFragment;
import com.duowan.live.share.ShareAlertFragment;
import com.duowan.live.share.starshow.StarShowShareDialogFragment;
import com.duowan.live.share.starshow.StarShowShareListener;
import com.duowan.live.share.voicechat.VoiceChatShareDialogFragment;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.PushManager;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceUtil;
import com.dallevex.ShareDismissEvent;
import com.dallevex.ShareEvent;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.api.IWebChatShareBitmapCallback;
import com.dallevex.api.IWebChatShareView;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseLiveService;

import java.util.ArrayList;

@InitServiceType
public class ShareService extends BaseLiveService implements IShareService {

    private static final String TAG = "ShareServiceTAG";

    private IWebChatShareView webChatShareView;

    @Override
    public void onCreate() {
        PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            // The watcher field is initialized when the object is constructed, so it is already
            // non-null here even though it is declared further down.
            pushManager.addWatcher(watcher, 1000104);
            pushManager.addWatcher(watcher, 1000108);
        }
    }

    @Override
    public void onStop() {
        PushManager pushManager = PushManager.getInstance();
        if (pushManager != null) {
            pushManager.removeWatcher(watcher, 1000104);
            pushManager.removeWatcher(watcher, 1000108);
        }
    }

    /**
     * Single listener for both registered commands; any other cmd falls through the switch and is
     * ignored.
     */
    private IPushWatcher watcher = new IPushWatcher() {
        @Override
        public void onCastPush(int cmd, byte[] buff) {
            switch (cmd) {
                case 1000104: // live shared notify
                    // Parsing can yield null, in which case no event is sent.
                    LiveSharedNotify liveSharedNotify = JceUtil.parseJce(buff, new LiveSharedNotify());
                    if (liveSharedNotify == null) {
                        L.error(ShareService.TAG, "[onLiveSharedNotify] parseJce msg return null");
                        return;
                    }
                    // The event carries the number of shared entries: a notify with 3 vInfos sends
                    // ShareEvent(3), and an empty list sends ShareEvent(0).
                    ArkUtils.send(new ShareEvent(FP.isEmpty(liveSharedNotify.vInfos) ? 0 : liveSharedNotify.vInfos.size()));
                    break;
                case 1000108: // fans video shared notify
                    // This notify is read in place from the buffer, with no null check like the
                    // one on the other command.
                    FansVideoSharedNotify fansVideoSharedNotify = new FansVideoSharedNotify();
                    fansVideoSharedNotify.readFrom(new JceInputStream(buff));
                    ArkUtils.call(new ShareEvent(FP.isEmpty(fansVideoSharedNotify.vInfos) ? 0 : fansVideoSharedNotify.vInfos.size()));
                    break;
            }

        }
    };

    /**
     * Shows the share alert with the given H5 data and reduces its item-plus-result callback to a
     * bare success flag for listener. A null listener is allowed.
     */
    @Override
    public void shareH5(final FragmentManager manager, String url, String image_url, String title, String content, final OnShareListener listener) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        ShareAlertFragment shareAlertFragment = ShareAlertFragment.getInstance(manager, true);
        shareAlertFragment.setOnShareResultListener(new XBaseShareView.OnShareResultListener() {
            @Override
            public void onShareResultListener(XBaseShareItem baseShareItem, boolean isSuccess) {
                if (listener != null)
                    listener.onShareResult(isSuccess);
            }
        });
        L.info(TAG, "url %s imageUrl %s title %s content %s", url, image_url, title, content);
        shareAlertFragment.setShareData(url, image_url, title, content);
        shareAlertFragment.show(manager);
    }

    @Override
    public void showLivingShareDialog(final Context context, final FragmentManager manager) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        getShareUrl(new CallbackFun() {
            @Override
            public void onCallback(final Object data) {
                // The CallbackFun overload reports on the request's thread, so the UI work is
                // posted to gMainHandler.
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is a Boolean. On true the dialog is shown only for a live
                        // Activity; a non-Activity context shows nothing.
                        if (data != null) {
                            if (((Boolean)data)){
                                if (context instanceof Activity){
                                    if (((Activity)context).isDestroyed() || ((Activity)context).isFinishing()){
                                        return;
                                    }else {
                                        LivingShareDialogFragment livingShareDialogFragment = new LivingShareDialogFragment();
                                        livingShareDialogFragment.show(manager, "LivingShareDialogFragment");
                                    }
                                }
                            }else {
                                // A failed or empty fetch sends ShareDismissEvent instead of
                                // opening the dialog.
                                ArkUtils.send(new ShareDismissEvent());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showVoiceChatShareDialog(final FragmentManager manager) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        VoiceChatShareDialogFragment dialog = VoiceChatShareDialogFragment.getInstance(manager);
        dialog.show(manager);
    }

    @Override
    public void showLandShareDialog(final FragmentManager manager, boolean isVertical) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        LandShareDialogFragment dialog = LandShareDialogFragment.getInstance(manager);
        // isVertical is passed to the listener, which decides the share behaviour for that
        // orientation.
        dialog.setShareListener(new LandShareListener(isVertical));
        dialog.show(manager);
    }

    @Override
    public void showStarShowShareDialog(FragmentManager manager) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        StarShowShareDialogFragment dialog = StarShowShareDialogFragment.getInstance(manager);
        // Each call attaches a new StarShowShareListener to the dialog instance taken from the
        // manager.
        dialog.setShareListener(new StarShowShareListener());
        dialog.show(manager);
    }

    @Override
    public void showChannelShareDialog(final FragmentManager manager) {
        if (manager == null) {
            L.info(TAG, " nanager is null");
            return;
        }
        ChannelShareDialogFragment dialog = new ChannelShareDialogFragment();
        dialog.show(manager, "ChannelShareDialogFragment");
    }


    /**
     * Unlike the CallbackFun overload, this one calls back only after a non-empty response, posted
     * on gMainHandler. An empty response or an error never reaches callback.
     */
    @Override
    public void getShareUrl(final IShareInfoCallback callback) {
        if (callback == null) {
            return;
        }
        // Seven platform ids are requested: 1 to 5, 7 and 8. The response entries come back keyed
        // by iPlatform, and the share actions read keys 1 and 2.
        ArrayList<Integer> platFormList = new ArrayList<>();
        platFormList.add(1);
        platFormList.add(2);
        platFormList.add(3);
        platFormList.add(4);
        platFormList.add(5);
        platFormList.add(7);
        platFormList.add(8);

        GetLiveShareInfoBatchReq batchReq = new GetLiveShareInfoBatchReq();
        batchReq.tId = UserApi.getUserId();
        // sAction picks the test site when the app is debuggable and the production site
        // otherwise.
        batchReq.sAction = ArkValue.debuggable() ? "https://test.www.live-site.example/" : "https://m.live-site.example/";
        batchReq.lPresenterUid = LoginApi.getUid();
        batchReq.vPlatform = platFormList;
        batchReq.iScreenShot = 1;
        new GetLiveShareInfoBatchRequest(batchReq) {

            @Override
            public void onResponse(GetLiveShareInfoBatchRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                L.info(TAG, "getLiveShareInfoList " + response);
                if (response == null || response.vInfos == null || response.vInfos.size() == 0) {
                    return;
                }
                // put replaces any earlier entry for the same platform, while platforms missing
                // from this response keep their older entries.
                for (LiveShareInfo shareInfo : response.vInfos) {
                    ShareConfig.infos.put(shareInfo.iPlatform, shareInfo);
                }
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onShareInfoReady();
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
            }
        }.execute();

    }

    @Override
    public void getShareUrl(final OnShareUrlListener listener) {
        // data is true on a non-empty response and false on error. The empty-response case
        // reports false.
        getShareUrl(new CallbackFun() {
            @Override
            public void onCallback(Object data) {
                if (listener != null) {
                    listener.onShareUrlResult((Boolean) data);
                }
            }
        });
    }

    /**
     * Returns null for every context.
     */
    public IWebChatShareView getWebChatShareView(Context context) {
        return null;
    }

    @Override
    public void getWebChatShareBitmap(Context context, String url, String title, String description, String img, final IWebChatShareBitmapCallback callback) {
        // The four strings are passed through in order, and the bitmap, which may be null, reaches
        // callback unchecked.
        ShareBitmaps.createShareBitmap(context, url, title, description, img, new CallbackFun() {
            @Override
            public void onCallback(Object data) {
                if(callback != null) {
                    callback.onBitmapReady((Bitmap) data);
                }
            }
        });
    }

    /**
     * Reports true or false through callback on the request's own thread, without posting. This is
     * why callers such as the share actions and showLivingShareDialog post to gMainHandler
     * themselves.
     */
    public void getShareUrl(final CallbackFun callback) {
        ArrayList<Integer> platFormList = new ArrayList<>();
        platFormList.add(1);
        platFormList.add(2);
        platFormList.add(3);
        platFormList.add(4);
        platFormList.add(5);
        platFormList.add(7);
        platFormList.add(8);

        GetLiveShareInfoBatchReq batchReq = new GetLiveShareInfoBatchReq();
        batchReq.tId = UserApi.getUserId();
        batchReq.sAction = ArkValue.debuggable() ? "https://test.www.live-site.example/" : "https://m.live-site.example/";
        batchReq.lPresenterUid = LoginApi.getUid();
        batchReq.vPlatform = platFormList;
        batchReq.iScreenShot = 1;
        new GetLiveShareInfoBatchRequest(batchReq) {

            @Override
            public void onResponse(GetLiveShareInfoBatchRsp response, boolean isCache) {
                super.onResponse(response, isCache);
                L.info(TAG, "getLiveShareInfoList " + response);
                // Reports false, so a caller waiting on true or false still gets an answer.
                if (response == null || response.vInfos == null || response.vInfos.size() == 0) {
                    // A null callback is allowed on every path; the request still runs and may
                    // still fill ShareConfig.infos.
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                    return;
                }
                // The map is filled before callback fires, so a true result means the entries are
                // already readable.
                for (LiveShareInfo shareInfo : response.vInfos) {
                    ShareConfig.infos.put(shareInfo.iPlatform, shareInfo);
                }

                if (callback != null) {
                    callback.onCallback(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // After an error callback gets false, and ShareConfig.infos keeps whatever an
                // earlier fetch stored.
                if (callback != null) {
                    callback.onCallback(false);
                }
            }
        }.execute();

    }

}
