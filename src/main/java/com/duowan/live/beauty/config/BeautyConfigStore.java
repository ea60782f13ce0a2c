/*
 * Reads and writes beauty settings in the shared Config from LoginApi. These cover the face type,
 * per-item percents, filter and makeup progress, cached filter, face and style lists, and one-shot
 * UI tip flags. Many keys are scoped to the current user by appending BaseApi's uid, and many also
 * get a "-1" or "-2" suffix chosen by ArkValue.debuggable(), so debug and release builds never
 * share them. Several getters first call KeyChangeHelper.syncValue to copy a value from an older
 * key layout into the newer key, then read only the newer key. When nothing is saved, getters fall
 * back to BeautyConfigManager, the downloaded filter map or a bundled raw resource, and most
 * percent paths clamp to 0..100.
 */
package com.duowan.live.beauty.config;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.beauty.data.BeautyStyleBean;
import com.duowan.live.beauty.data.BeautyStyleInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.bean.BeautyFaceConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.utils.DigitUtils;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.beauty.style.BeautyStyleDataManager;
import app.beauty6.BeautyLevels;
import app.beauty8.BeautyKeyRegistry;
import app.device.ActivityStateChecker;
import app.device.AppConfig;
import beauty.filter.FilterKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauty-related preference reading and compatibility writes.
 */
public final class BeautyConfigStore {
    public static final String logTag = "h";

    /**
     * Every read and write in this class goes through here, fetching LoginApi.config() on each
     * call rather than holding a reference.
     */
    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * A stored value below zero means nothing was saved, since getSavedMakeupProgress returns -1
     * by default. Example: no stored value gives -1, so info.getMakeupValue() is returned.
     */
    public static int getMakeupProgressOrDefault(BeautyStyleInfo info) {
        int value = getSavedMakeupProgress(info.getStyleId());
        return (value < 0) ? info.getMakeupValue() : value;
    }

    public static int getSavedMakeupProgress(String styleId) {
        // setMakeupProgress builds this same key, so the two must stay in step; unlike
        // getSavedProgress, there is no old-key migration here.
        String id = BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_style_makeup_progress", styleId);
        return getConfig().getInt(id, -1);
    }

    public static int getProgressOrDefault(BeautyStyleInfo info) {
        // The fallback is info.getMakeupValue(), as in getMakeupProgressOrDefault, but the saved
        // value comes from the style-progress key.
        int value = getSavedProgress(info.getStyleId());
        return (value < 0) ? info.getMakeupValue() : value;
    }

    public static int getSavedProgress(String styleId) {
        String key = BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_style_progress", styleId);
        // The old key also depends on the HD flag and the current mode, so it differs per display
        // mode while the new key does not.
        String oldKey = BeautyConfigKeys.buildKeyFull("key_beauty_style_progress", styleId, AppConfig.getInstance().isHd(), AppConfig.getInstance().getMode());
        // Copies a pre-existing old value into the new key once; -1 is both the "unset" sentinel
        // for the copy and the read default below.
        KeyChangeHelper.syncValue(oldKey, key, "Integer", -1);
        return getConfig().getInt(key, -1);
    }

    public static LiveBeautyFilterConfigBean loadFilterBean(long kUid) {
        // The stored JSON is looked up through KeyUpdateHelper for kUid; getLastFilter passes 0.
        String str = KeyUpdateHelper.instance.getStringData("key_filter_bean", "", kUid);
        LiveBeautyFilterConfigBean syncFilter = null;
        Gson gson = new Gson();
        try {
            syncFilter = gson.fromJson(str, LiveBeautyFilterConfigBean.class);
        } catch (Exception e) {
            L.error(logTag, Log.getStackTraceString(e));
        }
        // The "filter_none" bean has its file path replaced with the path resolved from the
        // registry's default key, whatever path was saved.
        if (syncFilter != null && !TextUtils.isEmpty(syncFilter.getId()) && syncFilter.getId().equals("filter_none")) {
            syncFilter.setFilePath(FilterKeys.resolveFilterPath(BeautyKeyRegistry.INSTANCE.getDefaultKey()));
        }
        return syncFilter;
    }


