/*
 * Serves white-board requests from a web extension: each handler that takes a JsCallback first
 * checks the live channel and the request fields, then posts an RNWhiteBoardEvent or related event
 * through ArkUtils.send and answers or fails the callback. The mRunningExtWhiteBoard set holds the
 * uuids of extensions that have opened a board or entered edit mode. The can* checks let a caller
 * through only when the set is empty or already holds its uuid, and the add check also requires
 * the multi-live service to report no devices. Creation is answered later through
 * AddWhiteBoardCallbackImpl, while removal, send and update are answered at once. Creation and
 * edit mode add the uuid; deletion, removal and stopReactRNDialog take it out, and clear empties
 * the set.
 */
package com.dallevex.live.talnoto.impl;

import android.text.TextUtils;

import app.link.LinkSwitch;

import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactWhiteBoardService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.talnoto.common.utils.ReactExtHelper;
import com.dallevex.live.talnoto.module.wb.RNWhiteBoardEvent;
import com.dallevex.live.talnoto.module.wb.ToEditWhiteBoardEvent;
import com.dallevex.live.talnoto.module.wb.WbConfig;
import com.dallevex.live.talnoto.module.wb.WbConfigManager;
import com.dallevex.live.talnoto.utils.ReactLiveUtils;
import com.dallevex.live.multilive.api.IMutiLiveService;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;
import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import util.SafeSets;

public class ReactWhiteBoardService extends BaseService implements IReactWhiteBoardService {

    private static String TAG = ReactWhiteBoardService.class.getSimpleName();

    /**
     * 同一时间的话，这个ReactExt只能有一个
     */
    private Set<String> mRunningExtWhiteBoard = new CopyOnWriteArraySet<>();

