/*
 * Keeps the state of a beauty panel and reports it. onCreate starts an asynchronous request for
 * the server's beauty data, then fills params with the current algorithm keys and the stored
 * percentages. The upload methods and the algorithm event slot overwrite entries only in HD mode
 * and mark the presenter dirty. onResume and onDestroy report the Integer entries of params, and
 * onDestroy ends by uploading the configuration through syncBeauty when it is dirty and HD mode is
 * on.
 */
package com.duowan.live.beauty.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.HUYA.GetBeautyCamParamReq;
import com.duowan.live.HUYA.GetBeautyCamParamRsp;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.config.BeautyKeys;
import com.duowan.live.beauty.config.BeautyReportParams;
import com.duowan.live.beauty.config.BeautyReportUtil;
import com.duowan.live.beauty.config.SyncBeautyHelper;
import com.duowan.live.beauty.data.BeautyMakeupConfigBean;
import com.duowan.live.beauty.wup.BeautyWupApi;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;

import java.util.HashMap;
import java.util.Map;

import beauty.cloud.BeautyKeyMapper;

import org.json.JSONObject;

import app.beauty8.BeautyKeyRegistry;

import app.effect.BeautifyCode;

import rxutil.EmptyObserver;

public class BeautyPresenter extends SignalPresenter implements IBeautyInterface.IPresenter {

    public IBeautyInterface.IView view;
    /**
     * Holds two kinds of value: String values of algorithm keys and Integer percentages. Only the
     * Integer entries reach the reports.
     */
    public final Map<String, Object> params = new HashMap<>();

    public BeautyPresenter(IBeautyInterface.IView view) {
        this.view = view;
    }

    /**
     * 保存服务端美颜数据。
     */
    private JSONObject serverData = null;

    /**
     * 是否修改过配置，true表示修改过配置，false表示没有修改。
     */
    public boolean dirty = false;

    /**
     * 是否有过美颜参数的修改记录。
     */
    public boolean syncRequested = false;


    /**
     * Any call, even with false, also sets dirty, so every upload path that calls this makes the
     * later sync eligible.
     */
    public void setSyncRequested(boolean requested) {
        syncRequested = requested;
        dirty = true;
    }

    /**
     * 同步美颜配置。
     * <p>
     * 1、判断是否修改过配置，若没修改过则直接结束。
     * 2、上传美颜配置数据。
     */
    public void syncBeauty() {
        L.info("BeautyPresenter", "syncBeauty " + dirty + ",HD:" + BeautyConfigManager.getInstance().isHDMode() );
        // Both conditions are needed, so nothing is uploaded outside HD mode, even if the panel
        // was changed.
        if (dirty && BeautyConfigManager.getInstance().isHDMode() ) {
            SyncBeautyHelper.keepAndSyncBeauty(null);
        }
    }

    /**
     * 是否修改美颜及美妆，true表示有修改，false表示没有修改。
     */
    public boolean configChanged = false;

    /**
     * 美颜上报使用的标志。
     */
    public boolean hdEnabled;

    /**
     * 记录改变的算法类型。
     */
    @IASlot(executorID = 1)
    public void onSetBeautyAlgorithmEvent(BeautyStreamEvent.BeautyAlgorithmEvent m) {
        // Each key is handled on its own, and null keys are skipped inside uploadAlgorithmType.
        for (LiveBeautyKey key : m.keys) {
            uploadAlgorithmType(key);
        }
    }

    public void uploadAlgorithmType(LiveBeautyKey key) {
        // Outside HD mode the change is neither recorded nor counted, and the flags stay as they
        // were.
        if (key == null || !BeautyConfigManager.getInstance().isHDMode() ) {
            return;
        }
        setSyncRequested(true);
        L.debug("BeautyPresenter", "uploadAlgorithmType:" + key.getValue());
        // The checks run in the order thin face, skin, skin grind, and the first match wins. A key
        // matching none still sets the flags but stores nothing, and the stored value is a String,
        // so these entries never appear in the Integer reports.
        if(BeautyKeys.isThinFaceKey(key)){
            params.put("thin_face", key.getValue());
        }else if(BeautyKeys.isSkinKey(key)){
            params.put("skin", key.getValue());
        }else if(BeautyKeys.isSkinGrindKey(key)){
            params.put("skin_grind", key.getValue());
        }
    }

    /**
     * 记录改变的美颜值。
     */
    public void uploadBeautyParamByKey(LiveBeautyKey key, Integer value) {
        // A null key throws here, because getValue runs before uploadBeautyParam can make its null
        // check.
        uploadBeautyParam(key.getValue(), value);
    }

    public void uploadBeautyParam(String key, Integer value) {
        if (key == null || value == null || !BeautyConfigManager.getInstance().isHDMode()) {
            return;
        }
        setSyncRequested(true);
        L.debug("BeautyPresenter", "uploadBeautyParam:" + key + " " + value);
        // The flags are already set at this point, so a key with no mapped name still marks the
        // presenter dirty, though nothing is stored.
        String nameKey = BeautyKeyMapper.mapKeyName(key);
        if (nameKey == null) return;
        params.put(nameKey, value);
    }

