/*
 * Keeps one cover mode (0 none, 1 privacy, 2 start-live cover) and pushes the matching full-frame
 * bitmap cover into the client's video handler. Event slots, registered in onStart, call
 * updateSelfCover to add or remove the start-live cover, and setPrivateMode is called from outside
 * to toggle privacy. Each of the two handler covers, ids 17 and 18, is filled in its own mode, and
 * every update clears the other id. Backgrounds are asset images chosen by the orientation of the
 * configured live size and letterboxed onto a canvas of exactly that size. The client must be set
 * before mode changes take effect, and onStop unregisters and drops the client and listener.
 */
package com.dallevex.live.game.tools.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.game.media.capture.ICaptureManager;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.screen.MediaProjectionClient;

import app.core.LiveConfigManager;
import app.cover2.BitmapCoverData;
import app.cover2.CoverData;
import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;
import math.MathUtils2;
import bitmap.BitmapLoader;

/**
 * 管理主播封面
 */

public class CoverManager implements ICaptureManager {

    private static final String TAG = "CoverManager";

    // 记录当前模式
    // 0: 无封面
    // 1: 隐私模式
    // 2：开播封面
    public int coverMode = 0;

    // 关联的client
    public MediaProjectionClient client = null;

    /**
     * Optional observer, told about every updateSelfCover call, including calls made while no
     * client is set.
     */
    public CoverManager.CoverListener listener;
    public void setListener(CoverManager.CoverListener listener) {
        this.listener = listener;
    }

    public void setClient(MediaProjectionClient client){
        this.client = client;
    }

    /**
     * The onCover flag and the listener are updated before the client check, so they change even
     * when no cover can be applied. Mode: adding gives 2; removing gives 1 if either privacy
     * property is set, else 0. For example, removing with openPrivacy true leaves privacy mode 1.
     */
    public final void updateSelfCover(final boolean isAdd) {
        LiveProperties.onCover.set(isAdd);
        if(listener != null){
            listener.onCoverChanged(isAdd);
        }
        if (client == null) {
            L.error(TAG, "updateSelfCover client is null");
            return;
        }
        coverMode = isAdd ? 2 : (LiveProperties.openPrivacy.get() || LiveProperties.openPrivacyForcibly.get()) ? 1 : 0;
        updateCoverMode();
    }

    /**
     * 切换隐私模式
     *
     * @param isAdd true 添加，false 移除
     * @param force true 强制
     */
    public boolean setPrivateMode(boolean isAdd, boolean force) {
        // The start-live cover outranks privacy, so in mode 2 the request is ignored but still
        // reported as handled.
        if (coverMode > 1) {
            L.error(TAG, "current mode is > private return");
            return true;
        }
        if (client == null) {
            L.error(TAG, "updateSelfCover client is null");
            return false;
        }
        // With force, isAdd alone decides privacy; without it, privacy stays on while openPrivacy
        // is set, even for a removal. If privacy ends, the mode falls back to 2 when onCover is
        // set, else 0.
        coverMode = (force ? isAdd : (isAdd || LiveProperties.openPrivacy.get())) ? 1 :
                (LiveProperties.onCover.get() ? 2 : 0);
        L.info(TAG, "setPrivateMode mCoverMode:" + coverMode);
        updateCoverMode();

        // Audio privacy follows isAdd directly, not the resulting coverMode.
        client.getAudioHandler().setPrivacyMode(isAdd);

        return true;
    }

    public void updateCoverMode() {
        BaseClient baseClient = client;
        if (baseClient == null) {
            L.error(TAG, "updateSelfCover client is null");
            return;
        }

        L.error(TAG, "updateCoverMode mCoverMode:" + coverMode + "," + Log.getStackTraceString(new Throwable()));
        switch (coverMode) {
            case 0:
                // Mode 0 clears both cover ids.
                baseClient.getVideoHandler().updateSelfCover(18, null);
                baseClient.getVideoHandler().updateSelfCover(17, null);
                break;
            case 1:
                // Privacy cover spans the full frame and goes to id 17, while the start-live id is
                // cleared.
                BitmapCoverData cover1 = new BitmapCoverData(CoverData.FULL_BOUNDS, 2, getPrivacyModeBackground());
                baseClient.getVideoHandler().updateSelfCover(17, cover1);
                baseClient.getVideoHandler().updateSelfCover(18, null);
                break;
            case 2:
                // Start-live cover goes to id 18, and the privacy id 17 is cleared.
                BitmapCoverData cover2 = new BitmapCoverData(CoverData.FULL_BOUNDS, 2, getCoverModeBackground());
                baseClient.getVideoHandler().updateSelfCover(18, cover2);
                baseClient.getVideoHandler().updateSelfCover(17, null);
                break;
            default:
        }
    }

