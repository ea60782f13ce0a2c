/*
 * Keeps the saved smart-assist selection in step with server resources. checkSmartAssist reads the
 * saved SmartFigureConfig. For cartoon_figure it first checks and refreshes the cartoon resource,
 * then, if the selection is unchanged, requests field control data through requestControl; other
 * types go to requestControl at once. Results land in updateFieldControlPath, which saves the
 * config and posts AssistConfigChangedEvent and AssistUpdateEvent. Each async step re-reads the
 * saved config and stops if its animation path no longer matches the one captured at the start, so
 * results for an older selection are dropped.
 */
package com.dallevex.live.assist.presenter;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.assist.api.SmartAssistApiConfig;
import com.dallevex.live.assist.api.SmartFigureConfig;

import assistevent.AssistConfigChangedEvent;
import assistevent.AssistUpdateEvent;
import app.cartoon.icon.CartoonIconCache;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;

/**
 * 功能：获取资源和下载
 */
public class SmartAssistResManager {

    private static final String TAG = "SmartAssistResManager";

    /**
     * Kept as separate instances so each one tracks its own running disposable.
     */
    public ResUpdateManager cartoonResManager = new ResUpdateManager();
    public ResUpdateManager controlResManager = new ResUpdateManager();

    public SmartAssistResManager() {
    }

    /**
     * The JVM initialises the holder class on first use, so the shared instance is created once.
     */
    public static class SingletonHolder {
        public static final SmartAssistResManager INSTANCE = new SmartAssistResManager();

        public static SmartAssistResManager getInstance() {
            return INSTANCE;
        }
    }

    public static SmartAssistResManager getInstance() {

        return SingletonHolder.getInstance();
    }

    public void checkSmartAssist(int source_from) {
        SmartFigureConfig smartAssistConfig = SmartAssistApiConfig.getSmartAssistConfig();
        if (smartAssistConfig == null) {
            return;
        }

        String type = smartAssistConfig.getType();
        String animPath = smartAssistConfig.getAnimPath();

        // Non-cartoon types skip the cartoon resource check and keep their animation path, because
        // newPath is empty.
        if (!"cartoon_figure".equals(type)) {
            requestControl(source_from, animPath, "", smartAssistConfig);
            return;
        }

        // resType is 1 when the scene id is a game id, and 2 otherwise.
        int resType = ChannelTypeHelper.isGameId(LiveConfigManager.getInstance().getSceneId()) ? 1 : 2;
        ResUpdateManager.ResUpdateRequest request = new ResUpdateManager.ResUpdateRequest();
        // Removes every cartoon_figure substring, so cartoon_figure42 becomes 42.
        request.selectId = smartAssistConfig.getSelectId().replace("cartoon_figure", "");
        request.rootPath = CartoonIconCache.INSTANCE.getIdDirectory(request.selectId, "cartoon_figure");
        if(TextUtils.isEmpty(animPath)) {
            request.fileMd5 = "";
        } else {
            request.fileMd5 = animPath.replace(request.rootPath+"/", "");
        }

        L.info(TAG, "checkSmartAssist mSelectID:%s, mRootPath:%s, mFileMD5:%s",
                request.selectId, request.rootPath, request.fileMd5);
        cartoonResManager.updateData(source_from, resType, "11", request, new ResUpdateManager.IResUpdate() {
            @Override
            public void onResExist(boolean isExist) {
                L.info(TAG, "checkResExist isExist:" + isExist);
                SmartFigureConfig currentConfig = SmartAssistApiConfig.getSmartAssistConfig();
                // Clears the selection only when its resource is gone and the user has not
                // switched selection since. The onResUpdated call that follows then finds no
                // config and stops.
                if (!isExist && currentConfig != null && !animPath.isEmpty() && animPath.equals(currentConfig.getAnimPath())) {
                    SmartAssistApiConfig.setSmartAssistConfig(null);
                    ArkUtils.send(new AssistConfigChangedEvent());
                    ArkUtils.send(new AssistUpdateEvent());
                }
            }

            @Override
            public void onResUpdated(boolean isUpdate, String filePath) {
                L.info(TAG, "updateResPath isUpdate:" + isUpdate + ",filePath:" + filePath);
                SmartFigureConfig smartAssistConfig = SmartAssistApiConfig.getSmartAssistConfig();
                if (smartAssistConfig == null || animPath.isEmpty() || !animPath.equals(smartAssistConfig.getAnimPath())) {
                    return;
                }
                // Passes the downloaded path as newPath, or an empty string to keep the current
                // animation path.
                requestControl(source_from, animPath, isUpdate ? filePath : "", smartAssistConfig);
            }
        });
    }

    public final void requestControl(int source_from, String animPath, String newPath,
                                SmartFigureConfig smartAssistConfig) {
        String type = smartAssistConfig.getType();
        String selectId = smartAssistConfig.getSelectId().replace("cartoon_figure", "");
        SmartAssistDataCenter.INSTANCE.fetchSmartControl(source_from,
                new ControlCallback(this, type, selectId, smartAssistConfig, animPath, newPath));
    }

    public final void updateFieldControlPath(String animPath, String newPath, String fieldControlPath) {
        SmartFigureConfig smartAssistConfig = SmartAssistApiConfig.getSmartAssistConfig();
        if (smartAssistConfig == null) {
            return;
        }
        // Drops results for an old selection: the animation path captured when the check began
        // must still be the saved one.
        if (animPath.isEmpty() || !animPath.equals(smartAssistConfig.getAnimPath())) {
            return;
        }
        // An empty newPath keeps the current animation path. The field control path is always
        // overwritten, so an empty value clears it.
        if (!TextUtils.isEmpty(newPath)) {
            smartAssistConfig.setAnimPath(newPath);
        }
        smartAssistConfig.setFieldControlPath(fieldControlPath);
        SmartAssistApiConfig.setSmartAssistConfig(smartAssistConfig);

        ArkUtils.send(new AssistConfigChangedEvent());
        ArkUtils.send(new AssistUpdateEvent());
    }

}