    /**
     * Validates the request, builds a white-board URL from the extension's own URL and posts an
     * add event. The promise is answered later by the receiver through AddWhiteBoardCallbackImpl,
     * but the ext uuid is tracked at once.
     */
    @Override
    public void addExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext, String callPath) {
        //非普通直播，认为RN直播不支持
        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        // The misspelled key "hegiht" serves only as the default when "height" is absent, so
        // {"hegiht": 300, "width": 400} still yields height 300.
        int height = ReactParamsHelper.webSafelyParseInt(param, "height",
                ReactParamsHelper.webSafelyParseInt(param, "hegiht", 0));
        int width = ReactParamsHelper.webSafelyParseInt(param, "width", 0);

        // Both sides must exceed 3, so a 400x3 request fails with a parameter error; a missing
        // size parses to 0 and fails the same way.
        if (height <= 3 || width <= 3) {
            ErrorHelper.paramError(promise);
            return;
        }

        // Extra page values, passed to getRealUrl together with the rewritten URL; an empty map is
        // the default.
        Map<String, Object> reactParam = ReactParamsHelper.webSafelyParseStringKeyMap(param, "param", new HashMap<>());
        if (ext == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        // Extensions whose version type is 1 are refused as unsupported before any URL work.
        if (ext.extVersionDetail.extVersionType == 1) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        // The query is cut off, the panel path segment is swapped and a single wb=1 flag is
        // appended, so "/zs_anchor_panel_h5/index.html?a=1" becomes
        // "/pc_anchor_panel/index.html?wb=1".
        String originUrl = ReactExtHelper.getExtUrl(ext, ReactExtHelper.getExtType(ext));
        String url;
        if (originUrl != null) {
            int index = originUrl.indexOf("?");
            if (index != -1) {
                originUrl = originUrl.substring(0, index);
            }
            url = originUrl.replace("zs_anchor_panel_h5", "pc_anchor_panel") + "?wb=1";
        } else {
            // A null extension URL is passed on as null.
            url = originUrl;
        }

        // Besides failing the promise, a refusal broadcasts UnSupportMultiWhiteBoard.
        if (!canAddExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.unSupportError(promise);
            ArkUtils.send(new RNWhiteBoardEvent.UnSupportMultiWhiteBoard());
            return;
        }

        // The promise is handed to the callback instead of being answered here; success or onError
        // from the receiver settles it.
        AddWhiteBoardCallbackImpl addWhiteBoardCallback = new AddWhiteBoardCallbackImpl();
        addWhiteBoardCallback.promise = promise;

        RNWhiteBoardEvent.AddExtraWhiteBoard addExtraWhiteBoard = new RNWhiteBoardEvent.AddExtraWhiteBoard(
                ext.extUuid, ext.extVersionDetail.extIcon,
                width, height, ReactParamsHelper.getRealUrl(url, reactParam), addWhiteBoardCallback);

        // Code 1 wraps an add request; in this class the same wrapper carries 2 for sends and 3
        // for removals.
        ArkUtils.send(new RNWhiteBoardEvent(1, addExtraWhiteBoard));

        // The uuid is recorded before the receiver confirms, so later can* checks already treat
        // this extension as the holder.
        onAddExtWhiteBoard(ext.extUuid, false);
    }

    /**
     * True when this uuid is tracked or nothing is tracked, the same rule as canSendExtWhiteBoard;
     * the multi-live device check is not applied.
     */
    @Override
    public boolean canRemoveWhiteBoard(String extId) {
        return SafeSets.contains(mRunningExtWhiteBoard, extId, false) || mRunningExtWhiteBoard.size() < 1;
    }

    /**
     * Empties the tracking set without posting removal events.
     */
    @Override
    public void clear() {
        SafeSets.clear(mRunningExtWhiteBoard);
    }

    /**
     * Variant of addExtraWhiteBoard that sizes the board by canvas size and offsets. These may
     * come from a cached WbConfig named by wbName, and 0 is passed for the plain width and height.
     */
    @Override
    public void createWB(Object param, JsCallback promise, ExtMain ext, String callPath) {

        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        String type = ReactParamsHelper.webSafelyParseString(param, "type", "");
        // Only the "EXTRA" type is accepted; any other type, or a missing one, is a parameter
        // error.
        if (!TextUtils.equals(type, "EXTRA")) {
            ErrorHelper.paramError(promise);
            return;
        }

        int canvasWidth = ReactParamsHelper.webSafelyParseInt(param, "canvasWidth", 0);
        int canvasHeight = ReactParamsHelper.webSafelyParseInt(param, "canvasHeight", 0);
        boolean force = ReactParamsHelper.webSafelyParseBoolean(param, "force", false);

        // Sizes are validated only when force is true; without force, 0 values are allowed and may
        // be replaced from the cache below.
        if ((canvasWidth <= 3 || canvasHeight <= 3) && force) {
            ErrorHelper.paramError(promise);
            return;
        }

        int offsetX = ReactParamsHelper.webSafelyParseInt(param, "offsetX", 0);
        int offsetY = ReactParamsHelper.webSafelyParseInt(param, "offsetY", 0);
        String wbName = ReactParamsHelper.webSafelyParseString(param, "wbName", "");

        // Without force, a stored config for wbName overrides the canvas size and both offsets. An
        // empty config, or one that parses to null, leaves the request values in place, and the
        // lookup is logged either way.
        if (!force && !TextUtils.isEmpty(wbName)) {
            String config = WbConfigManager.getWbConfig(wbName);
            if (!TextUtils.isEmpty(config)) {
                WbConfig wbConfig = JsonUtils.fromJson(config, WbConfig.class);
                if (wbConfig != null) {
                    canvasWidth = wbConfig.canvasWidth;
                    canvasHeight = wbConfig.canvasHeight;
                    offsetX = wbConfig.offsetX;
                    offsetY = wbConfig.offsetY;
                }
            }
            L.info(TAG, "white-board use cache: " + config);
        }

        Map<String, Object> reactParam = ReactParamsHelper.webSafelyParseStringKeyMap(param, "param", new HashMap<>());
        if (ext == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (ext.extVersionDetail.extVersionType == 1) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        String originUrl = ReactExtHelper.getExtUrl(ext, ReactExtHelper.getExtType(ext));
        // Same URL rewrite as in addExtraWhiteBoard; a null URL stays null.
        String url = originUrl;
        if (url != null) {
            int index = url.indexOf("?");
            if (index != -1) {
                url = url.substring(0, index);
            }
            url = url.replace("zs_anchor_panel_h5", "pc_anchor_panel") + "?wb=1";
        }

        if (!canAddExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.unSupportError(promise);
            ArkUtils.send(new RNWhiteBoardEvent.UnSupportMultiWhiteBoard());
            return;
        }

        AddWhiteBoardCallbackImpl addWhiteBoardCallback = new AddWhiteBoardCallbackImpl();
        addWhiteBoardCallback.promise = promise;

        // Width and height go in as 0 here; the canvas size, offsets and wbName carry the geometry
        // instead.
        RNWhiteBoardEvent.AddExtraWhiteBoard addExtraWhiteBoard = new RNWhiteBoardEvent.AddExtraWhiteBoard(ext.extUuid, ext.extVersionDetail.extIcon, 0, 0,
                canvasWidth, canvasHeight, offsetX, offsetY, ReactParamsHelper.getRealUrl(url, reactParam), wbName, addWhiteBoardCallback);

        ArkUtils.send(new RNWhiteBoardEvent(1, addExtraWhiteBoard));

        onAddExtWhiteBoard(ext.extUuid, false);
    }


    /**
     * Same steps as removeExtraWhiteBoard: post a removal, succeed at once, then untrack the
     * extension.
     */
    @Override
    public void deleteWB(Object param, JsCallback promise, ExtMain ext) {
        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        // With a null default, only an absent wbId is rejected; an empty string passes.
        String wbId = ReactParamsHelper.webSafelyParseString(param, "wbId", null);

        if (wbId == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        // Removal is gated by the add rule, so it is refused while multi-live devices are present
        // or while another extension holds the board.
        if (!canAddExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.unSupportError(promise);
            ArkUtils.send(new RNWhiteBoardEvent.UnSupportMultiWhiteBoard());
            return;
        }

        ArkUtils.send(new RNWhiteBoardEvent(3, new RNWhiteBoardEvent.RemoveExtraWhiteBoard(ext.extUuid, wbId)));

        // Success is reported as soon as the event is posted, without waiting for the receiver.
        JsCallbackUtils.onSuccess(promise, true);

        // The whole extension is untracked, even though only one wbId was named.
        onRemoveWhiteBoard(ext.extUuid);
    }

    /**
     * Untracks the uuid so another extension can pass the can* checks.
     */
    @Override
    public void onRemoveWhiteBoard(String extUuid) {
        SafeSets.remove(mRunningExtWhiteBoard, extUuid);
        L.info(TAG, "onRemoveWhiteBoard ext:" + extUuid);
    }


    /**
     * Asks for the edit dialog only for a tracked extension; for any other uuid the call does
     * nothing.
     */
    @Override
    public void onpenTalnotoDialog(String extUuid) {
        if (SafeSets.contains(mRunningExtWhiteBoard, extUuid, false)) {
            ArkUtils.send(new ToEditWhiteBoardEvent(extUuid));
        }
    }

    @Override
    public void removeExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext) {
        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        String wbId = ReactParamsHelper.webSafelyParseString(param, "wbId", null);

        if (wbId == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canAddExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.unSupportError(promise);
            ArkUtils.send(new RNWhiteBoardEvent.UnSupportMultiWhiteBoard());
            return;
        }

        ArkUtils.send(new RNWhiteBoardEvent(3, new RNWhiteBoardEvent.RemoveExtraWhiteBoard(ext.extUuid, wbId)));

        JsCallbackUtils.onSuccess(promise, true);

        onRemoveWhiteBoard(ext.extUuid);
    }

    /**
     * Forwards a data string to one board and needs both wbId and data. It uses the send rule,
     * which skips the multi-live device check and fails with a parameter error rather than
     * unsupported.
     */
    @Override
    public void sendToExtraWhiteBoard(Object param, JsCallback promise, ExtMain ext) {

        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        String wbId = ReactParamsHelper.webSafelyParseString(param, "wbId", null);
        String data = ReactParamsHelper.webSafelyParseString(param, "data", null);

        if (wbId == null || data == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canSendExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.paramError(promise);
            return;
        }

        RNWhiteBoardEvent.SendToExtraWhiteBoard sendToExtraWhiteBoard = new RNWhiteBoardEvent.SendToExtraWhiteBoard(ext.extUuid, wbId, data);
        ArkUtils.send(new RNWhiteBoardEvent(2, sendToExtraWhiteBoard));

        JsCallbackUtils.onSuccess(promise, true);
    }

    /**
     * Gated by the whiteBoardEditEnabled switch. An enable value of true tracks the extension and
     * requests edit mode; false or a missing flag posts ExitWB.
     */
    @Override
    public void setWBEditMode(Object param, JsCallback promise, ExtMain ext) {
        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        if (!LinkSwitch.getInstance().whiteBoardEditEnabled.get()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        boolean open = ReactParamsHelper.webSafelyParseBoolean(param, "enable", false);

        if (open) {
            // Tracking here does not go through canAddExtWhiteBoard, so it also runs while another
            // uuid is held.
            onAddExtWhiteBoard(ext.extUuid, true);
        } else {
            // Exiting leaves the uuid tracked; only the removal paths untrack it.
            ArkUtils.send(new RNWhiteBoardEvent.ExitWB());
        }

        JsCallbackUtils.onSuccess(promise, true);
    }

    /**
     * Posts a removal with an empty wbId only when the extension is tracked, then untracks it in
     * every case.
     */
    @Override
    public void stopReactRNDialog(ExtMain ext) {
        if (SafeSets.contains(mRunningExtWhiteBoard, ext.extUuid, false)) {
            ArkUtils.send(new RNWhiteBoardEvent(3, new RNWhiteBoardEvent.RemoveExtraWhiteBoard(ext.extUuid, "")));
        }

        SafeSets.remove(mRunningExtWhiteBoard, ext.extUuid);
    }

    /**
     * Repositions a board: wbId must be present and the add rule must pass, then missing offsets
     * or sizes default to 0.
     */
    @Override
    public void updateWB(Object param, JsCallback promise, ExtMain ext) {
        if (!ReactLiveUtils.isCameraChannelType()) {
            ErrorHelper.unSupportError(promise);
            return;
        }

        String wbId = ReactParamsHelper.webSafelyParseString(param, "wbId", null);
        if (wbId == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canAddExtWhiteBoard(ext.extUuid)) {
            ErrorHelper.unSupportError(promise);
            ArkUtils.send(new RNWhiteBoardEvent.UnSupportMultiWhiteBoard());
            return;
        }

        int offsetX = ReactParamsHelper.webSafelyParseInt(param, "offsetX", 0);
        int offsetY = ReactParamsHelper.webSafelyParseInt(param, "offsetY", 0);
        int canvasWidth = ReactParamsHelper.webSafelyParseInt(param, "canvasWidth", 0);
        int canvasHeight = ReactParamsHelper.webSafelyParseInt(param, "canvasHeight", 0);
        String wbName = ReactParamsHelper.webSafelyParseString(param, "wbName", "");

        // The two events take their arguments in different orders, UpdateWB size first and
        // NotifyRNWB offsets first, so keep each order when editing.
        ArkUtils.send(new RNWhiteBoardEvent.UpdateWB(canvasWidth, canvasHeight, offsetX, offsetY, wbName));
        ArkUtils.send(new RNWhiteBoardEvent.NotifyRNWB(offsetX, offsetY, canvasWidth, canvasHeight));
        JsCallbackUtils.onSuccess(promise, true);
    }


    /**
     * False whenever a multi-live service is present and reports devices; otherwise true when this
     * uuid is tracked or nothing is. With {"a"} tracked, "a" passes and "b" fails, and an empty
     * set lets any uuid in.
     */
    private boolean canAddExtWhiteBoard(String extUuid) {
        IMutiLiveService muti = ServiceManager.getInstance().getService(IMutiLiveService.class);
        if (muti != null && !muti.deviceIsEmpty()) {
            return false;
        }

        return SafeSets.contains(mRunningExtWhiteBoard, extUuid, false) || mRunningExtWhiteBoard.size() < 1;
    }

    /**
     * Same tracking rule as canAddExtWhiteBoard, without the multi-live device check.
     */
    private boolean canSendExtWhiteBoard(String extUuid) {
        return SafeSets.contains(mRunningExtWhiteBoard, extUuid, false) || mRunningExtWhiteBoard.size() < 1;
    }

    /**
     * Adds the uuid, which the set keeps only once, then posts the edit event with startEdit:
     * false from board creation, true from setWBEditMode.
     */
    private void onAddExtWhiteBoard(String ext, boolean startEdit) {
        SafeSets.add(mRunningExtWhiteBoard, ext);
        L.info(TAG, "onAddExtWhiteBoard ext:" + ext);

        ArkUtils.send(new ToEditWhiteBoardEvent(ext, startEdit));
    }


    /**
     * Carries the receiver's later result back to the JS promise. The constructor is private, so
     * only this service creates instances, and promise is set before the add event is posted.
     */
    public class AddWhiteBoardCallbackImpl implements RNWhiteBoardEvent.AddWhiteBoardCallback {

        public JsCallback promise;

        private AddWhiteBoardCallbackImpl() {
        }

        @Override
        public void success(String wbId) {
            // Success resolves with a map such as {"wbId": "b1"} rather than the bare id.
            Map<String, Object> result = new HashMap<>();
            result.put("wbId", wbId);
            JsCallbackUtils.onSuccess(promise, result);
        }

        @Override
        public void onError(String reason) {
            JsCallbackUtils.onFailure(promise, reason);
        }
    }
}
