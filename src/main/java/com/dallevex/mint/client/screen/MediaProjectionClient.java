/*
 * Streaming client that picks its upload factory and video construction provider, and relays app
 * calls to the commander of the inherited videoStream. Unless defaultConstruction is true, video
 * construction goes through a ThemeConstructionProvider whose theme manager is fetched via
 * themeTemplateProvider on each request, so a provider set after construction still takes effect.
 */
package com.dallevex.mint.client.screen;

import app.upload.factory.DefaultUploadFactory;
import app.upload.factory.StreamClient;

import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

import java.util.Map;

public class MediaProjectionClient extends StreamClient {

    public interface ThemeTemplateManagerProvider {
        IThemeTemplateManager getThemeTemplateManager();
    }

    /**
     * Null until setThemeTemplateProvider is called; it is read lazily, so replacing it changes
     * later theme lookups.
     */
    public ThemeTemplateManagerProvider themeTemplateProvider;
    /**
     * Read on each createVideoConstructionProvider call, not only at construction.
     */
    public boolean defaultConstruction;

    /**
     * Defaults to the theme-aware construction path.
     */
    public MediaProjectionClient() {
        this(false);
    }

    public MediaProjectionClient(boolean defaultConstruction) {
        this.defaultConstruction = defaultConstruction;
    }


    /**
     * 设置主题业务接口
     */
    public void setThemeTemplateProvider(ThemeTemplateManagerProvider themeTemplateProvider) {
        this.themeTemplateProvider = themeTemplateProvider;
    }

    @Override
    public String getLogTag() {
        return "MediaProjectionClient";
    }

    @Override
    public MediaSender.UploadFactory createUploadFactory() {
        // A new factory is built on every call.
        return new DefaultUploadFactory();
    }

    /**
     * defaultConstruction为true时使用父类默认实现，
     * 否则创建带主题、美颜和智能辅助的构建参数提供者
     */
    @Override
    public VideoHandler.ConstructionProvider createVideoConstructionProvider() {
        return defaultConstruction ? super.createVideoConstructionProvider() : new ThemeConstructionProvider(new ThemeTemplateManagerProvider() {
            @Override
            public IThemeTemplateManager getThemeTemplateManager() {
                // A null provider yields a null theme manager instead of an exception.
                return themeTemplateProvider != null ? themeTemplateProvider.getThemeTemplateManager() : null;
            }
        });
    }


    /**
     * Unlike the report methods below, this has no guard for a null videoStream.
     */
    public void pushDalvaNixData(final int type, final DalvaNixDrawData data) {
        // Forwards type and data unchanged to the commander's updateBkDrawItem.
        videoStream.getCommander().updateBkDrawItem(type, data);
    }

    public void notifyStatus(int status, String reason) {
        // Status and reason go straight to setDalvaNixAnimation.
        videoStream.getCommander().setDalvaNixAnimation(status, reason);
    }

    public void sendCommand(String json) {
        // The JSON string is passed to setStickerResource without being parsed here.
        videoStream.getCommander().setStickerResource(json);
    }

    /**
     * Reports are dropped silently while videoStream is null, for example before streaming is set
     * up.
     */
    public void reportMessage(String msg) {
        if (videoStream == null) {
            return;
        }
        // Forwards msg to the commander's removeSticker.
        videoStream.getCommander().removeSticker(msg);
    }

    /**
     * 上报事件
     */
    public void reportEvent(String event, Map<String, Object> params) {
        if (videoStream == null) {
            return;
        }
        // The params map is handed as is to loadSticker.
        videoStream.getCommander().loadSticker(event, params);
    }

    public void reportStatistics(String type, Map<String, Object> statisticsData) {
        if (videoStream == null) {
            return;
        }
        videoStream.getCommander().updateSticker(type, statisticsData);
    }
}
