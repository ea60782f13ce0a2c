/*
 * Receives the result of SmartAssistDataCenter.fetchSmartControl and decides whether the
 * selection's field control file must be fetched. It picks the control resource for the selection
 * type and compares the MD5 of its URL with the MD5 kept in the saved field control path. It then
 * keeps the path, clears it, or starts a download whose result comes back through
 * ControlResUpdateCallback. Each outcome of onSuccess ends in
 * SmartAssistResManager.updateFieldControlPath with the captured animPath and newPath.
 */
package com.dallevex.live.assist.presenter;

import android.text.TextUtils;

import com.dallevex.live.assist.api.SmartFigureConfig;

import app.cartoon.icon.CartoonIconCache;
import util.Md5Util;
import cartoon.PresenterResourceHolder;
import util.SafeMaps;

import java.util.Map;

/**
 * 功能：联动控制回调
 */
class ControlCallback implements SmartAssistDataCenter.ISmartControlCallBack{

    final SmartAssistResManager manager;
    final String type;
    final String selectId;
    final SmartFigureConfig config;
    final String animPath;
    final String newPath;

    ControlCallback(SmartAssistResManager manager, String type,
            String selectId, SmartFigureConfig config, String animPath, String newPath) {
        this.manager = manager;
        this.type = type;
        this.selectId = selectId;
        this.config = config;
        this.animPath = animPath;
        this.newPath = newPath;
    }

    @Override
    public void onSuccess() {
        PresenterResourceHolder controlHolder = null;
        Map<String, PresenterResourceHolder> controlMap = SmartAssistDataCenter
                .INSTANCE.getSmartControlMap();
        // Maps the type to a map key: ai_comic uses ai_caricature, random_image uses random_comic,
        // and cartoon_figure uses selectId, already stripped of its cartoon_figure prefix (for
        // example 42). Any other type leaves controlHolder null.
        if (controlMap != null && "ai_comic".equals(type)) {
            controlHolder = SafeMaps.get(controlMap, "ai_caricature", null);
        } else if (controlMap != null && "random_image".equals(type)) {
            controlHolder = SafeMaps.get(controlMap, "random_comic", null);
        } else if (controlMap != null && "cartoon_figure".equals(type)) {
            controlHolder = SafeMaps.get(controlMap, selectId, null);
        }
        String fileUrlMD5 = "";
        // When there is no control resource, the field control path is cleared but newPath is
        // still applied.
        if (controlHolder == null || controlHolder.getConf() == null) {
            manager.updateFieldControlPath(animPath, newPath, "");
            return;
        }

        ResUpdateManager.ResUpdateRequest resUpdateRequest = new ResUpdateManager.ResUpdateRequest();
        resUpdateRequest.selectId = config.getFieldControlId();
        resUpdateRequest.rootPath = CartoonIconCache.INSTANCE.
                getIdDirectory(resUpdateRequest.selectId, "smart_assist/smart_field_control");
        String fieldControlPath = config.getFieldControlPath();
        if(TextUtils.isEmpty(fieldControlPath)) {
            resUpdateRequest.fileMd5 = "";
        } else {
            // Example: rootPath /d/7 with a saved path of /d/7/ab12 gives a fileMd5 of ab12.
            resUpdateRequest.fileMd5 = fieldControlPath.replace(resUpdateRequest.rootPath + "/", "");
        }

        try {
            // If hashing throws, fileUrlMD5 stays an empty string and is compared as such.
            fileUrlMD5 = Md5Util.md5(controlHolder.getConf().sFileUrl.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Already current: keeps the stored field control path and still applies newPath.
        if (resUpdateRequest.fileMd5.equals(fileUrlMD5)) {
            manager.updateFieldControlPath(animPath, newPath, fieldControlPath);
            return;
        }

        ResUpdateManager.ResUpdateState state = new ResUpdateManager.ResUpdateState();
        // needsUpdate is forced to true and updateResource is called directly. The resource list
        // is not fetched again, so only onResUpdated reaches the callback.
        state.needsUpdate = true;
        state.fileUrl = controlHolder.getConf().sFileUrl;
        state.fileMd5 = fileUrlMD5;

        manager.controlResManager.updateResource(resUpdateRequest, state, new ControlResUpdateCallback(this));
    }

    @Override
    public void onFail() {

    }
}
