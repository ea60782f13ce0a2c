/*
 * Holds the gesture tab list through GestureMagicRepository and a LiveData of the paster whose
 * selection last changed, and applies selection changes from the UI. Each selection change updates
 * the paster's flag and pushes the paster to selectedLiveData. It also saves or clears the tab's
 * group for the current user and sends an AiGestureEvent with the group path. Pasters are fetched
 * by downloadGesture, whose listener later selects them. As a lifecycle observer, it re-publishes
 * the tab list on resume.
 */
package com.dallevex.live.gesturemagic.viewmodel;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.gesture.event.AiGestureEvent;
import com.dallevex.live.gesturemagic.model.GestureMagicDownloader;
import com.dallevex.live.gesturemagic.model.GestureMagicRepository;
import com.dallevex.live.gesturemagic.report.GestureReport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.AppConfig;
import app.effect.GestureMagicCode;
import app.gesture3.GestureMagicGroups;
import app.gesture.model.PasterInfo;
import app.gesture.model.TabInfo;

public class GestureMagicViewModel extends ViewModel implements LifecycleObserver {

    public GestureMagicRepository repository = new GestureMagicRepository();
    public MutableLiveData<PasterInfo> selectedLiveData = new MutableLiveData<>();

    public GestureMagicViewModel() {
    }

    /**
     * 取消所有已选的手势
     */
    public void cancelAll() {
        GestureReport.reportCancelAll();
        // Returns before any flag or saved group changes when the groups have not been loaded,
        // although the cancel-all report has already been sent.
        List<TabInfo> tabInfoList = repository.getGroupsLiveData().getValue();
        if (tabInfoList == null) {
            return;
        }

        for (TabInfo groupEntity : tabInfoList) {
            for (PasterInfo pasterInfo : groupEntity.getPasters()) {
                pasterInfo.setSelected(false);
            }

            L.info("GestureMagicViewModel", "gestureGroupPathByGroup:%s", GestureMagicGroups.getGroupPathOf(groupEntity, BaseApi.getUserId().lUid));
            GestureMagicGroups.clearGroup(groupEntity.getSdkInfo(), BaseApi.getUserId().lUid);
        }

        ArkUtils.send(new AiGestureEvent.CancelAll());

        // The flags were changed in place, so the same list is set again to make observers receive
        // it and redraw.
        repository.getGroupsLiveData().setValue(tabInfoList);

        GestureReport.reportSelectionState();
        Log.d("GestureMagicViewModel", "cancelAll");
    }

    public MutableLiveData<PasterInfo> getSelectedLiveData() {
        return selectedLiveData;
    }

    public boolean hasSelected() {
        return repository.hasSelectedGesture();
    }

    public void onGestureClick(PasterInfo clickedPaster) {

        if (null == clickedPaster) {
            return;
        }

        String sdkInfo = clickedPaster.getTab().getSdkInfo();
        //取消选中已选的手势
        if (clickedPaster.isSelected()) {

            L.debug("GestureMagicViewModel", "unSelected:" + clickedPaster.getName());
            clickedPaster.setSelected(false);
            selectedLiveData.setValue(clickedPaster);

            //保存本地
            String groupPath = GestureMagicGroups.getGroupPath(sdkInfo, BaseApi.getUserId().lUid);
            ArkUtils.send(new AiGestureEvent.GestureUpdate(new AiGestureEvent.GestureData(sdkInfo, groupPath, true)));
            GestureMagicGroups.clearGroup(sdkInfo, BaseApi.getUserId().lUid);
            GestureReport.reportSelectionState();
            return;
        }

        //保证任意时刻只有一个特效处于可点击状态
        List<PasterInfo> currentTabPasters = clickedPaster.getTab().getPasters();
        // Deselects every other selected paster in the same tab and posts each one, so at most one
        // paster per tab is selected after this; other tabs keep their selection.
        for (PasterInfo paster : currentTabPasters) {
            if (paster.isSelected()) {
                L.debug("GestureMagicViewModel", "unSelected:" + paster.getName());
                paster.setSelected(false);
                selectedLiveData.setValue(paster);
            }
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("name", clickedPaster.getName());
        Func.report(GestureMagicCode.GestureMagicCodes.tapUse, paramsMap);

        //可点击状态的特效选中
        L.debug("GestureMagicViewModel", "select:" + clickedPaster.getName());
        clickedPaster.setSelected(true);

        selectedLiveData.setValue(clickedPaster);

        //保存本地
        String groupPath = GestureMagicGroups.saveGroupOf(clickedPaster, BaseApi.getUserId().lUid);
        ArkUtils.send(new AiGestureEvent.GestureUpdate(new AiGestureEvent.GestureData(sdkInfo, groupPath, false)));
        GestureReport.reportUserClick(clickedPaster);
    }

    public final void restoreGroups() {
        // Re-setting the current list makes active observers receive it again; this does nothing
        // before the first load.
        List<TabInfo> value = repository.groupsLiveData.getValue();
        if (value == null) {
            return;
        }
        repository.groupsLiveData.setValue(value);
    }

    public MutableLiveData<List<TabInfo>> loadGroups() {
        return repository.requestData(AppConfig.getInstance().getGameId());
    }

    public void downloadGesture(PasterInfo clickedPaster) {

        if (null == clickedPaster) {
            return;
        }

        // Weak so the download listener does not keep selectedLiveData reachable once the view
        // model is gone.
        WeakReference<MutableLiveData<PasterInfo>> reference = new WeakReference<>(selectedLiveData);
        // Only one loader per paster id is queued; a call made while a loader is registered under
        // that id does nothing.
        if (DownloadLoaderManager.getInstance().getLoader(String.valueOf(clickedPaster.getId())) == null) {
            AbstractLoader loader = new GestureMagicDownloader(clickedPaster);
            loader.setLoaderListener(new DownloadListener2(this, clickedPaster, reference));
            DownloadLoaderManager.getInstance().addLoader(loader);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        restoreGroups();
    }

}
