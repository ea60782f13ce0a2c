/*
 * Keeps a gift-count sticker in sync with incoming gift statistics. New lists arrive in
 * onGiftCountInfoChanged and are rendered about once a second by updateGiftCountSticker. Rendering
 * either sends ItemSpec events for a dynamic sticker described by GiftCountStickerCache, or writes
 * into the PluginLayout's sticker view and saves it. A UI write also schedules captureSticker at
 * most every two seconds, which draws the view into a reused bitmap and passes it with a
 * normalized video rectangle to the update listener. The lifecycle methods start and stop the
 * presenter, and all timed work runs on one Handler.
 */
package com.dallevex.live.giftcount.action;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.LogRateLimiter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.conventional.view.StickerView;
import com.dallevex.live.giftcount.api.IGiftCountPresenter;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.giftcount.view.GiftCountStickerView;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.mtp.utils.FP;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.AppConfig;
import app.giftcount.GiftCountEntPresenter;
import app.giftcount.GiftCountGamePresenter;
import giftsticker.GiftCountStickerCache;
import app.sticker7.PluginSaveHelper;
import beauty3.StickerManager;
import app.sticker.stats.ItemSpec;

public class GiftCountUpdateManager {
    public IGiftCountPresenter presenter;
    /**
     * Bound to the looper of the thread that builds this manager; both throttled runnables and the
     * delayed bitmap recycle are posted here.
     */
    public Handler handler = new Handler();
    public PluginLayout pluginLayout;