    public static boolean hasBeauty() {
        String beautyType = getBeautyType();
        // Only the saved type "face_none" counts as no beauty; any other value, including an empty
        // one, returns true.
        boolean hasBeautyV2 = !"face_none".equals(getBeautyType());
        if (!hasBeautyV2) {
            L.info(logTag, "hasBeauty false:" + beautyType);
        }
        return hasBeautyV2;
    }

    public static boolean isCheckCloseNewBeauty() {
        // Per-user flag defaulting to false; setCheckCloseNewBeauty writes the same key.
        return getConfig().getBoolean("beauty_check_close_new_beauty" + BaseApi.getUserId().lUid, false);
    }

    public static boolean isNewFlagBeautify() {
        // Debug and release builds keep separate keys
        String version = ArkValue.debuggable() ? "-1" : "-2";
        // Defaults to true, so a user who never saved this flag is treated as new.
        return getConfig().getBoolean("new_flagbeautify_new" + BaseApi.getUserId().lUid+version, true);
    }

    public static boolean isBeautyCloseNewBeauty() {
        return getConfig().getBoolean("beauty_is_close_new_beauty" + BaseApi.getUserId().lUid, false);
    }

    public static boolean isNewVersion() {
        return getConfig().getBoolean("key_beauty_new_version" + BaseApi.getUserId().lUid, false);
    }

    public static boolean isFirstVersion() {
        return getConfig().getBoolean("key_beauty_first_version" + BaseApi.getUserId().lUid, false);
    }

    public static boolean hasFirstVersionFlag() {
        // Uses contains instead of getBoolean, so callers can tell a never-written flag from a
        // stored false.
        return getConfig().contains("key_beauty_first_version" + BaseApi.getUserId().lUid);
    }

    public static boolean hasNewVersionFlag() {
        return getConfig().contains("key_beauty_new_version" + BaseApi.getUserId().lUid);
    }

    /**
     * Whether the saved beauty type equals the given one.
     * @param beautyType Beauty face type
     */
    public static boolean isBeautyType(String beautyType) {
        // The comparison runs on the saved type, which falls back to the currently selected key
        // when nothing is stored.
        return getBeautyType().equals(beautyType);
    }

    /**
     * Whether the thin-face item has been clicked.
     */
    public static boolean isThinFaceClicked() {
        String newKey = BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_thin_face_click", "");
        // The old key carries the HD flag, so a click recorded under either HD state migrates into
        // the single new key.
        String oldKey = BeautyConfigKeys.buildKeyWithFlag("key_beauty_thin_face_click", "", AppConfig.getInstance().isHd());
        KeyChangeHelper.syncValue(oldKey, newKey, "Boolean", false);
        // setThinFaceClicked writes only this new key.
        return getConfig().getBoolean(newKey, false);
    }

