/*
 * Hosts the camera view for a multi-link live session. Construction paints a bitmap from app
 * assets as the background. initLive creates a LeafReactProcessManager, and onLiveStopped or
 * onDestroy tears it down. The surface view starts hidden after its first surfaceChanged and
 * becomes visible only when setSurfaceViewRect receives a non-empty margin.
 */
package com.duowan.liveroom.live.living.media.multilink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.liveroom.live.living.base.BaseCameraContainer;
import com.duowan.liveroom.live.living.base.BaseCameraContainerPresenter;
import com.dallevex.live.leaf.LeafReactProcessManager;
import com.dallevex.live.link.api.LinkResConfig;

import live.multilink.MultiLinkPresenter2;

import java.util.Map;

import mix.MixHelper;

import bitmap.BitmapLoader;

public class MultiLinkLiveContainer extends BaseCameraContainer {

    /**
     * Cleared on the first surfaceChanged, so the surface is hidden only once; after that,
     * setSurfaceViewRect alone decides visibility.
     */
    public boolean firstSurfaceChange = true;
    /**
     * Non-null only between initMultiLink and releaseMultiLink; this container owns it and is the
     * only code that destroys it.
     */
    public LeafReactProcessManager multiLinkProcess = null;

    /**
     * Passed to the manager as a method reference, so each callback call reads the current map
     * from the MixHelper singleton rather than a copy taken at setup.
     */
    public static Map getMixConfig() {
        return MixHelper.getInstance().getMixMap();
    }

    public MultiLinkLiveContainer(Context context) {
        super(context);
        initBackground();
    }

    public MultiLinkLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public final void initBackground() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the decoded bitmap at the asset's own pixel size instead of
        // scaling it for screen density.
        options.inScaled = false;
        Bitmap bitmap = BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.IxleVikBgAssetName, options);
        setBackgroundImage(new BitmapDrawable(ArkValue.gContext.getResources(), bitmap));
    }

    /**
     * Creates the manager only when none exists, so a repeated initLive keeps the current one.
     * onCreate runs before the media client and mix callback are set.
     */
    public final void initMultiLink() {
        if (multiLinkProcess == null) {
            L.info("BaseCameraContainer", "initMultiLink");
            multiLinkProcess = new LeafReactProcessManager();
            multiLinkProcess.onCreate();
            // Reads presenter at this point, which is why initLive calls this only after
            // super.initLive.
            multiLinkProcess.setMediaClient(presenter.mediaClient);
            multiLinkProcess.setMixCb(MultiLinkLiveContainer::getMixConfig);
        }
    }

    /**
     * Called from both onLiveStopped and onDestroy. The field is cleared before onDestroy, so a
     * second or re-entrant call finds null and the manager is destroyed only once.
     */
    public final void releaseMultiLink() {
        if (multiLinkProcess != null) {
            L.info("BaseCameraContainer", "initMultiLink onDestroy");
            LeafReactProcessManager manager = multiLinkProcess;
            multiLinkProcess = null;
            manager.onDestroy();
        }
    }

    @Override
    public void initLive() {
        super.initLive();
        initMultiLink();
    }

    @Override
    public void onLiveStopped() {
        super.onLiveStopped();
        releaseMultiLink();
    }

    @Override
    public BaseCameraContainerPresenter getCameraLivePresenter() {
        // Returns a new presenter on every call; the base container decides when to call it.
        return new MultiLinkPresenter2(this, 6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_live_multi_link_media_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMultiLink();
    }

    @Override
    public void setSurfaceViewRect(Rect margin) {
        if (surfaceView == null) {
            L.error("BaseCameraContainer", "setSurfaceViewRect, mSurfaceView is null");
            return;
        }

        // A null margin or Rect(0,0,0,0) takes the else branch and hides the view; Rect(0,10,0,0)
        // counts as non-empty, so the view is shown and the margin applied.
        if (margin != null && !(margin.top == 0 && margin.bottom == 0 && margin.left == 0 && margin.right == 0)) {
            //非空
            if (surfaceView.getVisibility() != View.VISIBLE) {
                surfaceView.setVisibility(View.VISIBLE);
                // Logs the caller's stack each time the view switches from hidden to visible.
                L.info("BaseCameraContainer", "setSurfaceViewRect from:" + Log.getStackTraceString(new Throwable()));
            }

            // The margin is applied only after the view is visible.
            super.setSurfaceViewRect(margin);
        } else {
            L.info("BaseCameraContainer", "setSurfaceViewRect, margin is null or empty.");
            if (surfaceView.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE.
                surfaceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        // Runs after super has handled the change. It hides the view, so nothing shows until a
        // non-empty margin arrives through setSurfaceViewRect.
        if (firstSurfaceChange) {
            firstSurfaceChange = false;
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }
}