    /* 编辑遮罩内礼物统计动态贴纸 */
    public Bitmap bitmap;
    public GiftCountUpdateListener updateListener;
    // 吖组件编辑器定位出来的预览缩放比例
    public float previewScale = 1f;
    //礼物统计贴纸是否是嵌入游戏直播
    public boolean gamePreviewMode = false;
    /**
     * Latest list from onGiftCountInfoChanged; it stays null until the first callback, and the
     * timer-driven render checks it.
     */
    public List<GiftCountInfo> lastGiftCountInfos;

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Timer path: copies the latest list and sends an incremental update rather than a
            // full create.
            updateGiftCountSticker(false, true);
        }
    };
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            captureSticker();
        }
    };
    /**
     * Uptimes of the last render and the last capture, which set the 1 s and 2 s throttling
     * windows.
     */
    public long lastStickerUpdateTime = 0;
    public long lastLayoutTime = 0;

    /**
     * Uses GiftCountEntPresenter together with a layout, so both rendering paths are available;
     * fetching starts at once.
     */
    public GiftCountUpdateManager(PluginLayout pluginLayout) {
        presenter = new GiftCountEntPresenter(this);
        this.pluginLayout = pluginLayout;

        presenter.fetchGiftCountData();
    }

    /**
     * pluginLayout stays null here, so only the dynamic cache path can render, and
     * onGiftCountInfoChanged and captureSticker return at once.
     */
    public GiftCountUpdateManager() {
        presenter = new GiftCountGamePresenter(this);
        presenter.fetchGiftCountData();
    }

    /**
     * 更新礼物统计贴纸：动态贴纸层或ui层
     */
    public void updateGiftCountSticker(boolean fromManager, boolean isUpdate) {
        GiftCountStickerView giftCountStickerView = pluginLayout == null ? null : pluginLayout.getGiftCountSticker();

        // There is nothing to render into without a sticker view or an enabled dynamic sticker
        // cache.
        if (giftCountStickerView == null && !GiftCountStickerCache.isEnabled()) {
            return;
        }

        // Timer calls need data, while manager calls may render what is already stored; this also
        // ensures the UI branch below never copies a null list.
        if (!fromManager && lastGiftCountInfos == null && !GiftCountStickerCache.isEnabled()) {
            LogRateLimiter.logRateLimited(
                    "updateGiftCountSticker",
                    10000,
                    "gift_count",
                    "setPluginStickerInfo !propsInited && mLastGiftCountInfo == null return");
            return;
        }

        // When the cache is enabled, the dynamic sticker path is used even if a sticker view
        // exists.
        if (GiftCountStickerCache.isEnabled()) {
            lastStickerUpdateTime = SystemClock.uptimeMillis();
            if (!fromManager) {
                GiftCountStickerBean bean = GiftCountStickerCache.getStickerBean();
                if (bean == null) {
                    return;
                }
                // The bean's list is refilled in place, left empty when no data has arrived yet,
                // and the bean is cached before rendering.
                bean.giftCountInfos.clear();
                if (lastGiftCountInfos != null) {
                    bean.giftCountInfos.addAll(lastGiftCountInfos);
                }
                // 数据更新后缓存bean
                GiftCountStickerCache.setSticker(bean);
                updateStickerInfos(bean.giftCountInfos, isUpdate);
            } else {
                // A manager call renders the cached bean's list as it stands.
                if (GiftCountStickerCache.getStickerBean() != null) {
                    updateStickerInfos(GiftCountStickerCache.getStickerBean().giftCountInfos, isUpdate);
                }
            }
        } else {
            // 数据更新到ui
            PluginStickerInfo pluginStickerInfo = giftCountStickerView.getPluginStickerInfo();
            lastStickerUpdateTime = SystemClock.uptimeMillis();
            if (!fromManager) {
                pluginStickerInfo.giftCountInfos.clear();
                pluginStickerInfo.giftCountInfos.addAll(lastGiftCountInfos);
            }
            giftCountStickerView.setPluginStickerInfo(pluginStickerInfo);
            LogRateLimiter.logRateLimited(
                    "updateGiftCountSticker",
                    10000,
                    "gift_count",
                    "setPluginStickerInfo");
            // After writing to the view, a capture is scheduled and the sticker info is persisted.
            scheduleLayout();
            savePluginStickerInfo(pluginStickerInfo);
        }
    }

    /**
     * Maps a sticker at (x, y) in a layout of width by height onto the video frame as fractions,
     * with the video's sides ordered for the current orientation. Example: portrait video
     * 720x1280, layout 400x600, bitmap 200x100 at (100, 50). Scale is 1.8 and the offsets are 0
     * and 100, giving left 0.25 and right 0.75. The vertical values are flipped so that 1 is the
     * top, giving rect top 0.711 and bottom 0.852.
     */
    public final RectF computeRect(int x, int y, int width, int height, Bitmap bitmap) {
        int videoWidth = StickerManager.getInstance().getStickerSetting().getVideoWidth();
        int videoHeight = StickerManager.getInstance().getStickerSetting().getVideoHeight();
        int videoWidthVert;
        int videoHeightVert;
        if (pluginLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoWidthVert = Math.min(videoWidth, videoHeight);
            videoHeightVert = Math.max(videoWidth, videoHeight);
        } else {
            videoWidthVert = Math.max(videoWidth, videoHeight);
            videoHeightVert = Math.min(videoWidth, videoHeight);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = videoWidthVert / (float) width;
        float scaleY = videoHeightVert / (float) height;
        // Takes the smaller of the two ratios so the whole layout fits inside the video, centered
        // by the offsets below.
        if (!(scale < scaleY)) {
            scale = scaleY;
        }

        int offsetX = (int) (videoWidthVert - width * scale) / 2;
        int offsetY = (int) (videoHeightVert - height * scale) / 2;

        float left = ((int) (x * scale) + offsetX) / (float) videoWidthVert;
        float top = ((int) (y * scale) + offsetY) / (float) videoHeightVert;
        float bottom = top + ((int)(bitmapHeight * scale) / (float) videoHeightVert);
        // 纵向坐标翻转
        RectF rectF = new RectF();
        rectF.set(left, 1 - (bottom - top) - top, left + ((int)(bitmapWidth * scale) / (float) videoWidthVert), 1 - top);
        return rectF;
    }

    /**
     * With the cache enabled, wraps the bean's own list in a new info; otherwise returns the first
     * saved entry of type 4, and returns null when none exists.
     */
    public PluginStickerInfo findGiftCountInfo() {
        if (GiftCountStickerCache.isEnabled()) {
            GiftCountStickerBean bean = GiftCountStickerCache.getStickerBean();
            if (bean == null) {
                return null;
            }
            PluginStickerInfo stickerInfo = new PluginStickerInfo();
            stickerInfo.giftCountInfos = bean.giftCountInfos;
            return stickerInfo;
        } else {
            List<PluginStickerInfo> infos = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());
            for (PluginStickerInfo info : infos) {
                if (info.type == 4) {
                    return info;
                }
            }
        }
        return null;
    }

    public void onCreate() {
        L.info("gift_count", "onCreate");
        if (presenter != null) {
            presenter.startGiftCount();
        }
    }

    public void onDestroy() {
        L.info("gift_count", "onDestroy");
        presenter.stopGiftCount();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onGiftCountInfoChanged(List<GiftCountInfo> giftCountInfos) {
        if (pluginLayout == null) {
            return;
        }
        LogRateLimiter.logRateLimited(
                "onGiftCountInfoChanged start",
                10000,
                "onGiftCountInfoChanged start",
                "start");
        // A detached layout or a missing target stops the presenter and drops the data, but still
        // schedules a capture, and that capture then recycles the bitmap.
        if (!pluginLayout.isAttachedToWindow()) {
            presenter.stopGiftCount();
            scheduleLayout();
            return;
        }

        if (pluginLayout.getGiftCountSticker() == null && !GiftCountStickerCache.isEnabled()) {
            presenter.stopGiftCount();
            scheduleLayout();
            return;
        }

        // An empty list stops the presenter but is still stored and rendered.
        if (FP.isCollectionEmpty(giftCountInfos)) {
            presenter.stopGiftCount();
        }

        lastGiftCountInfos = giftCountInfos;
        // Replaces any pending render so it fires 1000 ms after the previous one; a render 300 ms
        // ago gives 700 ms, and one over 1 s ago runs as soon as possible.
        handler.removeCallbacks(updateRunnable);
        long currentTime = SystemClock.uptimeMillis();
        long remain = currentTime - lastStickerUpdateTime;
        handler.postDelayed(updateRunnable, 1000 - remain);

        LogRateLimiter.logRateLimited(
                "onGiftCountInfoChanged end",
                10000,
                "onGiftCountInfoChanged end",
                "onGiftCountInfoChanged");
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    public void onPause() {
        L.info("gift_count", "onPause");
        presenter.stopGiftCount();
    }

    /**
     * Performs a full create from already cached data, so no new list is needed.
     */
    public void onPropInited() {
        L.info("gift_count", "onPropInited");
        updateGiftCountSticker(true, false);
    }

    public void onResume() {
        L.info("gift_count", "onResume");
        presenter.startGiftCount();
    }

    /**
     * 填充礼物动态贴纸预览参数
     */
    public final void putPreviewParams(Map<String, Object> map) {
        map.put("editMode", true);
        map.put("scale", previewScale);
        L.info("gift_count", "previewScale=" + previewScale);
        if (AppConfig.getInstance().isLandscape()) {
            map.put("previewLeft", 0);
            map.put("previewRight", previewScale);
            map.put("previewTop", (1 - previewScale) / 2);
            map.put("previewBottom", (1 - previewScale) / 2 + previewScale);
        } else {
            map.put("previewLeft", (1 - previewScale) / 2);
            map.put("previewRight", (1 - previewScale) / 2 + previewScale);
            map.put("previewTop", 0);
            map.put("previewBottom", previewScale);
        }
    }

    /**
     * 回收bitmap时，通知listener移除贴纸，延迟1s回收bitmap
     */
    public final void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The listener is told to drop the sticker first; clearing the field at once makes the
            // next capture allocate a new bitmap.
            if (updateListener != null) {
                updateListener.onBitmapUpdated(null, new RectF(0, 0, 1, 1));
            }
            final Bitmap oldBitmap = bitmap;
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            oldBitmap.recycle();
                        }
                    },
                    1000);
            bitmap = null;
        }
    }

    public void restart() {
        presenter.restartGiftCount();
    }

    /**
     * Replaces only the first saved entry of type 4 and saves the list for the current user and
     * game id; nothing is saved when no such entry exists.
     */
    public final void savePluginStickerInfo(PluginStickerInfo info) {
        List<PluginStickerInfo> infos = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());
        for (int i = 0; i < infos.size(); i++) {
            PluginStickerInfo localInfo = infos.get(i);
            if (localInfo.type == 4) {
                infos.set(i, info);
                PluginSaveHelper.saveStickerInfos(
                        LoginApi.getUid(), (int) AppConfig.getInstance().getGameId(), infos);
                return;
            }
        }
    }

    /**
     * 设置嵌入游戏直播
     */
    public void setGamePreviewMode(boolean isEnable) {
        gamePreviewMode = isEnable;
    }

    public void setPreviewScale(float previewScale) {
        this.previewScale = previewScale;
    }

    public void setUpdateListener(GiftCountUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void start() {
        presenter.startGiftCount();
    }

    public void stop() {
        presenter.stopGiftCount();
    }

    /**
     * A create (isUpdate false) sends the full text, center, scale and, in game preview mode, the
     * preview area, as TYPE_0 and then TYPE_1 with the same map; an update sends only incremental
     * text as TYPE_2.
     */
    public void updateStickerInfos(List<GiftCountInfo> infos, boolean isUpdate) {

        Collections.sort(infos);

        GiftCountStickerBean bean = GiftCountStickerCache.getStickerBean();
        if (bean == null || infos == null) {
            return;
        }

        String content = "";
        if (!isUpdate) {
            if (infos.isEmpty()) {
                content = GiftCountStickerCache.getEmptyContent();
            } else {
                for (GiftCountInfo info : infos) {
                    // Each sorted entry is folded into the running string.
                    content = GiftCountStickerCache.formatInfo(content, info);
                }
            }

            L.debug("gift_count", "initDynamicGiftCountSticker:\n" + content);

            Map<String, Object> map = new HashMap<>();
            // An empty text is left out of the map rather than sent.
            if (!TextUtils.isEmpty(content)) {
                map.put(GiftCountStickerCache.KEY_TEXT, content);
            }
            // 传中心参数
            map.put(GiftCountStickerCache.KEY_CENTER_X, bean.centerX);
            map.put(GiftCountStickerCache.KEY_CENTER_Y, bean.centerY);
            // 传缩放比例
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int densityDpi = metrics.heightPixels;

            // 横屏取74dp，否则88dp，按屏幕高度换算比例
            float ratio =
                    DisplayUtil.dpToPx(AppConfig.getInstance().isLandscape() ? 74f : 88f)
                            / (float) densityDpi;

            // Scale is 74 dp in landscape or 88 dp otherwise, in pixels, over heightPixels, times
            // the video side used as height. Example: 88 dp at density 3 is 264 px, and a 2400 px
            // screen gives 0.11. With 1280 as the height, the scale is 140.8.
            int videoHeight = AppConfig.getInstance().isLandscape() ? StickerManager.getInstance().getStickerSetting().getVideoWidth() : StickerManager.getInstance().getStickerSetting().getVideoHeight();
            map.put(GiftCountStickerCache.KEY_SCALE, videoHeight * ratio);
            if (gamePreviewMode) {
                putPreviewParams(map);
                bean.gamePreviewScale = previewScale;
                //吖组件编辑器定位后，需要将贴纸参数保存起来，后续贴纸更新触发的创建动作需要使用该参数
                GiftCountStickerCache.setSticker(bean);
            }

            ArkUtils.send(new ItemSpec(ItemSpec.TYPE_0, bean.filePath, map));

            // 贴纸创建后再下发参数
            ArkUtils.send(new ItemSpec(ItemSpec.TYPE_1, bean.filePath, map));
        } else {
            // The update path ignores center, scale and empty text, and only appends each entry
            // with appendUpdateInfo.
            for (GiftCountInfo info : infos) {
                content = GiftCountStickerCache.appendUpdateInfo(content, info);
            }
            L.debug("gift_count", "updateDynamicGiftCountSticker:\n" + content);
            Map<String, Object> map = new HashMap<>();
            map.put(GiftCountStickerCache.KEY_UPDATE_TEXT, content);
            ArkUtils.send(new ItemSpec(ItemSpec.TYPE_2, bean.filePath, map));
        }
    }

    /**
     * Uses the same replace-and-delay throttle as rendering, with a 2000 ms window measured from
     * the last capture.
     */
    public void scheduleLayout() {
        handler.removeCallbacks(refreshRunnable);
        long currentTime = SystemClock.uptimeMillis();
        long remain = currentTime - lastLayoutTime;
        handler.postDelayed(refreshRunnable, 2000 - remain);
    }

    public final void captureSticker() {
        if (pluginLayout == null) {
            return;
        }

        // Recorded before the early returns, so a capture that only recycles the bitmap still
        // counts toward the 2 s window.
        lastLayoutTime = SystemClock.uptimeMillis();

        if (!pluginLayout.isAttachedToWindow()) {
            recycleBitmap();
            return;
        }

        StickerView giftCountSticker = pluginLayout.getGiftCountSticker();
        if (giftCountSticker == null) {
            recycleBitmap();
            return;
        }
        PluginInfo pluginStickerInfo = giftCountSticker.getPluginStickerInfo();
        int viewWidth = pluginLayout.getWidth();
        int viewHeight = pluginLayout.getHeight();
        int width = giftCountSticker.getView().getWidth();
        int height = giftCountSticker.getView().getHeight();
        int x = pluginStickerInfo.x;
        int y = pluginStickerInfo.y;
        // Unmeasured sizes skip the capture and keep the existing bitmap.
        if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The bitmap is reused while the view's size is unchanged; after OutOfMemoryError, one
        // retry follows a gc request, and a second failure propagates.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        }
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR mode wipes the reused bitmap to transparent before the view is redrawn into it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);

        giftCountSticker.getView().setVisibility(View.GONE);
        giftCountSticker.getView().draw(canvas);
        giftCountSticker.getView().setVisibility(View.VISIBLE);

        if (updateListener != null) {
            // The rect fits the layout size into the video, while the bitmap's size sets the
            // rect's extent.
            updateListener.onBitmapUpdated(
                    bitmap, computeRect(x, y, viewWidth, viewHeight, bitmap));
        }
    }

    public interface GiftCountUpdateListener {
        void onBitmapUpdated(Bitmap bitmap, RectF rect);
    }
}
