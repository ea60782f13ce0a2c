/*
 * Puts the streamer's saved text widgets, stickers and gift count image onto the outgoing video
 * through an IStickerVideoStream, using id 7 for canvas stickers, 8 for the full-frame text cover,
 * 9 for the gift count bitmap and 6 for the delete area. When a LivingStickerView is present,
 * refreshes are handed to that view. Without one, the manager rebuilds the overlays itself from
 * the plugin lists saved in PluginSaveHelper and the image path in StickerPrefs. The disabled
 * flag, widgetText and videoStream are shared by every path. register must be called before the
 * IASlot methods receive SignalCenter events, and unregister detaches them along with the gift
 * count listener.
 */
package com.dallevex.live.textwidget.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.beauty.base.api.IStickerSetting;
import com.dallevex.live.beauty.base.api.IStickerVideoStream;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;
import com.dallevex.live.giftcount.action.GiftCountUpdateManager;
import com.dallevex.live.giftcount.model.GiftCountStickerBean;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;
import com.dallevex.live.textwidget.event.TextWidgetEvent;
import com.dallevex.live.textwidget.view.LivingStickerView;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;

import app.device.ActivityStateChecker;
import app.device.AppConfig;
import app.sticker.StickerPaths;
import app.sticker.stats.ClearStickersEvent;
import app.sticker.stats.HideStickerEvent;
import app.sticker.stats.VisibilityState;
import app.sticker.stats.WatermarkSource;
import app.report4.ReportUtils2;
import app.filter2.TextSizeUtils;
import app.sticker7.PluginSaveHelper;
import app.sticker7.StickerPrefs;
import config.GiftCountState;
import giftsticker.GiftCountStickerCache;
import beauty3.StickerManager;
import sticker3.StickerFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 管理文字小工具
 */
public class TextWidgetManager {
    /**
     * Set only by disableTextWidget and cleared by register, unregister and enableTextWidget.
     * While true, updateCanvasStickers and updatePluginCover clear their layers and
     * updateBitmapCover sends a null bitmap. It is volatile so that a write made on one thread is
     * seen by the signal handlers on other threads.
     */
    public volatile boolean disabled;
    public IStickerVideoStream videoStream;
    public WeakReference<OnCallback> callbackRef;
    public LivingStickerView stickerView;
    /**
     * Holds an image file path rather than display text: loadDefaultText fills it from
     * StickerPrefs.getImagePath, and getTextWidgetBitmap decodes it with loadBitmap.
     */
    public String widgetText;
    public GiftCountUpdateManager giftCountManager;
    public Context context;
    /**
     * A listener is installed only when a view is given. Without a view, later refreshes fall back
     * to applySavedTextWidget and updateGameStickerItem.
     */
    public TextWidgetManager(IStickerVideoStream videoStream, LivingStickerView stickerView, Context context) {
        this.videoStream = videoStream;
        this.stickerView = stickerView;
        this.context = context;
        if(stickerView != null){
            GiftCountUpdateManager.GiftCountUpdateListener listener = new GiftCountUpdateManager.GiftCountUpdateListener() {
                @Override
                public void onBitmapUpdated(Bitmap giftCountBitmap, RectF rectF) {
                    // Each new gift count bitmap goes to cover id 9 with the rect supplied by the
                    // updater.
                    updateBitmapCover(giftCountBitmap,rectF);
                }
            };
            stickerView.setGiftCountUpdateListener(listener);
        }
    }

    /**
     * On portrait channels the orientation comes from the game state in StickerManager; every
     * other channel uses the app config.
     */
    public static boolean isLandscape() {
        if (ActivityStateChecker.isPortraitChannel(StickerManager.getInstance().getStickerSetting().getChannelType())) {
            return StickerManager.isGameLandscape();
        } else {
            return AppConfig.getInstance().isLandscape();
        }
    }

    public TextWidgetManager setCallback(OnCallback callback) {
        callbackRef = new WeakReference<OnCallback>(callback);
        return this;
    }
    //更新动态贴纸
    public void updateCanvasStickers(List<IStickerItem> list, int livePreviewWidth, int livePreviewHeight, boolean is315) {
        // Returns early unless a live game is running or is315 forces the update.
        // disableTextWidget passes true so that its clear always reaches the stream.
        if (!ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId()) && !is315) {
            return;
        }
        if (videoStream == null) {
            return;
        }

