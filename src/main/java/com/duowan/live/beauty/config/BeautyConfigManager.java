/*
 * Process-wide singleton that holds two BeautyConfig sets, normal and HD, and routes every lookup
 * to whichever one isHDMode selects. initBeautyConfig first loads bundled raw defaults, using the
 * outdoor file when the game's group type is 1, then applies server overrides from ISREConfig.
 * initBeautyGroupTypeConfig merges the game's group type into a persisted JSON map and copies
 * server switches into SwitchProperties. Group-type lookups fall back to 0 when the game has no
 * entry. A null key is looked up by the empty name, except in isBeautyOn, which returns false.
 */
package com.duowan.live.beauty.config;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.beauty.base.api.ISREConfig;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import org.json.JSONObject;

import app.config7.SwitchProperties;
import beauty.config.ConfigManager;

public class BeautyConfigManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    public static volatile BeautyConfigManager instance;

    public BeautyConfig normalConfig = new BeautyConfig();

    public BeautyConfig hdConfig = new BeautyConfig();

    /**
     * Chooses hdConfig or normalConfig for every getter. It is changed only through setHDMode.
     */
    public boolean isHDMode = false;

    //新版美颜显隐
    public boolean newBeautyEnabled = false;

    public static BeautyConfigManager getInstance() {
        if (instance == null) {
            synchronized (BeautyConfigManager.class) {
                if (instance == null) {
                    instance = new BeautyConfigManager();
                }
            }
        }
        return instance;
    }

    public void setNormalBeautyConfig(String configString) {
        normalConfig.parseConfig(configString);
    }

    public LiveBeautyKey getSelectedKey() {
        if (isHDMode) {
            return hdConfig.getDefaultBeautyKey();
        } else {
            return normalConfig.getDefaultBeautyKey();
        }
    }

    public int getIntValue(LiveBeautyKey key) {
        if (key == null){
            // A null key is looked up under the empty name, so the result is whatever BeautyConfig
            // returns for that name.
            return getIntValueByName("");
        }else {
            return getIntValueByName(key.getRawValue());
        }
    }

    public int getIntValueByName(String key) {
        if (isHDMode) {
            return hdConfig.getIntValue(key);
        } else {
            return normalConfig.getIntValue(key);
        }
    }

    public void setNewBeautyEnabled(boolean newBeautyEnabled) {
        this.newBeautyEnabled = newBeautyEnabled;
    }

    public int getDefaultLevel() {
        if (isHDMode) {
            return hdConfig.getDefaultLevel();
        } else {
            return normalConfig.getDefaultLevel();
        }
    }

    public boolean isHDMode() {
        return isHDMode;
    }

    public final int loadBeautyGroupType(long gameId) {
        try {
            // Reads the bundled JSON map from game id string to group type. getInt throws when the
            // game id is missing; the catch then returns 0 and leaves retryCount unchanged.
            // Example: for {"100":1} and gameId 100, the result is 1.
            String localBeautyGroupConfig = BeautyConfig.readRawResource(ArkValue.gContext, R.raw.hyzs_beauty_group_type);
            L.info("Beauty", " local beautyGroupType config : " + localBeautyGroupConfig);
            JSONObject localBeautyGroupObject = new JSONObject(localBeautyGroupConfig);
            int beautyGroupType = localBeautyGroupObject.getInt(String.valueOf(gameId));

            L.info("Beauty", " gamId:" + gameId + "--beautyGroupType:" + beautyGroupType);

            // The group type is stored in SwitchProperties.retryCount before it is returned.
            SwitchProperties.retryCount.set(beautyGroupType);
            return beautyGroupType;
        } catch (Exception e) {
            L.error("Beauty", e.getMessage());
            return 0;
        }
    }

    public boolean isBeautyEnabled(LiveBeautyKey key) {
        if (key == null){
            return isBeautyEnabledByName("");
        }else {
            return isBeautyEnabledByName(key.getRawValue());
        }
    }

    public boolean isBeautyEnabledByName(String name) {
        return isHDMode ? hdConfig.isEnabled(name) : normalConfig.isEnabled(name);
    }

    public void setHdBeautyConfig(String configString) {
        hdConfig.parseConfig(configString);
    }

    /**
     * Loads the raw defaults before the server strings so that the server strings override them.
     * isFromCache is not forwarded: group-type setup is always called with false, so it always
     * runs in full.
     */
    public void initBeautyConfig(ISREConfig config, long gameId, boolean isFromCache) {
        L.info("Beauty", "initBeautyConfig: ");
        loadBeautyConfigFiles(gameId);
        String beautyConfig = config.getSREString("beautyConfig", "");
        if (!TextUtils.isEmpty(beautyConfig)) {
            Log.i("Beauty", "setBeautyConfig, beautyConfig=" + beautyConfig);
            setNormalBeautyConfig(beautyConfig);
        }
        String hdBeautyConfig = config.getSREString("hdBeautyConfig", "");
        if (!TextUtils.isEmpty(hdBeautyConfig)) {
            Log.i("Beauty", "setHdBeautyConfig, hdBeautyConfig=" + hdBeautyConfig);
            setHdBeautyConfig(hdBeautyConfig);
        }
        // This call applies beautyConfig and hdBeautyConfig a second time, then sets the switches
        // and the group type.
        initBeautyGroupTypeConfig(config,gameId,false);
    }

    public final void initBeautyGroupTypeConfig(ISREConfig config, long gameId, boolean isFromCache) {
        L.info("Beauty", "initBeautyGroupTypeConfig: ");
        // With isFromCache true the method returns here and skips the configs, the switches and
        // retryCount.
        if(isFromCache){
            L.error("Beauty", "initBeautyGroupTypeConfig: isFromCache");
            return;
        }
        try {
            JSONObject beautyGroupTypeJSON;
            // The base map is the persisted string when there is one, otherwise the bundled
            // resource.
            String beautyGroupType = BeautyConfigStore.getGroupTypeSave();
            if (TextUtils.isEmpty(beautyGroupType)) {
                String localBeautyGroupConfig = BeautyConfig.readRawResource(ArkValue.gContext, R.raw.hyzs_beauty_group_type);
                L.info("Beauty", " local beautyGroupType config : " + localBeautyGroupConfig);
                beautyGroupTypeJSON = new JSONObject(localBeautyGroupConfig);

            } else {
                beautyGroupTypeJSON = new JSONObject(beautyGroupType);
            }

            // The server value replaces this game's entry. When it is absent, 0 is written, which
            // overrides a bundled non-zero value. A non-numeric value throws inside the try, and
            // the map is then not saved.
            if(!TextUtils.isEmpty(config.getSREString("beautyGroupType", ""))){
                int gameIdGroupType = Integer.valueOf(config.getSREString("beautyGroupType", ""));
                beautyGroupTypeJSON.put(String.valueOf(gameId), gameIdGroupType);
            }else {
                beautyGroupTypeJSON.put(String.valueOf(gameId), 0);
            }

            BeautyConfigStore.setGroupTypeSave(beautyGroupTypeJSON.toString());
            
            L.info("Beauty", "update beautyGroupType config : " + beautyGroupTypeJSON.toString());

        } catch (Exception e) {

            L.error("Beauty", e.getMessage());

        }
        // The server config strings are applied again here, because this method can also be called
        // on its own.
        String beautyConfig = config.getSREString("beautyConfig", "");
        if (!TextUtils.isEmpty(beautyConfig)) {
            Log.i("Beauty", "setBeautyConfig, beautyConfig=" + beautyConfig);
            setNormalBeautyConfig(beautyConfig);
        }
        String hdBeautyConfig = config.getSREString("hdBeautyConfig", "");
        if (!TextUtils.isEmpty(hdBeautyConfig)) {
            Log.i("Beauty", "setHdBeautyConfig, hdBeautyConfig=" + hdBeautyConfig);
            setHdBeautyConfig(hdBeautyConfig);
        }

        String exposure = config.getSREString("enableExposureCompensation", "");
        boolean disabledByDefault;
        // An empty value gives false. Otherwise Boolean.parseBoolean is used, so any text other
        // than a case-insensitive "true" also gives false.
        if (TextUtils.isEmpty(exposure)) {
            disabledByDefault = false;
        } else {
            disabledByDefault = Boolean.parseBoolean(exposure);
        }

        SwitchProperties.disabledByDefault.set(disabledByDefault);
        // 是否启用户外优化美颜
        SwitchProperties.outdoorsBeautyProperty.set(config.getSREBoolean("enableOutdoorsBeauty", false));
        // 美颜最新发布的提示
        SwitchProperties.beautyNewTipParams.set(config.getSREString("beautyNewTipParams", ""));
        // 美颜默认强制打开新版UI提示
        String autoStartEnabled = config.getSREString("beautyNewUserIsNewVersion", "");
        boolean enabled;

        // Unlike the exposure switch, an absent value defaults to true.
        if (TextUtils.isEmpty(autoStartEnabled)) {
            enabled = true;
        } else {
            enabled = Boolean.parseBoolean(autoStartEnabled);
        }

        SwitchProperties.autoStartEnabled.set(enabled);

        String filterUpgradeMap = config.getSREString("filterUpgradeMap", "");
        if(TextUtils.isEmpty(filterUpgradeMap)){
            L.error("Beauty", "initBeautyGroupTypeConfig: filterUpgradeMap empty");
        }else{
            L.info("Beauty", "initBeautyGroupTypeConfig: filterUpgradeMap success");
        }

        // The filter map is stored even when it is empty; the empty case is only logged.
        SwitchProperties.beautyLogProperty.set(filterUpgradeMap);

        String gestureUpgradeMap = config.getSREString("gestureUpgradeMap", "");
        SwitchProperties.gestureUpgradeMap.set(gestureUpgradeMap);

        String ixnoVanUpgradeMap = config.getSREString("ixnoVanUpgradeMap", "");
        SwitchProperties.ixnoVanUpgradeMap.set(ixnoVanUpgradeMap);

        // Re-reads the persisted map to set retryCount. After a successful save above, this always
        // takes the first branch.
        try {
            String beautyGroupType = BeautyConfigStore.getGroupTypeSave();
            int groupType = 0;
            if (!TextUtils.isEmpty(beautyGroupType)) {
                JSONObject beautyGroupTypeJSON = new JSONObject(beautyGroupType);
                groupType = beautyGroupTypeJSON.getInt(String.valueOf(gameId));
                L.info(" local beautyGroupType config : " + beautyGroupType);
                SwitchProperties.retryCount.set(groupType);
                L.info(" gamId:" + gameId + "--beautyGroupType:" + groupType);
            } else {
                String localBeautyGroupType = BeautyConfig.readRawResource(ArkValue.gContext, R.raw.hyzs_beauty_group_type);
                L.info(" local beautyGroupType config : " + localBeautyGroupType);
                JSONObject beautyGroupTypeJSON = new JSONObject(localBeautyGroupType);
                groupType = beautyGroupTypeJSON.getInt(String.valueOf(gameId));
                //缓存为空时保存本地配置
                BeautyConfigStore.setGroupTypeSave(localBeautyGroupType);
                SwitchProperties.retryCount.set(groupType);
                L.info(" gamId:" + gameId + "--beautyGroupType:" + groupType);
            }
        } catch (Exception e) {
            // A missing game id makes getInt throw with a "No value for" message. That case resets
            // retryCount to 0, and other errors leave it unchanged.
            if(e.getMessage().contains("No value for")){
                SwitchProperties.retryCount.set(0);
                L.info(" gamId:" + gameId + "--beautyGroupType:" + 0);
            }
            L.error(e.getMessage());
        }
    }

    public interface SyncBeautyCallback {

        boolean onSyncFinished();
    }

    /**
     * Group type 1 selects the outdoor file for normalConfig, and hdConfig always loads the small
     * config. NoClassDefFoundError is caught separately because it is an Error, not an Exception.
     */
    public void loadBeautyConfigFiles(long gameId) {
        try {
            int beautyGroupType = loadBeautyGroupType(gameId);
            if (beautyGroupType == 1) {
                normalConfig.loadRawConfig(ArkValue.gContext, R.raw.hyzs_outdoor_beauty_config);
            } else {
                normalConfig.loadRawConfig(ArkValue.gContext, R.raw.hyzs_beauty_config);
            }
            hdConfig.loadRawConfig(ArkValue.gContext, R.raw.hyzs_small_beauty_config);
        } catch (NoClassDefFoundError error) {
            L.error("Beauty", error);
        } catch (Exception e) {
            L.error("Beauty", e);
        }
    }

    public boolean isNewBeautyVisible() {
        // The server switch enableOldBeauty hides the new beauty UI regardless of
        // newBeautyEnabled.
        if (ConfigManager.getInstance().getConfig().getSREBoolean("enableOldBeauty", false)) {
            return false;
        } else {
            return newBeautyEnabled;
        }
    }

    public boolean isBeautyOn(LiveBeautyKey key) {
        if(key == null){
            return false;
        }
        return isBeautyOnByName(key.getRawValue());
    }

    public boolean isBeautyOnByName(String name) {
        if(name == null){
            return false;
        }
        // A null name returns false before any config is consulted.
        return isHDMode ? hdConfig.isOn(name) : normalConfig.isOn(name);
    }

    public float percentToRatio(int percent) {
        // Example: 75 gives 0.75f. Values are not clamped, so 150 gives 1.5f.
        return percent / 100f;
    }

    public float getFloatValue(LiveBeautyKey key,int value){
        if(key == null){
            return getFloatValueByName("",value);
        }
        return getFloatValueByName(key.getRawValue(),value);
    }

    public float getFloatValueByName(String key,int value) {
        if (isHDMode) {
            return hdConfig.getFloatValue(key,value);
        } else {
            return normalConfig.getFloatValue(key,value);
        }
    }

    /**
     * Only flips the routing flag. Storing the mode and notifying the stream are left to callers,
     * as in the dialog's restart handler.
     */
    public void setHDMode(boolean isHDMode) {
        L.info("Beauty", "setIsHDMode " + isHDMode);
        this.isHDMode = isHDMode;
    }

    public int getLevel(LiveBeautyKey key) {
        if(key == null){
            return getLevelByName("");
        }
        return getLevelByName(key.getRawValue());
    }

    public int getLevelByName(String key) {
        if (isHDMode) {
            return hdConfig.getLevel(key);
        } else {
            return normalConfig.getLevel(key);
        }
    }

    public float getRatioByName(String name) {
        if (isHDMode) {
            return hdConfig.getRatio(name);
        } else {
            return normalConfig.getRatio(name);
        }
    }
}