    public static void setThinFaceClicked(boolean clicked) {
        getConfig().setBoolean(BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_thin_face_click", ""), clicked);
    }

    public static int getFilterPercent(String livefilterid) {
        return getFilterPercent(livefilterid, 0);
    }

    public static int getFilterPercent(String livefilterid, long kUid) {
        // Read the saved filter percent; -1 means nothing saved
        int percent = KeyUpdateHelper.instance.getFilterInt("rm_beauty_filter_percent", livefilterid, -1, kUid);
        if (percent == -1) {
            // Filter value reads the default value
            LiveBeautyFilterConfigBean bean = BeautyFilterManager.getInstance().getDownloadedFilterMap().get(livefilterid);
            if (bean != null && bean.getDefaultParam() != null) {
                percent = Integer.parseInt(bean.getDefaultParam());
            } else {
                // livefilterid must be non-null here. Example: no saved value and no downloaded
                // bean gives 0 for "filter_none" and 50 for any other id.
                if (livefilterid.equals("filter_none")) {
                    percent = 0;
                } else {
                    percent = 50;
                }
            }
        }

        // Clamps both saved and default values. Example: a default param of "120" returns 100.
        return DigitUtils.clamp(0, percent, 100);
    }

    public static int getFilterPercentValue(String livefilterid, long kUid) {
        int percent;
        String newKey = BeautyCacheKeys.instance.getFilterFaceScopedKey("beauty_filter_percent", livefilterid);
        String oldKey = BeautyCacheKeys.instance.getFilterScopedKey("beauty_filter_percent", livefilterid, kUid);
        // The arguments are ordered so the value under the face-scoped key is copied into the
        // uid-scoped key, which is then read below.
        KeyChangeHelper.syncValue(newKey, oldKey, "Integer", -1);
        percent = getConfig().getInt(oldKey, -1);
        if (percent == -1) {
            // Filter value reads the default value
            LiveBeautyFilterConfigBean bean = BeautyFilterManager.getInstance().getDownloadedFilterMap().get(livefilterid);
            if (bean != null && bean.getDefaultParam() != null) {
                // Same default chain as getFilterPercent: the downloaded bean's default, then 0
                // for "filter_none", then 50.
                percent = Integer.parseInt(bean.getDefaultParam());
            } else {
                if (livefilterid.equals("filter_none")) {
                    percent = 0;
                } else {
                    percent = 50;
                }
            }
        }
        percent = DigitUtils.clamp(0, percent, 100);
        return percent;
    }

    public static LiveBeautyFilterConfigBean getLastFilter() {
        // Always reads the last filter with kUid 0.
        return loadFilterBean(0);
    }

    public static LiveBeautyFilterConfigBean getCurrentFilter() {
        LiveBeautyFilterConfigBean savedFilter = getLastFilter();
        if (savedFilter == null) {
            // With no saved filter and an active state for the current mode, the original-face
            // bean is returned and the default filter is never consulted.
            if (ActivityStateChecker.isActive(AppConfig.getInstance().getMode())) {
                return new LiveBeautyFilterConfigBean(ArkValue.gContext.getResources().getString(R.string.hyzs_original_face), "filter_none");
            } else {
                // The default filter is used only if it exists and isCanUseLastFilter allows its
                // id; otherwise the original-face "filter_none" bean is used.
                if (BeautyFilterManager.getInstance().getDefaultFilter() != null && BeautyFilterManager.getInstance().isCanUseLastFilter(BeautyFilterManager.getInstance().getDefaultFilter().getId())) {
                    return BeautyFilterManager.getInstance().getDefaultFilter();
                } else {
                    savedFilter = new LiveBeautyFilterConfigBean(ArkValue.gContext.getResources().getString(R.string.hyzs_original_face), "filter_none");
                }
            }
        }

        // A saved filter is returned as loaded, without checking whether it is still downloaded.
        return savedFilter;
    }

    public static void setLastFilter(LiveBeautyFilterConfigBean bean) {
        // A null bean is ignored, and nothing is written.
        if (null == bean) {
            return;
        }
        L.info(logTag, "setLastFilter:" + bean.getId() + ",name:" + bean.getFilterName());
        String value = new Gson().toJson(bean);
        // Stores the whole bean as JSON under the HD-scoped key, written asynchronously.
        getConfig().setStringAsync(BeautyCacheKeys.instance.getHdScopedKey("key_filter_bean"), value);
        // Also records only the bean's id under the id key, which getFilterBeanString reads back.
        setWantFilter(bean.getId());
    }

    public static String getNoneMakeupId() {
        return KeyUpdateHelper.instance.getMakeupValue("id_makeup_none");
    }

    public static void setFilterPercent(String livefilterid, int percent) {
        // Clamps before storing. Example: 150 is stored as 100 and -5 as 0.
        percent = DigitUtils.clamp(0, percent, 100);
        String rmBeautyFilterPercent = BeautyCacheKeys.instance.getFilterHdKey("rm_beauty_filter_percent", livefilterid);
        getConfig().setIntAsync(rmBeautyFilterPercent, percent);
    }

    public static void setNewFlagBeautify(boolean isNew) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        // The "-1"/"-2" suffix matches isNewFlagBeautify so both sides use the same key per build.
        getConfig().setBooleanAsync("new_flagbeautify_new" + BaseApi.getUserId().lUid+fix, isNew);
    }

