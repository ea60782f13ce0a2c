/*
 * Keeps a VideoStreamCore's theme template, the avatar layout and five text cover slots in step
 * with the current theme. refreshThemeKey, onUpdatePluginBitmap, clearPluginBitmap and the signal
 * slot all lead into updateTextWidgetAndTheme, which works only for game scenes. It decides
 * whether the theme is on, pushes the template, reports feature flags, gives the weakly held
 * OnCallback the avatar rectangle, and finally calls updateWidgetSlots to draw or clear the text
 * covers. Nothing happens while videoClient is null.
 */
package com.dallevex.live.themelive.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.anchor.cherry.theme.ThemeParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.textwidget.event.TextWidgetEvent;
import com.dallevex.mint.client.base.video.VideoStreamCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.cover2.CanvasDrawerCoverData;
import app.cover2.CoverData;

import app.template.TextOverlay;

import app.core.LiveConfigManager;

import app.device.ActivityStateChecker;
import app.device.AppConfig;

import app.sticker7.StickerFileUtils;
import app.sticker7.StickerPrefs;

import channel.ChannelTypeHelper;

import themeconfig.ThemeConfigLoader;

import math.MathUtils2;

import avatar.AvatarConfig;

import theme.ThemeManager;


import util.SafeLists;

import live.overlay.drawer.ScrollingTextDrawer;

import live.view.drawer.DrawerGroup;

/**
 * The divisions below pass their divisors through MathUtils2.atLeastInt or atLeastFloat with a
 * floor argument of 1.
 */
@SuppressLint("DivideByZero")
public class ThemeWidgetManager {
    public VideoStreamCore videoClient;

    public void setVideoClient(VideoStreamCore videoClient) {
        this.videoClient = videoClient;
    }

    public interface OnCallback {
        void onLayoutChanged(boolean display, String bigAvatar, String smallAvatar, int x, int y, Rect rect);
    }

    /**
     * Held weakly, so this manager does not keep the callback alive; once it is collected, layout
     * changes are silently dropped.
     */
    public WeakReference<OnCallback> callbackRef;
    /**
     * The path last resolved by refreshThemeKey or taken from onUpdatePluginBitmap.
     * clearPluginBitmap passes an empty path without changing it.
     */
    public String themeKey;

    public ThemeWidgetManager(VideoStreamCore videoClient) {
        setVideoClient(videoClient);
    }

    /**
     * When ChannelTypeHelper.isNotSocialAndNotFriend is false the key is empty. Otherwise it is
     * resolved for orientation 1 in landscape and 0 in portrait, and then pushed through
     * updateTextWidgetAndTheme.
     */
    public void refreshThemeKey() {
        String key;
        if (!ChannelTypeHelper.isNotSocialAndNotFriend(LiveConfigManager.getInstance().getSeqNo())) {
            key = "";
        } else {
            key = StickerPrefs
                    .resolveImagePath(LiveConfigManager.getInstance().isLandscape() ? 1L : 0L);
        }
        themeKey = key;
        updateTextWidgetAndTheme(themeKey);
    }


    public void onBeautyChanged() {
        L.info("ThemeWidgetManager", "onChangeBeautyEvent");
        refresh();
    }



    public  void registerSignal() {
        SignalCenter.register(this);
    }

    /**
     * Reports "TZ" as off when unregistering, so the flag does not stay on after this manager
     * stops listening.
     */
    public  void unregisterSignal() {
        SignalCenter.unregister(this);
        if (null != BaseApi.getApi(FeaturesReportApi.class)) {
            BaseApi.getApi(FeaturesReportApi.class).report("TZ", false);
        }
    }

    /**
     * themeKey takes believeNo only when the bitmap is null or recycled; a live bitmap keeps the
     * old key. The update runs for channels where isNotSocialAndNotFriend holds, or when force is
     * set.
     */
    public void onUpdatePluginBitmap(String believeNo, Bitmap background, boolean force) {
        L.info("ThemeWidgetManager", "onUpdatePluginBitmap");
        if (null == background || background.isRecycled()) {
            if (!TextUtils.isEmpty(believeNo)) {
                TextUtils.equals(themeKey, believeNo);
            }
            themeKey = believeNo;
        }
        boolean isNotAandNotFriend = ChannelTypeHelper.isNotSocialAndNotFriend(LiveConfigManager.getInstance().getSeqNo());
        if (isNotAandNotFriend || force) {
            updateTextWidgetAndTheme(themeKey);
        }
    }

