/*
 * Holds one process-wide record of the live session (game, channel, presenter, mode, device and
 * camera flags, orientation, the current activity and the beauty panel objects) behind the single
 * instance from getInstance(). Callers set values as the session changes and read them back.
 * Setters neither validate nor notify anyone, and nothing is synchronized, so a reader sees only
 * what was last set. Several getters (getCurrentGameId, getLiveMode, getKeyPrefix, getKeyFlag,
 * isContrastDisabled, shouldBlockDialog) are other readings of the same fields. getUserId and
 * isTestEnv fall back to the login and environment APIs.
 */
package app.device;

import android.app.Activity;
import android.content.res.Configuration;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mtp.api.MTPApi;

/**
 * The state of the current live session that the beauty, magic and sticker panels read: the host sets it as the
 * session changes, the panels read it back.
 */
public class AppConfig {

    /**
     * Created when the class loads, so getInstance() never returns null and every caller shares
     * these fields.
     */
    private static final AppConfig sInstance = new AppConfig();

    /**
     * Zero means unset for these ids; ActivityStateChecker.isLiving treats a presenterUid of 0 or
     * less as not living.
     */
    private long gameId, channelId, channelType, presenterUid, uid, presenterId, deviceId, gestureType;
    /**
     * mode and state read 0 until set, which ActivityStateChecker.isActive and check count as
     * idle.
     */
    private int themeColor, progressColor, mode, state;
    /**
     * Start as "" rather than null, but the setters accept null.
     */
    private String gameName = "", modeName = "";
    /**
     * frontCamera starts true; every other flag here starts false.
     */
    private boolean magicsStyle, magicsApp, magicsTabEnabled, living, recording, hd, virtualDevice,
            highDefinitionDevice, frontCamera = true, mirrored, contrastHidden;
    private boolean liveStarting;
    /**
     * Boxed so that null can mean never set; isLandscape then falls back to the resource
     * configuration.
     */
    private Boolean landscape;
    /**
     * A finished or destroyed activity stays here until replaced, so ActivityStateChecker.isAlive
     * tells whether it can still be used.
     */
    private Activity currentActivity;
    /**
     * Untyped holders: readers must cast back to whatever type the setter stored.
     */
    private Object beautyPanelBean, beautyPanel, beautyPanelConfig;

    public static AppConfig getInstance() {
        return sInstance;
    }

    public long getGameId() { return gameId; }
    public void setGameId(long gameId) { this.gameId = gameId; }
    public long getChannelId() { return channelId; }
    public void setChannelId(long channelId) { this.channelId = channelId; }
    public long getChannelType() { return channelType; }
    public void setChannelType(long channelType) { this.channelType = channelType; }
    public long getPresenterUid() { return presenterUid; }
    public void setPresenterUid(long presenterUid) { this.presenterUid = presenterUid; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getPresenterId() { return presenterId; }
    public void setPresenterId(long presenterId) { this.presenterId = presenterId; }
    public long getDeviceId() { return deviceId; }
    public void setDeviceId(long deviceId) { this.deviceId = deviceId; }
    public long getGestureType() { return gestureType; }
    public void setGestureType(long gestureType) { this.gestureType = gestureType; }
    public int getThemeColor() { return themeColor; }
    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }
    public int getProgressColor() { return progressColor; }
    public void setProgressColor(int progressColor) { this.progressColor = progressColor; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getModeName() { return modeName; }
    public void setModeName(String modeName) { this.modeName = modeName; }
    public boolean isMagicsStyle() { return magicsStyle; }
    public void setMagicsStyle(boolean magicsStyle) { this.magicsStyle = magicsStyle; }
    public boolean isMagicsApp() { return magicsApp; }
    public void setMagicsApp(boolean magicsApp) { this.magicsApp = magicsApp; }
    public boolean isMagicsTabEnabled() { return magicsTabEnabled; }
    public void setMagicsTabEnabled(boolean enabled) { this.magicsTabEnabled = enabled; }
    /**
     * living is what shouldBlockDialog returns, and ActivityStateChecker.isLiving combines it with
     * a positive presenterUid.
     */
    public boolean isLiving() { return living; }
    public void setLiving(boolean living) { this.living = living; }
    public boolean isRecording() { return recording; }
    public void setRecording(boolean recording) { this.recording = recording; }
    public boolean isHd() { return hd; }
    public void setHd(boolean hd) { this.hd = hd; }
    public boolean isVirtualDevice() { return virtualDevice; }
    public void setVirtualDevice(boolean virtualDevice) { this.virtualDevice = virtualDevice; }
    public boolean isHighDefinitionDevice() { return highDefinitionDevice; }
    public void setHighDefinitionDevice(boolean hd) { this.highDefinitionDevice = hd; }
    public boolean isFrontCamera() { return frontCamera; }
    public void setFrontCamera(boolean frontCamera) { this.frontCamera = frontCamera; }
    public boolean isMirrored() { return mirrored; }
    public void setMirrored(boolean mirrored) { this.mirrored = mirrored; }
    public boolean isContrastHidden() { return contrastHidden; }
    public void setContrastHidden(boolean contrastHidden) { this.contrastHidden = contrastHidden; }

    /** The orientation the host set, else the one the app's resources are in. */
    public boolean isLandscape() {
        // Once setLandscape has run, its value wins even after the device rotates, and nothing
        // resets it to null.
        if (landscape != null) {
            return landscape;
        }
        // With no global context this gives false, that is portrait.
        return ArkValue.gContext != null && ArkValue.gContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public Activity getCurrentActivity() { return currentActivity; }
    public void setCurrentActivity(Activity activity) { this.currentActivity = activity; }
    public Object getBeautyPanelBean() { return beautyPanelBean; }
    public void setBeautyPanelBean(Object bean) { this.beautyPanelBean = bean; }
    public Object getBeautyPanel() { return beautyPanel; }
    public void setBeautyPanel(Object beautyPanel) { this.beautyPanel = beautyPanel; }
    public Object getBeautyPanelConfig() { return beautyPanelConfig; }
    public void setBeautyPanelConfig(Object config) { this.beautyPanelConfig = config; }

    /** The game of the current live (the beauty caches are kept per game). */
    public long getCurrentGameId() { return gameId; }
    /** The live mode, as the beauty report reads it. */
    public int getLiveMode() { return mode; }
    /** The uid the host set, else the logged-in user's. */
    public long getUserId() { return uid != 0 ? uid : LoginApi.getUid(); }
    /**
     * Asks the MTP environment on every call instead of caching the answer.
     */
    public boolean isTestEnv() { return MTPApi.ENVVAR.isTestEnv(); }
    /** The beauty keys are kept per channel type. */
    public long getKeyPrefix() { return channelType; }
    /** The flag of the oldest beauty keys: HD or not. */
    public boolean getKeyFlag() { return hd; }
    /**
     * Another reading of contrastHidden: setContrastHidden(true) makes both this and
     * isContrastHidden true.
     */
    public boolean isContrastDisabled() { return contrastHidden; }
    /**
     * Kept apart from living: setLiving does not touch it, so each flag must be cleared on its
     * own.
     */
    public boolean isLiveStarting() { return liveStarting; }
    public void setLiveStarting(boolean liveStarting) { this.liveStarting = liveStarting; }
    /** No beauty pop-up while the live is on. */
    public boolean shouldBlockDialog() { return living; }
}