    /**
     * 记录一组美颜值。
     */
    public void uploadBeautyParams(Map<LiveBeautyKey, Integer> data) {
        if (data == null || !BeautyConfigManager.getInstance().isHDMode() ) {
            return;
        }
        setSyncRequested(true);
        // A null value in data is stored as null, and the instanceof check in the reports later
        // drops it.
        for (LiveBeautyKey key : data.keySet()) {
            String nameKey = BeautyKeyMapper.getMappedKey(key);
            if (nameKey == null) continue;
            params.put(nameKey, data.get(key));
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The server request completes later on the main thread, while the local values below are
        // filled in at once.
        requestBeautyData();
        LiveBeautyKey thin = BeautyKeys.getThinFaceBeautyKey();
        if (thin != null) {
            params.put("thin_face", thin.getValue());
        }
        LiveBeautyKey skin = BeautyKeys.getSkinBeautyKey();
        if (skin != null) {
            params.put("skin", skin.getValue());
        }
        LiveBeautyKey grind = BeautyKeys.getSkinGrindBeautyKey();
        if (grind != null) {
            params.put("skin_grind", grind.getValue());
        }
        for (LiveBeautyKey key : BeautyKeyRegistry.INSTANCE.getAllKeys()) {
            String nameKey = BeautyKeyMapper.getMappedKey(key);
            if (nameKey == null) continue;
            params.put(nameKey, BeautyConfigStore.getBeautyPercent(key));
        }
        L.debug("BeautyPresenter", "local beauty params:" + params);
    }

    @Override
    public void onDestroy() {
        // Copies only the Integer entries. For example, a String algorithm value is left out while
        // a percentage of 50 is kept.
        Map<String, Integer> mMap = new HashMap<>();
        for (String o : params.keySet()) {
            if (params.get(o) instanceof Integer) {
                mMap.put(o, (Integer) params.get(o));
            }
        }
        // 修改过美颜参数、美颜或美妆时上报
        if (dirty || configChanged) {
            BeautyReportParams.reportBeautyParams(BeautifyCode.BeautifyCodes.panelModified, syncRequested);
        }
        // 美颜上报结束
        BeautyReportUtil.reportBeautyEnd(mMap, hdEnabled);
        // The sync runs last, after both reports and the parent's teardown.
        super.onDestroy();
        syncBeauty();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same Integer filter as onDestroy, so each resume reports the values
        // currently held, including those filled in by onCreate.
        Map<String, Integer> mMap = new HashMap<>();
        for (String o : params.keySet()) {
            if (params.get(o) instanceof Integer) {
                mMap.put(o, (Integer) params.get(o));
            }
        }
        // 美颜上报开始，上报本地美颜参数
        BeautyReportUtil.reportBeautyStart(mMap, hdEnabled);
    }

    /**
     * 美颜项更改后更新配置更改的状态
     */
    public void onBeautyFilterChanged(LiveBeautyFilterConfigBean config) {
        // Sets both flags in any mode, unlike the upload methods, but syncBeauty still uploads
        // only in HD mode.
        configChanged = true;
        dirty = true;
    }

    /**
     * 美妆项更改后更新配置更改的状态
     */
    public void onMakeupChanged(BeautyMakeupConfigBean config) {
        configChanged = true;
        dirty = true;
    }

    /**
     * 请求并保存服务器下发的美颜数据
     */
    public final void requestBeautyData() {
        GetBeautyCamParamReq req = new GetBeautyCamParamReq();
        Log.i("BeautyPresenter", "requestBeautyData..");
        req.tId = BaseApi.getUserId();

        // The work runs on an io scheduler and the result is observed on the Android main thread,
        // so serverData is assigned there.
        NS.get(BeautyWupApi.class).getBeautyCamParam(req).subscribeOn(schedulers.RxSchedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EmptyObserver<GetBeautyCamParamRsp>() {
            @Override
            public void onNext(GetBeautyCamParamRsp rsp) {
                try {
                    // An empty value leaves serverData as it was (null at first). A null response
                    // or a parse failure is caught below and also leaves it unchanged.
                    if (TextUtils.isEmpty(rsp.sValue)) {
                        L.error("BeautyPresenter", "server has no beauty data");
                        return;
                    }
                    serverData = new JSONObject(rsp.sValue);
                    Log.i("BeautyPresenter", "requestBeautyData oldData:" + serverData);
                } catch (Exception e) {
                    L.error("BeautyPresenter", e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the request is not retried.
                L.info("BeautyPresenter", e.getMessage());
            }
        });
    }

    /**
     * This flag is only passed along to the start and end reports.
     */
    public void setHdEnabled(boolean hdEnabled) {
        this.hdEnabled = hdEnabled;
    }
}
