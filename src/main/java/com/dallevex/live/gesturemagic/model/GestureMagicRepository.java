/*
 * Loads the current presenter's gesture-magic catalogue and exposes it as a LiveData list of tabs,
 * each holding its pasters. requestData gets a GetPresenterResourceRsp either synchronously from a
 * registered IGestureApi or asynchronously through PresenterResourceApi. buildGroupList then turns
 * each resource into one PasterInfo and attaches it to the TabInfo groups built from that
 * resource's tags. Before posting the list, checkOffShelf compares it with the groups stored in
 * GestureMagicGroups for the current user. It clears any stored selection whose group or item is
 * gone and sends a GroupClearedEvent for each one cleared.
 */
package com.dallevex.live.gesturemagic.model;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.duowan.HUYA.GetPresenterResourceRsp;
import com.duowan.HUYA.PresenterResourceConf;
import com.duowan.HUYA.ResourceTagInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.gesture.event.AiGestureEvent;
import com.dallevex.live.gesturemagic.api.IGestureApi;
import com.dallevex.live.service.ServiceManager;

import app.device.AppConfig;
import app.gesture.model.PasterInfo;
import app.gesture.model.TabContainer2;
import app.gesture.model.TabInfo;
import app.gesture3.GestureMagicGroups;

import util.Md5Util;

import presenter.resource.PresenterResourceApi;

import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 从网络拉取手势预设数据
 */

public class GestureMagicRepository {

    public static final String TAG = "";

    /**
     * Holds the latest tab list built by requestData; its value stays null until the first request
     * succeeds, which hasSelectedGesture treats as nothing selected.
     */
    public MutableLiveData<List<TabInfo>> groupsLiveData = new MutableLiveData<>();

    public static StringProperty version = new StringProperty("4.16.0", "");
    /**
     * Computed once at class load from the string form of the version object, so later changes to
     * version are not reflected here.
     */
    public static final String officialVersion = version + "&official";

    /**
     * The LiveData filled here belongs to a throwaway instance that nobody observes; the useful
     * effect is that checkOffShelf runs against fresh data and clears stale stored selections.
     */
    public static void refreshData() {
        new GestureMagicRepository().requestData(AppConfig.getInstance().getPresenterId());
    }