        boolean isPortraitChannel = ActivityStateChecker.isPortraitChannel(StickerManager.getInstance().getStickerSetting().getChannelType());
        int landscape = TextWidgetManager.isLandscape() ? 1 : 0;

        // Clears the canvas layer when a theme template is active on a portrait channel, when the
        // widget is disabled, or when there is nothing to draw.
        if ((isPortraitChannel
                && StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), landscape))
                || disabled
                || list == null
                || list.size() <= 0) {
            videoStream.updateCanvasStickerNull(7);
        } else {
            // Fits the preview into the video by the smaller ratio. Example: a 1280x720 video and
            // a 2000x1080 preview give scaleX 0.64 and scaleY 0.667, so scale is 0.64. newWidth is
            // 1280 and newHeight is 691.2, so xOff is 0 and yOff is -(691.2-720)/1440 = 0.02, and
            // the rect becomes (0, 0.02, 1, 0.98).
            Point size = getVideoSize();
            float scaleX = size.x * 1.0f / livePreviewWidth;
            float scaleY = size.y * 1.0f / livePreviewHeight;
            float scale;

            if (scaleX > scaleY) {
                scale = scaleY;
            } else {
                scale = scaleX;
            }

            float newWidth = scale * livePreviewWidth;
            float newHeight = scale * livePreviewHeight;
            // Offsets are fractions of the video size. A canvas smaller than the video gives a
            // positive offset, which centers it.
            float xOff = -(newWidth - size.x) / (2 * size.x);
            float yOff = -(newHeight - size.y) / (2 * size.y);
            videoStream.updateCanvasSticker(7, new RectF(xOff, yOff, 1 - xOff, 1 - yOff), 3, (int) newWidth, (int) newHeight, list, scale);

        }
    }

    /**
     * A view resets its own stickers; without one, the saved cover is reloaded.
     */
    public void refreshStickerView() {
        if (stickerView != null) {
            stickerView.resetStickers();
        } else {
            applySavedTextWidget();
        }
    }

    /**
     * When refreshFlag is false, the text cover is not re-uploaded unless the disable branch below
     * forces it.
     */
    public final void updatePluginCover(boolean refreshFlag, String textWidgeText, Bitmap textWidgetBitmap) {
        if (videoStream == null) {
            return;
        }
        IStickerSetting setting = StickerManager.getInstance().getStickerSetting();
        boolean isPortraitChannel = ActivityStateChecker.isPortraitChannel(setting.getChannelType());
        int landscape = TextWidgetManager.isLandscape() ? 1 : 0;
        if (isPortraitChannel) {
            StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), landscape);
        }
        boolean isTextWidgetUsing = StickerPrefs.syncStickerUsing(LoginApi.getUid());
        // On a portrait channel that does not use sync stickers, or while disabled, this clears
        // canvas id 7. It also forces a refresh with no bitmap and empty text, so
        // getTextWidgetBitmap returns null and cover id 8 is cleared too.
        if ((isPortraitChannel && !isTextWidgetUsing) || disabled) {

            videoStream.updateCanvasStickerNull(7);
            refreshFlag = true;
            textWidgetBitmap = null;
            textWidgeText = "";

        }
        if (refreshFlag) {

            // Takes the given bitmap if it is usable; otherwise it decodes the text as a file path
            // and scales the result to the video size.
            Bitmap bitmap = getTextWidgetBitmap(textWidgetBitmap, textWidgeText);
            if (bitmap == null || bitmap.isRecycled()) {
                videoStream.updateBitmapCoverNull(8);
            } else {
                videoStream.updateBitmapCover(8, new RectF(0, 0, 1, 1),
                        getCoverType(),
                        bitmap);

            }
        }
    }

    public void setVideoStream(IStickerVideoStream videoStream) {
        this.videoStream = videoStream;
    }

    /**
     * The setting's sides are reassigned by orientation. Example: a 720x1280 setting gives
     * 1280x720 in landscape and 720x1280 in portrait.
     */
    public final Point getVideoSize() {

        IStickerSetting setting = StickerManager.getInstance().getStickerSetting();
        int maxSide = Math.max(setting.getVideoWidth(), setting.getVideoHeight());
        int minSide = Math.min(setting.getVideoWidth(), setting.getVideoHeight());
        int videoWidth = isLandscape() ? maxSide : minSide;
        int videoHeight = isLandscape() ? minSide : maxSide;

        return new Point(videoWidth, videoHeight);
    }

    /**
     * An empty path gives null. BitmapFactory also returns null for a file it cannot decode, and
     * both cases end up clearing the cover.
     */
    public Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, options);
    }

    public final int getCoverType() {
        // Cover type is 2 for the game sticker view (type 1) and 3 otherwise, including when there
        // is no view.
        return stickerView != null && stickerView.stickerViewType == 1 ?
                2 : 3;
    }

    /**
     * Always returns a new bitmap at video size, or null. A bitmap decoded here is recycled after
     * scaling, while a bitmap passed in by the caller is left for the caller to manage.
     */
    public final Bitmap getTextWidgetBitmap(Bitmap bitmap, String widgeText) {
        Bitmap textWidgetBitmap = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            textWidgetBitmap = bitmap;
        } else if (TextUtils.isEmpty(widgeText)) {
            L.error(this, "getTextWidgetBitmap bitmap path is null");
            return null;
        } else {
            textWidgetBitmap = loadBitmap(widgeText);
        }

        if (textWidgetBitmap == null || textWidgetBitmap.isRecycled()) {
            L.error(this, "updateCoverBitmapImpl bitmap  == null");
            return null;
        } else {
            Point size = getVideoSize();
            Bitmap scaleBitmap = scaleBitmapCenter(textWidgetBitmap, size.x, size.y);
            // Only the locally decoded bitmap is recycled, because the caller's bitmap may still
            // be in use.
            if (textWidgetBitmap != bitmap) {
                textWidgetBitmap.recycle();
            }
            return scaleBitmap;
        }
    }

    /**
     * Builds an off-screen plugin layout sized to the screen for the game orientation, and fills
     * it from the saved plugins only during a live game. Returns null outside portrait channels or
     * when the saved game screen state already equals "true" in landscape or "false" in portrait.
     */
    public PluginLayout createPluginLayout(Context context) {
        IStickerSetting setting = StickerManager.getInstance().getStickerSetting();
        boolean isPortraitChannel = ActivityStateChecker.isPortraitChannel(setting.getChannelType());
        boolean isLand = StickerManager.isGameLandscape();
        String isUsingTextWidget = StickerPrefs.getGameScreenState(LoginApi.getUid());

        PluginLayout pluginLayout = null;
        if (isPortraitChannel && !(isLand ? "true" : "false").equals(isUsingTextWidget)) {

            int width = StickerPaths.getScreenWidth(ArkValue.gContext);
            int height = StickerPaths.getScreenHeight(ArkValue.gContext);
            int maxSide = Math.max(width, height);
            int minSide = Math.min(width, height);
            // Sides are swapped by the game orientation, the same way getVideoSize does it.
            int screenWidth = isLand ? maxSide : minSide;
            int screenHeight = isLand ? minSide : maxSide;

            //插件布局
            ViewGroup rootFrame = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hyzs_living_sticker_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            rootFrame.setLayoutParams(params);
            pluginLayout = rootFrame.findViewById(R.id.plugin_layout);
            //插件layout生成文字
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
            rootFrame.measure(widthSpec, heightSpec);
            rootFrame.layout(0, 0, screenWidth, screenHeight);
            // Draws the laid-out tree once onto an offscreen ARGB_8888 canvas of the same size.
            Bitmap processBitmap = Bitmap.createBitmap(rootFrame.getWidth(), rootFrame.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(processBitmap);
            rootFrame.draw(canvas);
            pluginLayout.setIsFocusable(false);
            pluginLayout.setTypeManager(1);
            L.info("TextWidgetManager", "width:" + pluginLayout.getMeasuredWidth() + ", height = " + pluginLayout.getMeasuredHeight());

            if (ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId())) {
                List<PluginInfo> pluginInfoList = PluginSaveHelper.getPluginInfos(LoginApi.getUid());
                List<PluginStickerInfo> pluginStickerInfoList = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());

                for (PluginStickerInfo stickerInfo : pluginStickerInfoList) {
                    // Stickers of type 3 get a fixed 100dp square whatever size was saved.
                    if (stickerInfo.type == 3) {
                        stickerInfo.width = DisplayUtil.dpToPx(100f);
                        stickerInfo.height = DisplayUtil.dpToPx(100f);
                    }
                    L.info("TextWidgetManager", "initTextWidgetImpl: " + stickerInfo);
                }
                // Every saved text plugin takes the current global text size before it is
                // restored.
                int textSize = TextSizeUtils.getTextSize();
                for (PluginInfo info : pluginInfoList) {
                    info.textSize = textSize;
                    L.info("TextWidgetManager", "initTextWidgetImpl: " + info);
                }

                L.info("TextWidgetManager", "initTextWidgetImpl: width = " + pluginLayout.getWidth() + ", height = " + pluginLayout.getHeight());


                // Records the total number of restored items, text plugins plus stickers.
                GiftCountState.count.set(pluginInfoList.size() + pluginStickerInfoList.size());
                pluginLayout.restorePlugins(pluginInfoList, pluginStickerInfoList, false);

                // After restoring, the layout size is updated and the tree is measured, laid out
                // and drawn again, so the restored plugins have real positions.
                pluginLayout.updateLayoutSize();
                rootFrame.measure(widthSpec, heightSpec);
                rootFrame.layout(0, 0, screenWidth, screenHeight);
                processBitmap = Bitmap.createBitmap(rootFrame.getWidth(), rootFrame.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(processBitmap);
                rootFrame.draw(canvas);
            }
        }

        return pluginLayout;
    }

    /**
     * A view rebuilds itself. Without one, the saved cover is reapplied and the canvas stickers
     * are rebuilt through updateGameStickerItem.
     */
    public void refreshTextWidget() {
        if (stickerView != null) {
            stickerView.initTextWidgetImpl();
        } else {
            applySavedTextWidget();
            updateGameStickerItem(new HideStickerEvent());
        }
    }

    public final void loadDefaultText() {
        widgetText = StickerPrefs.getImagePath();
    }

    /**
     * Fits the source inside the destination with its aspect kept, centered on a transparent
     * background. Example: 1000x500 into 1280x720 gives scale min(1.28, 1.44) = 1.28 and a
     * 1280x640 image with yOffset -(640-720)/2 = 40. The new bitmap uses the source's config.
     */
    public final Bitmap scaleBitmapCenter(Bitmap bitmap, int dstWidth, int dstHeight) {
        Bitmap newBitmap = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());

        Canvas canvas = new Canvas(newBitmap);
        Matrix matrix = new Matrix();
        float scale = dstWidth * 1.0f / bitmap.getWidth();
        if (scale > dstHeight * 1.0f / bitmap.getHeight()) {
            scale = dstHeight * 1.0f / bitmap.getHeight();
        }
        float xOffset = -(bitmap.getWidth() * scale - dstWidth) / 2;
        float yOffset = -(bitmap.getHeight() * scale - dstHeight) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(xOffset, yOffset);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, matrix, paint);

        return newBitmap;
    }

    /**
     * 切换美颜
     */
    public void onChangeBeautyEvent() {
        L.info("TextWidgetManager", "onChangeBeautyEvent");
        refreshStickerView();
    }



    /**
     * Subscribes the IASlot methods and turns the widget back on.
     */
    public void register() {
        SignalCenter.register(this);
        disabled = false;
    }
    public void refreshStickerLayout() {
        if(stickerView!= null){
            stickerView.refreshStickerState();
        }
    }
    /**
     * Also detaches the view's gift count listener, clears disabled and reports "TZ" as off.
     */
    public void unregister() {
        SignalCenter.unregister(this);
        if(stickerView!= null){
            stickerView.setGiftCountUpdateListener(null);
        }
        disabled = false;
        if (BaseApi.getApi(FeaturesReportApi.class) != null)
            BaseApi.getApi(FeaturesReportApi.class).report("TZ", false);
    }

    /**
     * Sends the usage feature flags first, then the live-start text length event.
     */
    public void reportStatus() {
        reportTextWidgetUsage();
        reportLiveStart();
    }

    @IASlot(executorID = 1)
    public void onPicLivePreview(ClearStickersEvent clearStickersEvent) {
        if (videoStream != null) {
            throw null;
        }
    }

    /**
     * Draws the view's delete area as a strip at the bottom of the fitted canvas, using the same
     * fitting as updateCanvasStickers with the view's size as the preview size. It does nothing
     * without a stream or a view.
     */
    @IASlot(executorID = 1)
    public void onStickerDeleteAreaShow(VisibilityState visibilityState) {
        IStickerVideoStream videoStream = this.videoStream;
        if (videoStream != null) {
            if (stickerView != null) {
                if (visibilityState.visible) {
                    Point size = getVideoSize();
                    int livePreviewWidth = stickerView.getWidth();
                    int livePreviewHeight = stickerView.getHeight();
                    float scaleX = size.x * 1.0f / livePreviewWidth;
                    float scaleY = size.y * 1.0f / livePreviewHeight;
                    float scale = scaleX > scaleY ? scaleY : scaleX;

                    float newWidth = scale * livePreviewWidth;
                    float xOff = -(newWidth - size.x) / (2 * size.x);
                    float yOff = -(livePreviewHeight * scale - size.y) / (2 * size.y);
                    // The strip height is the delete area's view height scaled into video pixels.
                    float newHeight = stickerView.getDeleteArea().getHeight() * scale;
                    // Example: with a 720px video height, yOff 0, a 200px delete area and scale
                    // 0.5, newHeight is 100. That gives top 1-100/720 ≈ 0.861 and bottom 1.
                    float top = 1 - (newHeight / size.y + yOff);
                    float bottom  = 1 - yOff;
                    this.videoStream.updateStcikerDeleteArea(6, new RectF(xOff, top, 1 - xOff, bottom), 1, (int) newWidth, (int) newHeight, stickerView.getDeleteArea(), scale);

                } else {
                    videoStream.updateStcikerDeleteAreaNull(6);
                }
            }
        }
    }

    /**
     * A primary update triggers the full refresh.
     */
    @IASlot(executorID = 1)
    public void onUpdateTextWidget(TextWidgetEvent.PrimaryEvent event) {
        refreshTextWidget();
    }

    /**
     * Runs only during a live game. It sends a null bitmap for gift count id 9, then lets the view
     * redraw its gift count.
     */
    @IASlot()
    public void onUpdateTextWidget(TextWidgetEvent.SecondaryEvent event) {
        if (!ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId())) {
            return;
        }
        updateBitmapCover(null, new RectF(0, 0, 1, 1));
        if (stickerView != null)
            stickerView.refreshGiftCount();
    }

    /**
     * Turns off both feature flags and stops the updater only if one was ever created.
     */
    public void stopGiftCount() {
        if (BaseApi.getApi(FeaturesReportApi.class) != null){
            BaseApi.getApi(FeaturesReportApi.class).report("ZDYTZ", false);
            BaseApi.getApi(FeaturesReportApi.class).report("TZ", false);
        }
        if(giftCountManager != null){
            giftCountManager.stop();
        }
    }

    /**
     * 是否开启文字小工具，如果已开启（重复调用），则刷新文字小工具
     */
    public void enableTextWidget(boolean checkLive) {
        // Clearing the flag comes first so the refresh is not turned into a clear. checkLive
        // forces the refresh outside a live game.
        disabled = false;
        if (ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId()) || checkLive) {
            refreshStickerView();
        }
    }

    /**
     * A usable bitmap always refreshes and leaves widgetText unchanged. Otherwise the text is
     * stored, and the refresh is skipped only when it is non-empty and equal to the previous
     * value. Example: "a.png" sent twice refreshes once, though updatePluginCover still forces a
     * clear when disabled.
     */
    public void updatePluginBitmap(String text, Bitmap bitmap, boolean checkLive) {
        L.info("TextWidgetManager", "onUpdatePluginBitmap");
        boolean refresh = true;
        if (bitmap == null || bitmap.isRecycled()) {
            if (!TextUtils.isEmpty(text) && TextUtils.equals(this.widgetText, text)) {
                refresh = false;
            }
            this.widgetText = text;
        }
        if (ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId()) || checkLive) {
            updatePluginCover(refresh, widgetText, bitmap);
        }
    }

    public void initGiftCount() {
        // Nothing happens while a theme is in use. An existing updater is restarted; otherwise one
        // is created and started. In both cases a cached gift sticker turns on preview mode with
        // its saved scale.
        if (!StickerManager.getInstance().getSticker().isUsingTheme()) {
            if(giftCountManager!= null){
                giftCountManager.restart();
                if (GiftCountStickerCache.hasSticker()) {
                    GiftCountStickerBean recentGiftStickerBean = GiftCountStickerCache.getSticker();
                    giftCountManager.setGamePreviewMode(true);
                    giftCountManager.setPreviewScale(recentGiftStickerBean.gamePreviewScale);
                }

            }else{
                giftCountManager = new GiftCountUpdateManager();
                if (GiftCountStickerCache.hasSticker()) {
                    GiftCountStickerBean recentGiftStickerBean = GiftCountStickerCache.getSticker();
                    giftCountManager.setGamePreviewMode(true);
                    giftCountManager.setPreviewScale(recentGiftStickerBean.gamePreviewScale);
                }
                giftCountManager.start();
            }
        }

    }



    /**
     * 手动关闭文字小工具
     */
    public void disableTextWidget() {
        // disabled is set first so each call below clears its layer. updatePluginCover clears ids
        // 7 and 8, updateBitmapCover sends null for id 9, and the null list with is315 true clears
        // id 7 even outside a live game.
        disabled = true;
        updatePluginCover(true, "", null);
        updateBitmapCover(null, new RectF(0, 0, 1, 1));
        updateCanvasStickers(null, 0, 0, true);
    }

    /**
     * Runs only while sync stickers are in use. It builds canvas items from the saved plugins,
     * text items before stickers, at screen size, and skips any item the factory returns as null.
     */
    @IASlot(executorID = 1)
    public void updateGameStickerItem(HideStickerEvent hideStickerEvent) {
        boolean isLand = isLandscape();
        boolean isUsingTextWidget = StickerPrefs.syncStickerUsing(LoginApi.getUid());
        if (!isUsingTextWidget) {
            return;
        }

        List<IStickerItem> list = new ArrayList<>();
        List<PluginInfo> pluginInfoList = PluginSaveHelper.getPluginInfos(LoginApi.getUid());
        List<PluginStickerInfo> pluginStickerInfoList = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());
        for (PluginStickerInfo stickerInfo : pluginStickerInfoList) {
            if (stickerInfo.type == 3) {
                stickerInfo.width = DisplayUtil.dpToPx(100f);
                stickerInfo.height = DisplayUtil.dpToPx(100f);
            }
            L.info("TextWidgetManager", "initTextWidgetImpl: " + stickerInfo);
        }

        int textSize = TextSizeUtils.getTextSize();
        for (PluginInfo info : pluginInfoList) {
            info.textSize = textSize;
            L.info("TextWidgetManager", "initTextWidgetImpl: " + info);
        }
        int width = StickerPaths.getScreenWidth(ArkValue.gContext);
        int height = StickerPaths.getScreenHeight(ArkValue.gContext);
        int maxSide = Math.max(width, height);
        int minSide = Math.min(width, height);
        int screenWidth = isLandscape() ? maxSide : minSide;
        int screenHeight = isLandscape() ? minSide : maxSide;
        // isLand is computed only for this log line; the sizes call isLandscape again.
        L.info("TextWidgetManager", "updateGameStickerItem" +" " + "isLand:"+isLand+",isUsingTextWidget:"+isUsingTextWidget+",screenWidth:"+ screenWidth+",screenHeight:"+ screenHeight);
        for (PluginInfo info : pluginInfoList) {
            IStickerItem stickerItem = StickerFactory.createSticker(info, screenWidth, screenHeight);
            if (stickerItem != null) {
                stickerItem.bindPluginInfo(info);
                list.add(stickerItem);
            }
        }

        for (PluginStickerInfo info : pluginStickerInfoList) {
            IStickerItem stickerItem = StickerFactory.createSticker(info, screenWidth, screenHeight);
            if (stickerItem != null) {
                stickerItem.bindPluginInfo(info);
                list.add(stickerItem);
            }
        }

        // The screen size stands in for the preview size. isUsingTextWidget is always true here,
        // so the live-game check in updateCanvasStickers is bypassed.
        updateCanvasStickers(list, screenWidth, screenHeight, isUsingTextWidget);
    }

    public final void reportTextWidgetUsage() {
        List<PluginInfo> pluginInfoList = PluginSaveHelper.getPluginInfos(LoginApi.getUid());
        List<PluginStickerInfo> pluginStickerInfoList = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());

        // "ZDYTZ" is reported once for each type 7 sticker, so several such stickers report it
        // several times.
        for (PluginStickerInfo info : pluginStickerInfoList) {
            if (info.type == 7) {
                if (BaseApi.getApi(FeaturesReportApi.class) != null)
                    BaseApi.getApi(FeaturesReportApi.class).report("ZDYTZ", true);
            }
        }
        
        // "TZ" is reported as on if anything at all is saved.
        if (pluginInfoList.size() > 0 || pluginStickerInfoList.size() > 0) {
            if (BaseApi.getApi(FeaturesReportApi.class) != null)
                BaseApi.getApi(FeaturesReportApi.class).report("TZ", true);
        }
    }

    /**
     * Counts text plugins, and type 1 stickers, whose text is empty or longer than 12 characters.
     * Example: texts "hi", "" and a 13-character one give 2. Nothing is sent when the count is
     * zero.
     */
    public static void reportLiveStart() {
        List<PluginInfo> pluginInfoList = PluginSaveHelper.getPluginInfos(LoginApi.getUid());
        List<PluginStickerInfo> pluginStickerInfoList = PluginSaveHelper.getPluginStickerInfos(LoginApi.getUid());

        int length12Size = 0;
        for (PluginInfo info : pluginInfoList) {
            if (TextUtils.isEmpty(info.text) || info.text.length() > 12) {
                length12Size++;
            }
        }
        for (PluginStickerInfo info : pluginStickerInfoList) {
            if (info.type == 1) {
                if (TextUtils.isEmpty(info.text) || info.text.length() > 12) {
                    length12Size++;
                }
            }
        }

        if (length12Size <= 0) {
            return;
        }
        try {
            JSONObject extra = new JSONObject();
            extra.put("gid", AppConfig.getInstance().getGameId());
            extra.put("quantity", length12Size);
            ReportUtils2.reportEventWithFields("sys/status/dynamic-text/livestart",
                    "系统/状态/动态文字贴纸/开播时",
                    null, extra.toString());
        } catch (Exception e) {
            // A failure while building or sending the JSON is logged and not thrown.
            L.error(e.getMessage());
        }

    }

    /**
     * Does nothing when createPluginLayout returns null. An empty layout posts a WatermarkSource
     * with an empty path. Otherwise the layout is rendered while hidden, saved as PNG, posted, and
     * its path is stored in StickerPrefs.
     */
    public void saveSnapshot() {
        PluginLayout pluginLayout = createPluginLayout(context);
        if (pluginLayout != null) {
            if (pluginLayout.getAllStickerSize() <= 0) {
                ArkUtils.send(new WatermarkSource(""));
            } else {
                pluginLayout.setVisibility(View.INVISIBLE);
                Bitmap bitmap = pluginLayout.processBitmap(null,true);
                pluginLayout.setVisibility(View.VISIBLE);
                if (bitmap == null) return;
                String file = PluginSaveHelper.saveBitmapAsPng(ArkValue.gContext, bitmap);
                L.info("TextWidgetManager", "onSavePlugin:%s", file);
                ArkUtils.send(new WatermarkSource(file));
                StickerPrefs.saveImagePathForChannel(file);
            }
        }
    }

    /**
     * 加载已保存的文字小工具并更新覆盖
     */
    public final void applySavedTextWidget() {
        // Outside a live game the path is emptied, so the cover refresh below clears id 8.
        if (ActivityStateChecker.isLiveGame(AppConfig.getInstance().getGameId())) {
            loadDefaultText();
        } else {
            widgetText = "";
        }
        // "TZ" is reported as on only when a saved path exists.
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("TZ", !TextUtils.isEmpty(widgetText));
        }
        updatePluginCover(true, widgetText, null);
    }

    /**
     * 更新文字小工具覆盖
     */
    public final void updateBitmapCover(Bitmap bitmap, RectF cropRect) {
        // While disabled a null bitmap is sent in place of the given one, so a late gift count
        // update cannot bring the cover back.
        if (videoStream != null) {
            videoStream.updateBitmapCover(9, cropRect, getCoverType(),
                    disabled ? null : bitmap);
        }
    }

    /**
     * Has no methods. setCallback keeps an instance only through a weak reference.
     */
    public interface OnCallback {

    }

}