    public void clearPluginBitmap() {
        updateTextWidgetAndTheme("");
    }

    public void refresh() {
        refreshThemeKey();
    }

    /**
     * Skips the refresh while the current activity is not active, unless force is set.
     */
    public void refreshIfNeeded(boolean force) {
        if (ActivityStateChecker.isActive(AppConfig.getInstance().getCurrentActivity())
                || force) {
            refresh();
        }
    }

    public ThemeWidgetManager setCallback(OnCallback callback) {
        callbackRef = new WeakReference<OnCallback>(callback);
        return this;
    }

    /**
     * Each TextWidgetEvent.PrimaryEvent re-resolves the key and redraws theme and text widgets.
     */
    @IASlot(executorID = 1)
    public void onUpdateTextWidget(TextWidgetEvent.PrimaryEvent event) {
        refreshThemeKey();
    }

    /**
     * 更新主题模式
     */
    public void updateTextWidgetAndTheme(String scenePath) {
        // Without a video client nothing is pushed or reported.
        if (null == videoClient) {
            return;
        }
        // Only game scenes do anything below. For other scenes the method does no work, and the
        // cover slots keep their previous contents.
        boolean isIgame = ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId());
        int dir;
        if (isIgame) {
            // The orientation comes from the last game setting in game scenes and from the last
            // channel label otherwise; since this block runs only for games, only the first source
            // matters to it.
            dir = ChannelInfoConfig.isLastGameLandscape() ? 1 : 0;
        } else {
            dir = ChannelInfoConfig.getLastChannelLabelData().landscape ? 1 : 0;
        }
        // True only when the user's theme template is marked in use for this orientation.
        boolean isSelectedAvatar = isIgame && StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), dir);
        if (isIgame) {
            boolean theme;
            ThemeParams themeConfig;
            ThemeManager.ThemeManagerConfig config;
            theme = ThemeConfigLoader.isThemeEnabled() && isSelectedAvatar;
            int width = LiveConfigManager.getInstance().getLongSide();
            int height = LiveConfigManager.getInstance().getShortSide();
            if (theme) {
                L.info("ThemeWidgetManager", "updateTextWidgetAndTheme: width = " + width + ", height = " + height);
                themeConfig = ThemeConfigLoader.loadConfig(width, height);
                // A missing config is logged and passed to ArkUtils.crashIfDebug, and then the
                // method goes on: updateWidgetSlots with a null config clears all five slots.
                if (themeConfig == null) {
                    L.error("ThemeWidgetManager", "updateTheme: themeConfig == null");
                    ArkUtils.crashIfDebug("updateTheme: themeConfig == null");
                }
                config = ThemeManager.generateConfig(width, height);

            } else {
                L.info("ThemeWidgetManager", "updateTextWidgetAndTheme: not use");
                themeConfig = null;
                config = null;
            }
            if (null != BaseApi.getApi(FeaturesReportApi.class)) {
                BaseApi.getApi(FeaturesReportApi.class).report("ZT", theme);
                // "TZ" is reported true only when a scene path was given and the theme is off.
                BaseApi.getApi(FeaturesReportApi.class).report("TZ",
                        !TextUtils.isEmpty(scenePath) && !theme);
            }
            // With the theme off, config is null here.
            videoClient.updateThemeTemplate(config);

            AvatarConfig avatarConfig = app.theme.ThemeManager.getAvatarConfig();
            if (null != avatarConfig
                    && avatarConfig.isEnabled()
                    && theme) {
                // Avatar bounds are scaled from the avatar view's coordinates to stream size. For
                // example, width 1920, getLeft 100 and view width 640 give left = 1920 * 100 / 640
                // = 300.
                int left = (int) (1.0f * width * avatarConfig.getLeft() / MathUtils2.atLeastInt(avatarConfig.getViewWidth(), 1));
                int right = (int) (1.0f * width * avatarConfig.getRight() / MathUtils2.atLeastInt(avatarConfig.getViewWidth(), 1));
                int top = (int) (1.0f * height * avatarConfig.getTop() / MathUtils2.atLeastInt(avatarConfig.getViewHeight(), 1));
                int bottom = (int) (1.0f * height * avatarConfig.getBottom() / MathUtils2.atLeastInt(avatarConfig.getViewHeight(), 1));
                if (null != callbackRef && null != callbackRef.get()) {
                    callbackRef.get().onLayoutChanged(avatarConfig.isEnabled(), avatarConfig.getType(), avatarConfig.getExtra(), width, height, new Rect(left, top, right, bottom));
                }
            }
            // themeConfig is null when the theme is off, and that clears every text slot.
            updateWidgetSlots(themeConfig);
        }
    }

    /**
     * Turns each non-empty marquee text into a CanvasDrawerCoverData positioned on the theme
     * bitmap's canvas. It fills slots 0 to 4 in order and sets every unused slot to null.
     */
    public final void updateWidgetSlots(ThemeParams themeConfig) {
        if (null == videoClient) {
            return;
        }
        int updateSlotIndex = 0;
        List<CoverData> list = new ArrayList<>();
        Bitmap themeFilterBitmap = null;
        if (null != themeConfig) {
            // The top bitmap is preferred and the bottom one is the fallback. Only its size is
            // used, as the coordinate space for each item's x, y, maxWidth and height.
            if (null != themeConfig.getTopBitmap()) {
                themeFilterBitmap = themeConfig.getTopBitmap();
            } else {
                themeFilterBitmap = themeConfig.getBottomBitmap();
            }
        }

        List<TextOverlay> widgets = app.theme.ThemeManager.getMarqueeTexts();
        // With no bitmap or no texts, the loop is skipped and the final loop clears all five
        // slots.
        if (null != widgets && null != themeFilterBitmap) {
            int canvasWidth = themeFilterBitmap.getWidth();
            int canvasHeight = themeFilterBitmap.getHeight();
            for (TextOverlay item : widgets) {
                if (TextUtils.isEmpty(item.content)) {
                    continue;
                }
                ArrayList drawerList = new ArrayList<>();
                ScrollingTextDrawer drawer = new ScrollingTextDrawer(null);
                drawer.setTypeface(StickerFileUtils.loadTypeface(item.typefacePath));
                drawer.setTextSize(item.textSize);
                drawer.setText(item.content);
                drawer.setMaxWidth(item.maxWidth);
                drawer.setTextColor(item.color);
                SafeLists.add(drawerList, drawer);
                // Scale from canvas pixels to the stream's long side. For example, 1920 / 1280
                // gives 1.5.
                float scale = LiveConfigManager.getInstance().getLongSide() / MathUtils2.atLeastFloat(canvasWidth, 1.0f);
                DrawerGroup drawerCanvas = new DrawerGroup(drawerList, scale);

                // Text narrower or shorter than its box is centered in it. For example, maxWidth
                // 400 and content width 300 shift left by 50.
                float left = item.x;
                if (drawer.getContentWidth() < item.maxWidth) {
                    left += (item.maxWidth - drawer.getContentWidth()) / 2.0f;
                }
                float top = item.y;
                if (drawer.getTotalHeight() < item.height) {
                    top += (item.height - drawer.getTotalHeight()) / 2.0f;
                }
                float fromX = left / MathUtils2.atLeastInt(canvasWidth, 1);
                float fromY = top / MathUtils2.atLeastInt(canvasHeight, 1);
                float toX = (left + drawer.getContentWidth()) / MathUtils2.atLeastInt(canvasWidth, 1);
                float toY = (top + drawer.getTotalHeight()) / MathUtils2.atLeastInt(canvasHeight, 1);
                // Vertical coordinates are flipped into a bottom-origin space. A text spanning 0.2
                // to 0.3 of the canvas height becomes 0.7 to 0.8.
                RectF rectF = new RectF(fromX, 1 - toY, toX, 1 - fromY);
                // Output size in stream pixels: content width 300 at scale 1.5 gives 450.
                int width = (int) (drawer.getContentWidth() * scale);
                int height = (int) (drawer.getTotalHeight() * scale);
                SafeLists.add(list, new CanvasDrawerCoverData(drawerCanvas, rectF, 2, width, height));
                // Counts every text that was added, even past five, so the clearing loop starts
                // after the last filled slot.
                updateSlotIndex++;
            }
            // At most five covers are pushed. Any extra texts are dropped, and then the clearing
            // loop does not run.
            for (int i = 0; i < 5 && i < list.size(); i++) {
                videoClient.updateSelfCover(i, SafeLists.get(list, i, null));
            }
        }
        // Sets slots left unfilled this time to null. For example, two texts clear slots 2 to 4.
        for (int index = updateSlotIndex; index < 5; index++) {
            videoClient.updateSelfCover(index, null);
        }
    }
}