    public static void setBeautyCloseNewBeauty(boolean value) {
        getConfig().setBoolean("beauty_is_close_new_beauty" + BaseApi.getUserId().lUid, value);
    }

    public static void setCheckCloseNewBeauty(boolean value) {
        getConfig().setBoolean("beauty_check_close_new_beauty" + BaseApi.getUserId().lUid, value);
    }

    public static void setNewVersion(boolean isNew) {
        L.info(logTag, "setNewVersion: isNew = [" + isNew + "]");
        getConfig().setBoolean("key_beauty_new_version" + BaseApi.getUserId().lUid, isNew);
    }

    /**
     * isNew Save whether the first version
     */
    public static void setFirstVersion(boolean isNew) {
        L.info(logTag, "setNewVersionFirst: isNew = [" + isNew + "]");
        getConfig().setBoolean("key_beauty_first_version" + BaseApi.getUserId().lUid, isNew);
    }

    public static void setBeautyMakeupType(String beautyType) {
        // Logs a fresh Throwable's stack trace so the log shows which caller changed the makeup
        // type; the write itself is synchronous.
        Log.i(logTag, "setBeautyMakeupType:" + beautyType + ";" + Log.getStackTraceString(new Throwable()));
        String rmBeautyBeautyType = BeautyCacheKeys.instance.getMakeupTypeHdKey();
        getConfig().setString(rmBeautyBeautyType, beautyType);
    }

    public static void setBeautyType(LiveBeautyKey type) {
        // A null type is ignored.
        if (type == null) return;
        setBeautyTypeValue(type.getRawValue());
    }

    public static void setBeautyTypeValue(String  beautyType) {
        L.info(logTag, "setBeautyType:" + beautyType + ",from:" + Log.getStackTraceString(new Throwable()));
        // Written asynchronously under the "beauty_type_v2" user key, the first name getBeautyType
        // passes to KeyUpdateHelper.
        getConfig().setStringAsync(BeautyConfigKeys.buildUserKeyNoPrefix("beauty_type_v2", ""), beautyType);
    }

    public static String getGroupTypeSave() {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        // Not per-user: only the build suffix scopes this key, so all users on the device share
        // it.
        return getConfig().getString("key_beauty_group_type_save"+fix, "");
    }