    public final Bitmap getCoverModeBackground() {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        int liveWidth = configManager.getVideoWidth2();
        int liveHeight = configManager.getVideoHeight2();
        // Width not greater than height counts as vertical, so a square output uses the vertical
        // asset.
        boolean isVertical = liveWidth <= liveHeight;
        Bitmap bg = BitmapLoader.decodeAsset(ArkValue.gContext, isVertical ? "media/cover_mode_v_bg.png" : "media/cover_mode_h_bg.png");
        return adjustBitmap(bg, liveWidth, liveHeight);
    }

    /**
     * Same sizing and orientation rule as getCoverModeBackground, with the privacy-mode assets.
     */
    public final Bitmap getPrivacyModeBackground() {
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        int liveWidth = configManager.getVideoWidth2();
        int liveHeight = configManager.getVideoHeight2();
        boolean isVertical = liveWidth <= liveHeight;
        Bitmap bg = BitmapLoader.decodeAsset(ArkValue.gContext, isVertical ? "media/privacy_mode_v_bg.png" : "media/privacy_mode_h_bg.png");
        return adjustBitmap(bg, liveWidth, liveHeight);
    }

    /**
     * 按比例缩放并居中绘制到目标尺寸，空白处填充黑色
     */
    public final Bitmap adjustBitmap(Bitmap src, int destWidth, int destHeight) {
        // Returns null when the source is null or either target dimension is zero.
        if (null != src && destWidth != 0 && destHeight != 0) {
            Bitmap temp = Bitmap.createBitmap(destWidth, destHeight, src.getConfig());
            Canvas canvas = new Canvas(temp);
            Matrix mat = new Matrix();
            float scaleW = 1.0f * destWidth / MathUtils2.max(src.getWidth(), 1);
            float scaleH = 1.0f * destHeight / MathUtils2.max(src.getHeight(), 1);
            // Taking the smaller ratio fits the whole source inside the target. Example: a
            // 720x1280 source into 1920x1080 gives scaleW 2.667 and scaleH 0.84375, so 0.84375 is
            // used and the scaled image is 607.5x1080.
            float scaleRatio = Math.min(scaleW, scaleH);
            // Centers the scaled image: continuing the example, xBias = -(607.5 - 1920) / 2 =
            // 656.25 and yBias = 0, leaving equal side bars.
            float xBias = -((src.getWidth() * scaleRatio - destWidth) / 2);
            float yBias = -((src.getHeight() * scaleRatio - destHeight) / 2);
            mat.setScale(scaleRatio, scaleRatio);
            mat.postTranslate(xBias, yBias);
            Paint tempPaint = new Paint();
            tempPaint.setAntiAlias(true);
            tempPaint.setFilterBitmap(true);
            // Black is painted first so the bars left by aspect-fit scaling are black rather than
            // transparent.
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(src, mat, tempPaint);
            return temp;
        } else {
            L.error(TAG, "adjustBitmap destWidth=" + destWidth + ",destHeight:" + destHeight);
            return null;
        }
    }

    @Override
    public void onStart() {
        // Registration is what lets the three event slots below drive updateSelfCover.
        ArkUtils.register(this);
    }

    /**
     * Showing a watermark turns the start-live cover on.
     */
    @IASlot(executorID = 1)
    public void onSetWaterMask(ValueHolder waterMarkShow) {
        L.info(TAG, "onSetWaterMask");
        updateSelfCover(true);
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(DismissCoverEvent dismissCoverEvent) {
        L.info(TAG, "onRemoveWaterMask");
        updateSelfCover(false);
    }

    /**
     * Ending the live removes the start-live cover, the same as a dismiss event.
     */
    @IASlot(executorID = 1)
    public void onEndLiving(LiveRoomEvent.EndLiving endLiving) {
        updateSelfCover(false);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
        // Once cleared, updateSelfCover, setPrivateMode and updateCoverMode return early until
        // setClient is called again.
        client = null;
        listener = null;
    }

    public interface CoverListener {
        void onCoverChanged(boolean isAdd);
    }
}