    /**
     * 清除已下架的手势选中项
     */
    public final void checkOffShelf(List<TabInfo> groups) {
        // The first pass checks items: a tab's stored group path is kept only if it contains the
        // MD5 of the file URL of at least one paster still listed under that tab.
        if (groups == null) {
            return;
        }
        L.debug(TAG, "checkOffShelf: ");
        for (TabInfo tab : groups) {
            String name = tab.getSdkInfo();
            String groupPath = GestureMagicGroups.getGroupPath(name, BaseApi.getUserId().lUid);
            // A gesture with no stored group path has nothing to clear, so it is skipped.
            if (TextUtils.isEmpty(groupPath)) {
                continue;
            }
            boolean clear = true;
            List<PasterInfo> pasterInfos = tab.getPasters();
            for (PasterInfo item : pasterInfos) {
                String url = item.getFileUrl();
                String md5 = "";
                try {
                    md5 = Md5Util.getMd5(url.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (groupPath.contains(md5)) {
                    clear = false;
                    break;
                }
            }

            if (clear) {
                L.debug(TAG, "checkOffShelf clean: %s, item %s ", name, groupPath);
                GestureMagicGroups.clearGroup(name, BaseApi.getUserId().lUid);
                if (!TextUtils.isEmpty(groupPath)) {
                    ArkUtils.send(new AiGestureEvent.GroupClearedEvent(groupPath));
                }
            }
        }

        // The second pass checks whole groups: any known gesture name with a stored path but no
        // tab whose sdkInfo equals that name is cleared. For example, a stored selection for a
        // name the server no longer returns is removed here even though the first pass never saw
        // it.
        for (String name : GestureMagicGroups.gestureNames) {
            String groupPath = GestureMagicGroups.getGroupPath(name, BaseApi.getUserId().lUid);
            if (TextUtils.isEmpty(groupPath)) {
                continue;
            }
            boolean clear = true;
            for (TabInfo tab : groups) {
                if (tab.getSdkInfo().equals(name)) {
                    clear = false;
                    break;
                }
            }

            if (clear) {
                L.debug(TAG, "checkOffShelf clean: %s, group %s ", name, groupPath);
                GestureMagicGroups.clearGroup(name, BaseApi.getUserId().lUid);
                if (!TextUtils.isEmpty(groupPath)) {
                    ArkUtils.send(new AiGestureEvent.GroupClearedEvent(groupPath));
                }
            }
        }
    }

    public MutableLiveData<List<TabInfo>> getGroupsLiveData() {
        return groupsLiveData;
    }

    /**
     * Returns true as soon as any paster in any tab is selected; the break only leaves the inner
     * loop, so the outer loop keeps scanning but the result cannot change back to false.
     */
    public boolean hasSelectedGesture() {
        List<TabInfo> groups = groupsLiveData.getValue();
        if (groups == null) {
            return false;
        }
        boolean hasSelectItem = false;
        for (TabInfo group : groups) {
            for (PasterInfo info : group.getPasters()) {
                if (info.isSelected()) {
                    hasSelectItem = true;
                    break;
                }
            }
        }
        return hasSelectItem;
    }

    /**
     * Used by the asynchronous path; a null result here makes RxJava's map signal an error, so the
     * observer logs it instead of posting a list.
     */
    public final List<TabInfo> parseResponse(GetPresenterResourceRsp response) throws Exception {
        if (response == null || response.vConf == null) {
            return null;
        }
        return buildGroupList(response);
    }

    /**
     * Merges resources into tabs keyed by tag id, and the LinkedHashMap keeps the order in which
     * each tag id first appears. Example: resource A tagged 1 and 2, then resource B tagged 1,
     * gives tab 1 with [A, B] and tab 2 with [A]. A resource in several tags shares one
     * PasterInfo, and its getTab ends up pointing at the last tag processed.
     */
    public final List<TabInfo> buildGroupList(GetPresenterResourceRsp response) {
        Map<Object, TabInfo> groupMap = new LinkedHashMap<>();
        for (PresenterResourceConf res : response.vConf) {
            TabContainer2 tagContainer = buildTagList(res);
            PasterInfo entryInfo = buildItem(res);
            // Resources without tags produce no paster at all, even though buildItem has already
            // built one.
            if (tagContainer == null || tagContainer.getTabs() == null
                    || tagContainer.getTabs().isEmpty()) {
                continue;
            }
            // buildTagList makes new TabInfo objects for every resource, so only the first object
            // seen for an id is kept in the map and later duplicates only contribute their paster.
            for (TabInfo group : tagContainer.getTabs()) {
                TabInfo g = groupMap.get(group.getId());
                if (g == null) {
                    groupMap.put(group.getId(), group);
                    group.getPasters().add(entryInfo);
                    entryInfo.setTab(group);
                    GestureMagicDownloader.Companion
                            .applyDownloadedItem(entryInfo, group,
                                    GestureMagicDownloader.Companion.isItemDownloaded(entryInfo));
                } else {
                    g.getPasters().add(entryInfo);
                    entryInfo.setTab(g);
                    GestureMagicDownloader.Companion
                            .applyDownloadedItem(entryInfo, group,
                                    GestureMagicDownloader.Companion.isItemDownloaded(entryInfo));
                }
            }
        }
        return new ArrayList<>(groupMap.values());
    }


    /**
     * Builds one TabInfo per tag of a single resource, in server order; the tabs start empty and
     * are filled with pasters by buildGroupList.
     */
    public final TabContainer2 buildTagList(PresenterResourceConf res) {
        TabContainer2 tabContainer = new TabContainer2();
        ArrayList<ResourceTagInfo> tagInfoList = res.vTagInfo;
        List<TabInfo> tabs = new ArrayList<>();
        for (ResourceTagInfo tagInfo : tagInfoList) {
            TabInfo tab = buildTag(tagInfo);
            tabs.add(tab);
        }
        tabContainer.setTabs(tabs);
        return tabContainer;
    }

    public final PasterInfo buildItem(PresenterResourceConf res) {
        PasterInfo pasterInfo = new PasterInfo();
        pasterInfo.setId(res.iId);
        pasterInfo.setName(res.sName);
        pasterInfo.setDescription(res.sDesc);
        pasterInfo.setIconUrl(res.sIconUrl);
        pasterInfo.setFileUrl(res.sFileUrl);
        pasterInfo.setFileMd5(res.sFileMD5);
        return pasterInfo;
    }

    /**
     * The tag description becomes the tab's sdkInfo, which checkOffShelf matches against
     * GestureMagicGroups gesture names and passes to getGroupPath.
     */
    public final TabInfo buildTag(ResourceTagInfo tagInfo) {
        TabInfo tab = new TabInfo();
        tab.setId(tagInfo.iTagId);
        tab.setName(tagInfo.sTabName);
        tab.setUrl(tagInfo.sTabIcon);
        tab.setSdkInfo(tagInfo.sTabDesc);
        return tab;
    }

    /**
     * Returns the LiveData at once; the list arrives later through postValue, on either path.
     */
    public MutableLiveData<List<TabInfo>> requestData(long presenterId) {

        IGestureApi api = ServiceManager.getInstance().getService(IGestureApi.class);
        // When an IGestureApi service is registered, the request, the build and the off-shelf
        // check all run on the calling thread, and a null response leaves the current value
        // unchanged.
        if (api != null) {
            GetPresenterResourceRsp response = api.requestGestureData();
            if (response != null) {
                List<TabInfo> tabInfoList = buildGroupList(response);
                checkOffShelf(tabInfoList);
                groupsLiveData.postValue(tabInfoList);

            }
        } else {
            // Otherwise the OS SDK level and the lower-cased device model are sent as request
            // context. Parsing runs on a background scheduler, and checkOffShelf and the post run
            // on the main thread.
            Map<String, String> requestContextMap = new HashMap<>();
            requestContextMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            requestContextMap.put("device_model", SystemInfoUtils.getModel().toLowerCase(Locale.getDefault()));
            final GestureMagicRepository thiz = this;

            PresenterResourceApi.getResource((int) presenterId, 2, "", requestContextMap, AppConfig.getInstance().getGameId())
                    .subscribeOn(RxSchedulers.background())
                    .map(getPresenterResourceRsp -> thiz.parseResponse(getPresenterResourceRsp))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<List<TabInfo>>() {
                        @Override
                        public void onNext(List<TabInfo> t) {
                            checkOffShelf(t);
                            groupsLiveData.postValue(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            L.error(TAG, "requestData onError: " + Log.getStackTraceString(e));
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }
                    });
        }


        return groupsLiveData;
    }

    public interface Callback {

    }
}