    public static void setGroupTypeSave(String typeV2) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setString("key_beauty_group_type_save"+fix, typeV2);
    }

    public static void setBeautyValue(String name, int value) {
        // Stores under the HD-scoped makeup-progress key for the given name, with no clamping,
        // unlike setBeautyPercentValue.
        String rmBeauty = BeautyCacheKeys.instance.getMakeupProgressHdKey(name);
        getConfig().setInt(rmBeauty, value);
    }

    public static void setBeautyPercent(LiveBeautyKey model, int value) {
        // A null key is ignored.
        if (model == null) return;
        setBeautyPercentValue(model.getRawValue(), value);
    }

    public static void setBeautyPercentValue(String paramName, int value) {
        // Clamped to 0..100, then written asynchronously to the key that getBeautyPercent(String,
        // boolean) reads.
        value = DigitUtils.clamp(0, value, 100);
        getConfig().setIntAsync(BeautyConfigKeys.buildUserKeyNoPrefix("beauty_percent", paramName), value);
    }

    public static String getBeautyType(String defaultType) {
        // KeyUpdateHelper gets both the "beauty_type_v2" and "beauty_type" names plus defaultType
        // for when nothing is stored.
        return KeyUpdateHelper.instance.getBeautyString("beauty_type_v2", "beauty_type", "", defaultType);
    }

    public static String getBeautyType() {
        // The default is the raw value of the key currently selected in BeautyConfigManager.
        return getBeautyType(BeautyConfigManager.getInstance().getSelectedKey().getRawValue());
    }

    public static int getBeautyPercent(LiveBeautyKey key) {
        if (key == null) {
            // A null key is looked up under the empty parameter name.
            return getBeautyPercentValue("");
        }
        return getBeautyPercentValue(key.getRawValue());
    }

    public static int getBeautyPercent(String beautyType) {
        return getBeautyPercentValue(beautyType);
    }

    public static int getBeautyPercentValue(String beautyType) {
        // Uses the current HD flag from AppConfig, which affects only which old key is migrated.
        return getBeautyPercent(beautyType, AppConfig.getInstance().isHd());
    }

    public static int getBeautyPercent(String paramName, boolean isHD) {
        String rmBeauty = BeautyConfigKeys.buildUserKeyNoPrefix("beauty_percent", paramName);
        String oldKey = BeautyConfigKeys.buildKeyWithFlag("beauty_percent", paramName, isHD);
        // The manager's value for the name is both the migration sentinel and the read default, so
        // an old value equal to it is not copied.
        KeyChangeHelper.syncValue(oldKey, rmBeauty, "Integer", BeautyConfigManager.getInstance().getIntValueByName(paramName));
        int oldValue = getConfig().getInt(rmBeauty, BeautyConfigManager.getInstance().getIntValueByName(paramName));
        // Example: nothing stored and a manager value of 60 gives 60; a stored 130 gives 100.
        int value = DigitUtils.clamp(0, oldValue, 100);
        return value;
    }

    public static int getDefaultFilterPercent(String filterNone) {
        int percent;
        // Same default chain as getFilterPercent, but it never reads a saved value.
        LiveBeautyFilterConfigBean bean = BeautyFilterManager.getInstance().getDownloadedFilterMap().get(filterNone);
        if (bean != null && bean.getDefaultParam() != null) {
            percent = Integer.parseInt(bean.getDefaultParam());
        } else {
            if (filterNone.equals("filter_none")) {
                percent = 0;
            } else {
                percent = 50;
            }
        }
        return DigitUtils.clamp(0, percent, 100);
    }

    public static int getPercentOrDefault(String styleId) {
        // 70 is the default that KeyUpdateHelper receives when no makeup percent is saved for the
        // style.
        return KeyUpdateHelper.instance.getMakeupPercent(styleId, 70);
    }

    public static void setMakeupProgress(String key, int value) {
        String rmMakeup = BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_style_makeup_progress", key);
        // Writes the key that getSavedMakeupProgress reads, unclamped.
        getConfig().setInt(rmMakeup, value);
    }

    public static void setStyleAdmin(String json) {
        // Holds the style JSON that getSavedStyle reads first.
        getConfig().setStringAsync(BeautyConfigKeys.buildUserSuffix("key_beauty_style_admin"), json);
    }

    public static int getMakeupProgress(LiveBeautyKey groupType) {
        if (groupType == null) {
            // A null group type maps to the empty name.
            return getMakeupProgress("");
        }

        return getMakeupProgress(groupType.getRawValue());
    }

    public static int getMakeupProgress(String groupType) {
        // Reads no saved config: it takes the manager's current value, clamps it, then converts it
        // with BeautyLevels.toEngineLevel for the group.
        int value = BeautyConfigManager.getInstance().getIntValueByName(groupType);
        value = DigitUtils.clamp(0, value, 100);
        value = BeautyLevels.toEngineLevel(groupType, value);
        return value;
    }

    public static void setStyleProgress(String groupType, int value) {
        String rmStyle = BeautyConfigKeys.buildUserKeyNoPrefix("key_beauty_style_progress", groupType);
        // Writes the new key that getSavedProgress reads after migration.
        getConfig().setInt(rmStyle, value);
    }

    public static List<LiveBeautyFilterConfigBean> getFilterList(long userId) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        // The key is built from the prefix, the given userId and the build suffix, which is the
        // layout saveFilterList writes.
        String json = getConfig().getString("key_filter_list_cache"+userId+fix, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                List<LiveBeautyFilterConfigBean> list = gson.fromJson(json, new TypeToken<List<LiveBeautyFilterConfigBean>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                L.info(logTag, "getFilterList json："+json);
                L.error(logTag, "getFilterList: ", e);
            }
        }
        // Returns null when nothing is cached or parsing fails; getFaceList returns an empty list
        // in the same cases.
        return null;
    }

    /**
     * Save the filter list according to user Id
     * @param uid
     * @param beans
     */
    public static void saveFilterList(long uid, List<LiveBeautyFilterConfigBean> beans) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        // Stored asynchronously, so an immediate getFilterList may still see the previous value.
        getConfig().setStringAsync("key_filter_list_cache"+uid+fix, json);
    }

    public static List<BeautyFaceConfigBean> getFaceList(long userId) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        String json = getConfig().getString("key_face_list_cache"+userId+fix, "");
        List<BeautyFaceConfigBean> list;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                list = gson.fromJson(json, new TypeToken<List<BeautyFaceConfigBean>>() {
                }.getType());
            } catch (Exception ex) {
                L.error(logTag, "getBeautyFaceList: ", ex);
                list = new ArrayList<>();
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Save the Beauty faceset list according to the user Id
     * @param uid
     * @param beans
     */
    public static void saveFaceList(long uid, List<BeautyFaceConfigBean> beans) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        getConfig().setStringAsync("key_face_list_cache"+uid+fix, json);
    }

    public static List<BeautyStyleInfo> getStyleList(long userId) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        String json = getConfig().getString("key_style_list_cache"+userId+fix, "");
        List<BeautyStyleInfo> list;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // There is no try/catch around this parse, so a malformed cached JSON throws to the
            // caller.
            list = gson.fromJson(json, new TypeToken<List<BeautyStyleInfo>>() {
            }.getType());
        } else {
            // With no cached list, the bundled raw style resource is parsed instead; an empty
            // resource gives an empty list.
            String json2 = BeautyConfig.readRawResource(ArkValue.gContext, R.raw.hyzs_beauty_style_data);
            if (!TextUtils.isEmpty(json2)) {
                Gson gson = new Gson();
                list = gson.fromJson(json2, new TypeToken<List<BeautyStyleInfo>>() {
                }.getType());
            } else {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * Save User style list
     * @param uid
     * @param beans
     */
    public static void saveStyleList(long uid, List<BeautyStyleInfo> beans) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        getConfig().setStringAsync("key_style_list_cache"+uid+fix, json);
    }

    public static String getFilterBeanString() {
        // This id key holds only the filter id written by setWantFilter, not the JSON bean that
        // setLastFilter stores.
        return getConfig().getString(BeautyCacheKeys.instance.getIdKey("key_filter_bean"), "");
    }

    public static void setWantFilter(String id) {
        L.info(logTag, "setWantFilter:" + id);
        getConfig().setStringAsync(BeautyCacheKeys.instance.getIdKey("key_filter_bean"), id);
    }

    public static String getLastBeautyItemSelect() {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getString("key_last_beauty_item_select"+BaseApi.getUserId().lUid+fix, "");
    }

    public static void setLastBeautyItemSelect(String name) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setString("key_last_beauty_item_select"+BaseApi.getUserId().lUid+fix, name);
    }

    public static int getLastTabSelect(){
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        // Defaults to tab index 0 when nothing is saved.
        return getConfig().getInt("key_last_beauty_tab_select" + BaseApi.getUserId().lUid + fix, 0);
    }

    public static void setLastTabSelect(int index) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setInt("key_last_beauty_tab_select" + BaseApi.getUserId().lUid + fix, index);
    }

    public static String getLastStyleNew() {
        String key = BeautyConfigKeys.buildUserSuffix("key_last_beauty_style_new");
        String oldKey = BeautyConfigKeys.buildUserKey("key_last_beauty_style_new");
        // Migrates the value from the buildUserKey layout into the buildUserSuffix layout once,
        // then reads only the new key.
        KeyChangeHelper.syncValue(oldKey, key, "String", "");
        return getConfig().getString(key, "");
    }

    public static void setLastStyleNew(String style) {
       getConfig().setStringAsync(BeautyConfigKeys.buildUserSuffix("key_last_beauty_style_new"), style) ;
    }

    public static boolean isShowTipChangeStyle() {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        // The tip flags default to true so each tip shows until its setter stores false.
        return getConfig().getBoolean("key_show_tip_change_style"+ BaseApi.getUserId().lUid+fix, true);
    }

    public static void setShowTipChangeStyle(boolean show) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setBooleanAsync("key_show_tip_change_style" + BaseApi.getUserId().lUid + fix, show);
    }

    public static boolean isShowTipCustomStyle() {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getBoolean("key_show_tip_custom_style"  + BaseApi.getUserId().lUid + fix, true);
    }

    public static void setShowTipCustomStyle(boolean show) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setBooleanAsync("key_show_tip_custom_style"  + BaseApi.getUserId().lUid + fix, show);
    }

    public static boolean isShowTipCustomStyle2() {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        return getConfig().getBoolean("key_show_tip_custom_style_2"  + BaseApi.getUserId().lUid + fix, true);
    }

    public static void setShowTipCustomStyle2(boolean show) {
        String fix = ArkValue.debuggable() ? "-1" : "-2";
        getConfig().setBooleanAsync("key_show_tip_custom_style_2"  + BaseApi.getUserId().lUid + fix, show);
    }


    public static BeautyStyleInfo getSavedStyle() {
        // The admin JSON written by setStyleAdmin takes priority; a parse failure is only logged
        // and the older key is tried next.
        String jsonAdmin = getConfig().getString(BeautyConfigKeys.buildUserSuffix("key_beauty_style_admin"), "");
        if (!TextUtils.isEmpty(jsonAdmin)) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(jsonAdmin, BeautyStyleInfo.class);
            } catch (Exception e) {
                L.error(logTag, Log.getStackTraceString(e));
            }
        }
        // Migrate a style saved under the older key, then clear it
        String key = BeautyConfigKeys.buildUserSuffix("key_beauty_style_new");
        String oldKey = BeautyConfigKeys.buildUserKey("key_beauty_style_new");
        // Copies any style saved under the buildUserKey layout into the buildUserSuffix key before
        // reading it.
        KeyChangeHelper.syncValue(oldKey, key, "String", "");
        String jsonStyle = getConfig().getString(key, "");
        if (!TextUtils.isEmpty(jsonStyle)) {
            // The legacy key is cleared before parsing, so this conversion runs at most once even
            // if the JSON turns out to be invalid.
            getConfig().setString(key, "");
            Gson gson = new Gson();
            try {
                BeautyStyleBean bean = gson.fromJson(jsonStyle, BeautyStyleBean.class);
                if (bean != null) {
                    // The legacy BeautyStyleBean is converted to BeautyStyleInfo and saved as
                    // admin JSON, so later calls take the first branch.
                    BeautyStyleInfo info = BeautyStyleDataManager.Companion.getInstance().convertBean(bean);
                    String value = gson.toJson(info);
                    setStyleAdmin(value);
                    return info;
                }
            } catch (Exception e) {
                L.error(logTag, Log.getStackTraceString(e));
            }
        }
        // Null means neither the admin key nor the legacy key held a usable style.
        return null;
    }

}
