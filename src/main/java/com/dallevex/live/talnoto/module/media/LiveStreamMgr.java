/*
 * Sets up the link media wiring for one BaseClient. The constructor creates an
 * ExtMediaEventCallImpl and gives it a weakly held callback back to this manager. It hands both
 * that call and this object to ILinkRnService, then registers with ArkUtils, which pairs with the
 * IASlot handler below. Render-size updates from the script side come back through the callback
 * and become a top margin Rect for the ISurfaceListener. onUnInit reverses the setup; after it the
 * media call is null, so stop does nothing and task results are only logged.
 */
package com.dallevex.live.talnoto.module.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.link.api.ExtLinkBizEventCall;
import com.dallevex.live.link.api.ExtMediaEventCall;
import com.dallevex.live.link.api.IExtMediaEventCallback;
import com.dallevex.live.link.api.ILinkRnService;
import com.dallevex.live.link.api.IMultiVideo;
import com.dallevex.live.link.api.ISurfaceListener;
import com.dallevex.live.link.api.LinkResConfig;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mtp.utils.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import bitmap.BitmapLoader;

import app.linklayout.LinkLayoutUtils;

/**
 * 连麦管理类
 */
public class LiveStreamMgr implements IVideoLinkManager, ExtLinkBizEventCall {
    private static final String TAG = "LiveStreamMgr";

    /**
     * Held by ExtMediaEventCallImpl. The weak reference keeps the callback from holding the
     * manager alive, and updates that arrive after the manager is collected are dropped.
     */
    public static class ExtMediaEventCallback implements IExtMediaEventCallback {
        private final WeakReference<LiveStreamMgr> mWeak;

        private ExtMediaEventCallback(LiveStreamMgr mgr) {
            mWeak = new WeakReference<>(mgr);
        }

        @Override
        public void updateRenderLayout(int videoStreamWidth, int videoStreamHeight) {
            LiveStreamMgr mgr = mWeak.get();
            if (mgr != null) {
                // Stream size goes in as a Point, with the base size converted from dp to pixels,
                // and LinkLayoutUtils.createTopRect produces the margin Rect.
                Point point = new Point(videoStreamWidth, videoStreamHeight);
                L.info(TAG, "updateRenderLayout: " + point);
                mgr.onPreviewViewMargin(LinkLayoutUtils.createTopRect(point,
                        DensityUtil.dip2px(ArkValue.gContext, LinkLayoutUtils.getBaseSize())));
            }
        }
    }

    /**
     * Fixed at class load by build type and used as the ext id when events are sent to the script
     * side.
     */
    public static final String EXT_ID = ArkValue.debuggable() ?
                                        "78twdvie" :
                                        "nvntbe9t";

    private BaseClient mMediaClient;
    private ExtMediaEventCall mMediaEventCall;

    private ISurfaceListener mListener;

    public LiveStreamMgr(BaseClient client) {
        this.mMediaClient = client;

        mMediaEventCall = new ExtMediaEventCallImpl(client);
        mMediaEventCall.setIExtMediaEventCallback(new ExtMediaEventCallback(this));

        ILinkRnService link = ServiceManager.getInstance().getService(ILinkRnService.class);
        if (link != null) {
            link.setExtMediaEventCall(mMediaEventCall);
            link.setExtLinkBizEventCall(this);
        }

        ArkUtils.register(this);
        L.info(TAG, "init");
    }

    private void onPreviewViewMargin(Rect rect) {
        // Margins are dropped when no listener has been set yet.
        if (mListener != null) {
            mListener.onPreviewViewMargin(rect);
        }
    }

    @Override
    public void onExtReady() {

    }


    public void onHandleCloudStreamTaskRes(Map<String, String> res) {
        if (mMediaEventCall != null) {
            L.info(TAG, "onHandleCloudStreamTaskRes: " + res);
            mMediaEventCall.onHandleCloudStreamTaskRes(res);

        } else {
            L.info(TAG, "onHandleCloudStreamTaskRes: empty mMediaEventCall!!!  " + res);
        }
    }

    // 连麦开始
    @IASlot(executorID = 1)
    public void onStartLiveSuccess(IMultiVideo.Start event) {
        // Read once into a local so the null check and the call use the same listener. A null
        // margin is passed at link start.
        ISurfaceListener listener = mListener;
        if (listener != null) {
            listener.onPreviewViewMargin(null);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the asset's own pixel size instead of density scaling, so the
        // logged width and height match the file.
        options.inScaled = false;
        Bitmap bm = BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiVideoBg, options);
        mMediaClient.getVideoHandler().setBackgroundBitmap(bm);
        L.info(TAG, "onStartLiveSuccess_getBitmap w:" + bm.getWidth() + " h:" + bm.getHeight());
    }

    public void onUnInit() {
        L.info(TAG, "onUnInit: ");

        // Unregisters first, so no further link-start events reach a manager whose client is being
        // cleared.
        ArkUtils.unregister(this);
        mMediaClient = null;
        if (mMediaEventCall != null) {
            // Playback stops before the reference is dropped, then the service links are cleared
            // so the service no longer calls into this instance.
            mMediaEventCall.stopPlayStream();

            mMediaEventCall = null;
            ILinkRnService service = ServiceManager.getInstance().getService(ILinkRnService.class);
            if (service != null) {
                service.setExtMediaEventCall(null);
                service.setExtLinkBizEventCall(null);
            }
        }
    }

    public void setListener(ISurfaceListener listener) {
        L.info(TAG, "setListener");
        this.mListener = listener;
    }

    public void stop() {
        L.info(TAG, "stop: ");
        // Unlike onUnInit, this keeps every registration, so a stream can be played again later.
        if (mMediaEventCall != null) {
            mMediaEventCall.stopPlayStream();
        }
    }
}
