/*
 * Adapts the BKRenderWrapper library to the IBKRenderWrapper interface used by the beauty feature.
 * initBKBeauty builds a wrapper with its own render engine and media manager and, when
 * config.isOpenDefaultEffect is set, a fixed set of nodes in the "default" group. Later calls tune
 * those nodes, swap the current filter and makeup nodes for ones found in widget packages, and
 * manage the sticker, gesture, music and FaceU groups. requestRender pushes one input texture per
 * frame through the engine and returns its output. The config object is shared state that several
 * methods write back into, and stopBKBeauty drops the wrapper, engine and effect references, so
 * initBKBeauty must run again before effects work.
 */
package app.beauty;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKBodyWarpEffect;
import com.dallevex.torritix.HBKCallback1;
import com.dallevex.torritix.HBKColorFilterAdjustEffect;
import com.dallevex.torritix.HBKCommon;
import com.dallevex.torritix.HBKCommonFilterEffect;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKFaceBeautifyWrapEffect;
import com.dallevex.torritix.HBKFaceBeautifyWrapEffect.HBKFaceBeautifyEffect;
import com.dallevex.torritix.HBKFaceBlendingEffect;
import com.dallevex.torritix.HBKFaceStickerWrapper;
import com.dallevex.torritix.HBKFaceWarpEffect;
import com.dallevex.torritix.HBKFaceWarpEffect.HBKFaceWarpType;
import com.dallevex.torritix.HBKMakeupEffect;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.torritix.HBKSceneAREffect;
import com.dallevex.torritix.HBKSkinGrindRenderEffect;
import com.dallevex.torritix.HBKSkinGrindRenderEffect.HBKSkinGrindRenderType;
import com.dallevex.torritix.HBKSkinWhiteWrapEffect;
import com.dallevex.torritix.HBKSkinWhiteWrapEffect.HBKSkinWhiteRenderType;
import com.dallevex.torritix.HNode;
import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.common.imagecollect.BeautyInfoProvider;
import com.dallevex.mint.filter.api.beatuty.TorriTixListener;
import com.dallevex.mint.filter.api.beatuty.IBKLuaRenderLite;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;
import com.duowan.live.bean.LiveBeautyMakeups;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyNewConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;
import com.dallevex.mint.filter.beauty.HBKEffectLevel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.AppEnvironment;
import app.beauty.feature.EffectFeatureDetector;
import beauty.game.GameControlImpl;
import log.MintLogFacade;
import util2.FileUtils2;
import json.JsonUtils;
import util2.ScreenUtils;

public class BKRenderWrapperImpl implements IBKRenderWrapper {

    /**
     * Owned here: created in initBKBeauty, then handed to the wrapper, to each MediaManagerImpl
     * and to the Lua render. requestRender feeds it the input texture, and stopBKBeauty releases
     * it after the wrapper is uninitialised.
     */
    private HBKOpenglesRenderEngine renderEngine;
    /**
     * Null before initBKBeauty and after stopBKBeauty. Most methods check it and return early,
     * which turns calls made outside that window into logged no-ops.
     */
    private BKRenderWrapper renderWrapper;
    /**
     * Stored by reference, not copied. setMirror, switchNewOldVersion and setBeautyAlgorithm write
     * back into it, and initBKBeauty fills in beautyNewConfig when it is null.
     */
    private BeautyFilterConfig config;

    private HBKSkinWhiteWrapEffect skinWhiteEffect;        //美白
    private HBKSkinGrindRenderEffect skinGrindEffect;      //磨皮
    private HBKFaceWarpEffect faceWarpEffect;              //脸型调整
    private HBKFaceBeautifyWrapEffect faceBeautifyEffect;  //脸部美化（去法令纹)
    /**
     * Points at defaultMakeupEffect unless setIxnoVan found a makeup node in a widget package.
     * setSingleBeautyMakeupValue and setBeautyMakeupEffect act on whatever this field holds.
     */
    private HBKMakeupEffect makeupEffect;                  //美妆
    private HBKMakeupEffect defaultMakeupEffect;           //美妆 默认
    private HBKBodyWarpEffect bodyWarpEffect;              //身体调整

    /**
     * Starts as defaultFilterEffect and is redirected by setIxnoVan to a widget's filter node when
     * one is found. Strength and path changes go to this field, so they can land on a widget node.
     */
    private HBKCommonFilterEffect currentFilterEffect;     //当前使用的commonFilter
    private HBKCommonFilterEffect defaultFilterEffect;     //默认commonFilter

    /**
     * Created lazily by applyBeautyConfig, and only in old mode with enableColorEffect set.
     */
    private HBKColorFilterAdjustEffect colorFilterEffect; //纯算法颜色调整滤镜
    /**
     * Created on the first non-empty loadSticker. An empty path destroys it rather than resetting
     * it, so the next sticker builds a new node.
     */
    private HBKCustomCollectionEffect stickerEffect;

    private IBKLuaRenderLite luaRender;

    /**
     * Last non-zero key reported by setHandGestureInfo, and 0 until one is reported. setAiGesture
     * applies a newly registered path at once only when its key equals this value.
     */
    private int gestureKey = 0;
    /**
     * Gesture key to effect path. Created lazily on the first registration and emptied when
     * setAiGesture gets an empty path or key 0. stopBKBeauty leaves it as it is.
     */
    private SparseArray<String> gestureEffects;

    private HBKFaceStickerWrapper musicStickerEffect;  // 空气音效
    /**
     * Slot index to sticker wrapper, filled by createFaceUStickers with indices 0 to faceUSize-1.
     * setAiFaceUEffect ignores positions that are not present.
     */
    private SparseArray<HBKFaceStickerWrapper> faceUStickers = new SparseArray<>();;

    /**
     * Held weakly and kept across restarts so each new MediaManagerImpl, built in initBKBeauty or
     * updateBKBeauty, can be given the same instance. If it has been collected, get() yields null.
     */
    private WeakReference<IQuadeNia> quadeNiaRef;

    private MediaManagerImpl mediaManager;

    /**
     * Cleared by stopBKBeauty right after onStopTorriTix, so no callbacks reach the caller until
     * setListener is called again.
     */
    private TorriTixListener listener;

    /**
     * Cached after the first call. requestRender checks this cache to decide whether to fire
     * onGameFrameCall, so game frames are reported only once a caller has asked for the control.
     */
    @Override
    public GameControlImpl getGameControl() {
        // Created with the wrapper current at that moment. initBKBeauty drops it whenever it
        // creates a new wrapper.
        if (gameControl == null) {
            gameControl = new GameControlImpl(renderWrapper);
        }
        return gameControl;
    }

    /**
     * Null until getGameControl first runs, and reset to null by initBKBeauty when it builds a new
     * wrapper.
     */
    private GameControlImpl gameControl;

    /**
     * Remembers initBKBeauty's register flag so stopBKBeauty removes the "default_beauty" entry
     * from BKInstanceMgr only when it asks to have been added.
     */
    private boolean registerDefault;

    @Override
    public void doGameTouch(int action, float x, float y, int pointerId) {
        // Both are needed: the wrapper receives the touch and config supplies the output width and
        // height passed to EffectHelper.dispatchTouch along with the raw coordinates.
        if (renderWrapper == null || config == null) {
            MintLogFacade.logError(TAG, "RenderWrapper==null or Config==null");
            return;
        }

        EffectHelper.dispatchTouch(renderWrapper, config.outWidth, config.outHeight, action, x, y, pointerId);
    }

    @Override
    public void endRemoteInvocationServer(int serverID) {
        if (renderWrapper == null) {
            MintLogFacade.logError(TAG, "endRemoteInvocationServer, mBKRenderWrapper == null");
            return;
        }
        renderWrapper.endRemoteInvocationServer(serverID);
    }

    @Override
    public int startRemoteInvocationServer(int serverID) {
        // Returns 0 without a wrapper; otherwise the wrapper's own result for this server id is
        // returned as is.
        if (renderWrapper == null) {
            MintLogFacade.logError(TAG, "startRemoteInvocationServer, mBKRenderWrapper == null");
            return 0;
        }
        return renderWrapper.startRemoteInvocationServer(serverID);
    }

    /**
     * Read-only view exposed by getBeautyInfoProvider. The face and skin getters read the live
     * node each time, so they reflect the latest setting, and return an empty string while the
     * node is null (before init, with default effects off, or after stop). The filter getters read
     * cached fields instead.
     */
    private BeautyInfoProvider beautyInfoProvider = new BeautyInfoProvider() {
        @Override
        public String getForeHeadValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeForeHead)) : "";
        }

        @Override
        public String getFilterValue() {
            // Reads the cached strength, not the node: 0 until a filter is set, and it keeps its
            // last value after stopBKBeauty.
            return String.valueOf(mCurrentFilterValue);
        }

        @Override
        public String getScaleChinValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeScaleChin)) : "";
        }

        @Override
        public String getEyeRotationValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeRotation)) : "";
        }

        @Override
        public boolean isNewBeautyMode() {
            // Reads config directly, so it needs initBKBeauty or updateBKBeauty to have stored a
            // config first.
            return config.isNewBeautyMode;
        }

        @Override
        public String getSdkVersionName() {
            return renderWrapper != null ? String.valueOf(renderWrapper.getSDKVersionName()) : "";
        }

        @Override
        public String getCutFaceValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeCutFace)) : "";
        }

        @Override
        public String getEyeDistanceValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeDistance)) : "";
        }

        @Override
        public String getElongateNoseValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeElongateNose)) : "";
        }

        @Override
        public String getFilterId() {
            // Empty until setCurrentFilterBean accepts a bean with a non-empty path; setIxnoVan
            // never changes it.
            return mCurrentFilterBean != null ? mCurrentFilterBean.getId() : "";
        }

        @Override
        public String getMouthShapeValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMouthShape)) : "";
        }

        @Override
        public String getSmallFaceValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeSmallFace)) : "";
        }

        @Override
        public String getThinNoseValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeThinNose)) : "";
        }

        @Override
        public JSONObject getBeautyNewConfig() {
            // Round-trips beautyNewConfig through JsonUtils into a new JSONObject. Returns null
            // when config has no beautyNewConfig or when serialising or parsing throws.
            JSONObject result = null;
            try {
                if (null != config.beautyNewConfig) {
                    result = new JSONObject(JsonUtils.toJson(config.beautyNewConfig));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public String getThinFaceValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeThinFace)) : "";
        }

        @Override
        public String getEnlargeEyesValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEnlargeEyes)) : "";
        }

        @Override
        public String getBrightEyeValue() {
            return faceWarpEffect != null ?
                    String.valueOf(faceWarpEffect.getEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeBrightEye)) : "";
        }

        @Override
        public String getWhitenessValue() {
            return skinWhiteEffect != null ?
                    String.valueOf(skinWhiteEffect.getWhitenessIntensity()) : "";
        }

        @Override
        public String getSkinGrindValue() {
            return skinGrindEffect != null ?
                    String.valueOf(skinGrindEffect.getOpacityValue()) : "";
        }
    };

    @Override
    public BeautyInfoProvider getBeautyInfoProvider() {
        return beautyInfoProvider;
    }

    @Override
    public void setAiFaceUEffect(final String effectPath, final int pos) {
        MintLogFacade.info(TAG, "effectPath=" + effectPath + ",pos=" + pos);

        if (faceUStickers == null) {
            return;
        }

        // Positions never created by createFaceUStickers, and every position after stopBKBeauty
        // clears the array, end here without loading anything.
        final HBKFaceStickerWrapper hbkFaceStickerWrapper = faceUStickers.get(pos);
        if (hbkFaceStickerWrapper == null) {
            return;
        }

        if (null != renderWrapper ) {
            renderWrapper.makeCurrent();
        }

        // Each slot renders at the FACEU level and its package is reloaded on every call, even for
        // the same path.
        hbkFaceStickerWrapper.setRenderGroup(HBKEffectLevel.FACEU.getLevel());
        hbkFaceStickerWrapper.loadEffectConfig(effectPath);
        // The slot index is registered as the listener's name, and the callback parses its path
        // argument back to an int for onFaceUAnimationEnd, so that argument must be numeric.
        hbkFaceStickerWrapper.setAnimationListener(String.valueOf(pos), new HBKCallback1() {
            @Override
            public void hbkcallback(String path, int state) {
                // Only the animation-end state is forwarded, matched by comparing the int state
                // with the enum ordinal.
                if (state==HBKCommon.HBKSceneAnimationState.HBKAnimEnd.ordinal()) {
                    if (listener != null) {
                        listener.onFaceUAnimationEnd(Integer.parseInt(path));
                    }
                }
            }
        });
    }


    /**
     * Registers or removes the effect path for one gesture key. A registered path is applied at
     * once only when its key is the gesture already detected; other keys wait in the map for
     * setHandGestureInfo. Removing a key clears the "gesture_detect" group only once the map is
     * empty, so a removed key's effect already on screen stays until the next setHandGestureInfo
     * call.
     */
    @Override
    public void setAiGesture(int gestureKey, String effectPath, boolean isClear) {
        if (this.renderWrapper == null) {
            return;
        }
        renderWrapper.makeCurrent();

        // Key 0 is handled like an empty path: the whole group and every stored path are cleared.
        // This matches setHandGestureInfo, which ignores key 0.
        if (TextUtils.isEmpty(effectPath) || (gestureKey==0)) {
            MintLogFacade.info(TAG, "setAiGesture effectPath is null");

            this.renderWrapper.clearEffectGroup("gesture_detect");
            if (gestureEffects !=null) {
                gestureEffects.clear();
            }

            return;
        }
        if(gestureEffects ==null){
            gestureEffects =new SparseArray<>();
        }
        if(!isClear){
            // The group is cleared before applying, so the effect for the detected key is replaced
            // rather than added to the one already showing.
            if(gestureKey==this.gestureKey){
                this.renderWrapper.clearEffectGroup("gesture_detect");
                List<String> resultEffectTargets = this.renderWrapper.applyEffect(effectPath, "gesture_detect", HBKEffectLevel.GestureCustom.getLevel());
                // A null or empty target list is only logged; the path is still stored below.
                if(resultEffectTargets == null || resultEffectTargets.size() <= 0){
                    MintLogFacade.logError(TAG, "setAiGesture effect is 0");
                }
            }
            gestureEffects.put(gestureKey,effectPath);
        }else{
            gestureEffects.remove(gestureKey);
            if(gestureEffects.size()==0){
                this.renderWrapper.clearEffectGroup("gesture_detect");
            }
        }

        MintLogFacade.infoArgs(TAG, "setAiGesture effectPath : %s,isClear: %b，gestureKey：%s", effectPath, isClear,gestureKey);
    }


    /**
     * Called with the gesture detected now. The group is swapped only when the key changes, so
     * repeated reports do not reload the effect. Example with a path registered for 3 only:
     * reports 3, 3, 5 apply 3's effect once, then clear the group on 5. Key 0 returns before
     * gestureKey is updated, so 3, 0, 3 also applies it once.
     */
    @Override
    public void setHandGestureInfo(int currentDetectGestureKey) {
        if (this.renderWrapper == null) {
            return;
        }

        if(currentDetectGestureKey==0){
            return;
        }

        renderWrapper.makeCurrent();
        // A null map, from no registration so far, counts the same as a key with no path.
        String effectPath =gestureEffects!=null?gestureEffects.get(currentDetectGestureKey):null;
        if(!TextUtils.isEmpty(effectPath)){
            if (this.gestureKey != currentDetectGestureKey) {
                this.renderWrapper.clearEffectGroup("gesture_detect");

                List<String> resultEffectTargets = this.renderWrapper.applyEffect(effectPath, "gesture_detect", HBKEffectLevel.GestureCustom.getLevel());
                if(resultEffectTargets == null || resultEffectTargets.size() <= 0){
                    MintLogFacade.logError(TAG, "setHandGestureInfo effect is 0");
                }
            }
        }else{
            this.renderWrapper.clearEffectGroup("gesture_detect");
        }
        // Updated even when no path exists, so a later report of a registered key is seen as a
        // change and applied.
        this.gestureKey=currentDetectGestureKey;

    }

    /**
     * Reuses one sticker wrapper in "ai_music_group". Each later call resets it first, and it is
     * activated and loaded only for a non-empty path, so an empty path leaves it reset.
     */
    @Override
    public void setAiMusicEffect(String path) {
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "setAiMusicEffect, mBKRenderWrapper == null");
            return;
        }

        renderWrapper.makeCurrent();

        if (musicStickerEffect == null) {
            musicStickerEffect = this.renderWrapper.createFaceStickerWrapperWithGroupName("ai_music_group");
        } else {
            musicStickerEffect.reset();
        }
        if (!TextUtils.isEmpty(path)) {
            musicStickerEffect.activate();
            musicStickerEffect.setRenderGroup(HBKEffectLevel.AtmosphereSound.getLevel());
            musicStickerEffect.loadEffectConfig(path);
        }
    }

    /**
     * May be called before initBKBeauty. The weak reference is then picked up when the media
     * manager is built there or in updateBKBeauty.
     */
    @Override
    public void setQuadeNia(IQuadeNia quadeNia) {
        quadeNiaRef = new WeakReference<>(quadeNia);
        if (mediaManager != null) {
            mediaManager.setQuadeNia(quadeNia);
        }
    }

    @Override
    public void setListener(TorriTixListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over the wrapper and engine current at call time. A restart creates a new pair, which
     * the Lua render receives only if this is called again.
     */
    @Override
    public void setBKLuaRenderLite(IBKLuaRenderLite iBKLuaRender) {
        luaRender = iBKLuaRender;
        luaRender.shareRenderEngine(renderWrapper, renderEngine);
        MintLogFacade.info(TAG, "setBKLuaRenderLite");
    }

    /**
     * Strength last stored by setCurrentFilterBean or setCurrentFilterValue. switchFilter with
     * reapply set loads it again along with the cached bean's path.
     */
    private float mCurrentFilterValue = 0;
    /**
     * Last filter bean that had a non-empty file path. It is not changed by setIxnoVan.
     */
    private BeautyFilterConfigBean mCurrentFilterBean = null;//有效值

    private boolean ready = false;

    @Override
    public void initBKBeauty(Context context, BeautyFilterConfig config, boolean register) {
        // Stored even when a wrapper already exists. A second call without stopBKBeauty only
        // replaces the config and register flag and creates nothing.
        this.config = config;
        this.registerDefault = register;
        if (this.renderWrapper == null) {
            MintLogFacade.infoArgs(TAG, "BKRenderWrapperImpl initBKBeauty w:%d, h:%d, openDefaultEffect:%b",
                    config.outWidth, config.outHeight, config.isOpenDefaultEffect);
            this.renderWrapper = new BKRenderWrapper(AppEnvironment.getInstance().getApplication());
            // A cached game control would be bound to an older wrapper, so it is dropped and the
            // next getGameControl builds one on this wrapper.
            gameControl = null;
            if (registerDefault) {
                BKInstanceMgr.getInstance().addWrapper("default_beauty", renderWrapper);
            }
            this.renderEngine = new HBKOpenglesRenderEngine();
            this.renderWrapper.setRenderEngine(this.renderEngine);
            if (AppEnvironment.getInstance().isTestMode()) {
                this.renderWrapper.setProfilerEnable(true);
            }
            this.renderWrapper.setTextureSize(config.outWidth, config.outHeight);
            this.renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);
            // A fresh media manager for each wrapper, given the weakly held instance if one is
            // still reachable.
            mediaManager = new MediaManagerImpl(renderEngine);
            MintLogFacade.info(TAG, "initBKBeauty setQuadeNia:" + quadeNiaRef);
            if (quadeNiaRef != null) {
                mediaManager.setQuadeNia(quadeNiaRef.get());
            }
            renderWrapper.setMediaManager(mediaManager);

            // Without this flag the wrapper renders with no default nodes. switchBeauty,
            // switchNewOldVersion and setIxnoVan then return early, and the face and skin setters
            // find null nodes.
            if (config.isOpenDefaultEffect) {
                this.skinWhiteEffect = this.renderWrapper.createSkinWhiteWrapEffectWithGroupName("default");
                this.skinGrindEffect = this.renderWrapper.createSkinGrindRenderEffectWithGroupName("default");
                this.faceWarpEffect = this.renderWrapper.createFaceWarpEffectWithGroupName("default");
                if (AppEnvironment.getInstance().isTestMode()) {
                    this.faceWarpEffect.setShowLandmarks(config.showFacePoint);
                }
                this.faceBeautifyEffect = this.renderWrapper.createFaceBeautifyWrapEffectWithGroupName("default");

                this.defaultFilterEffect = this.renderWrapper.createCommonFilterEffectWithGroupName("default");
                // Both current fields start as the default nodes; setIxnoVan may later point them
                // at nodes found in a widget.
                this.currentFilterEffect = this.defaultFilterEffect;

                this.defaultMakeupEffect = this.renderWrapper.createMakeupEffectWithGroupName("default");
                this.makeupEffect = this.defaultMakeupEffect;

                this.bodyWarpEffect = this.renderWrapper.createBodyWarpEffectWithGroupName("default");

                // FaceU slots are created only in this branch, so with default effects off
                // setAiFaceUEffect finds no slots.
                createFaceUStickers();

                this.skinGrindEffect.setSegmentType(6);

                // Each node gets its fixed level from HBKEffectLevel. The current filter and
                // makeup fields still hold the default nodes here, so the paired calls set the
                // same level on the same object twice.
                this.skinWhiteEffect.setRenderGroup(HBKEffectLevel.SkinWhite.getLevel());
                this.skinGrindEffect.setRenderGroup(HBKEffectLevel.SkinGrind.getLevel());
                this.faceWarpEffect.setRenderGroup(HBKEffectLevel.FacialWarp.getLevel());
                this.faceBeautifyEffect.setRenderGroup(HBKEffectLevel.FaceBeautify.getLevel());
                this.bodyWarpEffect.setRenderGroup(HBKEffectLevel.BodyWarp.getLevel());
                this.defaultFilterEffect.setRenderGroup(HBKEffectLevel.CommonFilter.getLevel());
                this.currentFilterEffect.setRenderGroup(HBKEffectLevel.CommonFilter.getLevel());
                this.defaultMakeupEffect.setRenderGroup(HBKEffectLevel.Makeup.getLevel());
                this.makeupEffect.setRenderGroup(HBKEffectLevel.Makeup.getLevel());

                // switchNewOldVersion reads beautyNewConfig through applyBeautyConfig, so a
                // default instance is put in place first.
                if (config.beautyNewConfig == null) {
                    config.beautyNewConfig = new BeautyNewConfig();
                }
                // Applies the starting mode: it activates or resets the face beautify node and
                // loads the skin and face warp settings for that mode.
                switchNewOldVersion(config.isNewBeautyMode);

                // Fits a rectangle with the screen's aspect ratio inside the output size and
                // centres it. Example: output 720x1280 and screen 1080x2400 give scales 0.667 and
                // 0.533. The smaller, 0.533, yields 576x1280, so x = (720 - 576) / 2 = 72 and y =
                // 0.
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                // Skipped when either screen dimension is not positive, which also keeps both
                // divisions defined.
                if (screenWidth > 0 && screenHeight> 0) {
                    float scale1 = (float) config.outWidth / (float) screenWidth;
                    float scale2 = (float) config.outHeight / (float) screenHeight;
                    float scale = scale1 < scale2 ? scale1 : scale2;
                    Point screenSize = new Point((int) (screenWidth * scale), (int) (screenHeight * scale));
                    int x = (config.outWidth - screenSize.x) / 2;
                    int y = (config.outHeight - screenSize.y) / 2;
                    renderWrapper.setDisPlayRect(x, y, screenSize.x, screenSize.y);
                    MintLogFacade.infoArgs(TAG, "setDisPlayRect %d, %d, %d, %d", x, y, screenSize.x, screenSize.y);
                }
                // Pushes the config's mirror flag into the new wrapper's sticker transform.
                setMirror(this.config.isMirror);
            }
        }
    }

    @Override
    public void setMirror(boolean isMirror) {
        // Stored in config even without a wrapper, so the next initBKBeauty applies it. config
        // must already be set.
        this.config.isMirror = isMirror;
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "setMirror, mBKRenderWrapper == null");
            return;
        }
        // The transform is a 4x4 matrix written as 16 comma-separated values. The mirrored string
        // differs from identity only in its first value, -1, which scales x by -1.
        if (isMirror) {
            this.renderWrapper.setStickerTransform("-1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1");
        } else {
            this.renderWrapper.setStickerTransform("1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1");
        }
    }

    @Override
    public int requestRender(int inputTextureId) {
        // With no wrapper the input id is returned unchanged, so frames pass through untouched
        // before init and after stop.
        int outputTextureId = inputTextureId;
        if (renderWrapper != null) {
            renderEngine.setInputTextureName(inputTextureId);
            this.renderWrapper.requestRender();
            // Fired after the render, only when a listener is set and getGameControl has built a
            // control that has a game loaded.
            if (listener!=null) {
                if (gameControl != null && gameControl.hasLoadGame()) {
                    listener.onGameFrameCall();
                }
            }
            outputTextureId = renderEngine.getOutputTextureName();
        }

        return outputTextureId;
    }

    /**
     * Builds config.faceUSize slots; a size of 0 or less builds none. Each sticker wrapper is
     * placed inside a custom collection with the same group name, "ai_faceu_group" plus the index,
     * and the collection carries the FACEU level. Clearing first drops wrappers belonging to an
     * earlier render wrapper.
     */
    private void createFaceUStickers() {
        faceUStickers.clear();
        for (int i = 0; i < config.faceUSize; i++) {
            HBKFaceStickerWrapper hbkFaceStickerWrapper = this.renderWrapper.createFaceStickerWrapperWithGroupName("ai_faceu_group"+i);
            HBKCustomCollectionEffect hbkCustomCollectionEffect = this.renderWrapper.createCustomCollectionEffectWithGroupName("ai_faceu_group"+i);
            hbkCustomCollectionEffect.setRenderGroup(HBKEffectLevel.FACEU.getLevel());
            hbkCustomCollectionEffect.addEffect(hbkFaceStickerWrapper);
            faceUStickers.put(i, hbkFaceStickerWrapper);
        }
    }

    @Override
    public void updateBKBeauty(Context context, BeautyFilterConfig config) {
        // The config is replaced even when there is no wrapper. Without one nothing else happens,
        // and a later initBKBeauty uses its own argument instead.
        this.config = config;
        if (this.renderWrapper == null) {
            return;
        }
        if (AppEnvironment.getInstance().isTestMode()) {
            this.renderWrapper.setProfilerEnable(true);
        }
        // Only size, input transform and media manager are refreshed. Effect nodes are neither
        // rebuilt nor reconfigured, even if the new config changes the mode or default-effect
        // flags.
        this.renderWrapper.setTextureSize(config.outWidth, config.outHeight);

        this.renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);
        // Replaces the media manager on each update; this object keeps no reference to the
        // previous one.
        mediaManager = new MediaManagerImpl(renderEngine);
        MintLogFacade.info(TAG, "initBKBeauty setQuadeNia:" + quadeNiaRef);
        if (quadeNiaRef != null) {
            mediaManager.setQuadeNia(quadeNiaRef.get());
        }
        renderWrapper.setMediaManager(mediaManager);
    }

    /**
     * Uninitialises the wrapper before releasing the engine, then nulls each effect reference so
     * later calls hit their null checks instead of reaching released nodes. gestureEffects,
     * gestureKey, the cached filter bean and value, gameControl and quadeNiaRef are left in place.
     */
    @Override
    public void stopBKBeauty() {
        MintLogFacade.info(TAG, "BKRenderWrapperImpl stopBKBeauty");
        if (this.renderWrapper != null) {
            this.renderWrapper.uninit();
            this.renderWrapper = null;
            if (registerDefault) {
                BKInstanceMgr.getInstance().removeWrapperByIdentity("default_beauty");
            }
        }
        if (this.renderEngine != null) {
            this.renderEngine.release();
            this.renderEngine = null;
        }
        skinWhiteEffect = null;
        skinGrindEffect = null;
        faceWarpEffect = null;
        faceBeautifyEffect = null;
        makeupEffect = null;
        defaultMakeupEffect = null;
        bodyWarpEffect = null;
        currentFilterEffect = null;
        defaultFilterEffect = null;
        colorFilterEffect = null;
        stickerEffect = null;
        musicStickerEffect = null;
        faceUStickers.clear();
        textStickerEffect = null;
        textStickerPath = null;
        extraWidgetEffect = null;
        faceBlendingEffect = null;
        lastEffectList = null;

        // The listener hears onStopTorriTix once and is then dropped.
        if (listener != null) {
            listener.onStopTorriTix();
        }
        listener = null;
    }

    /**
     * @param isOn 是否开启美颜总开关
     */
    @Override
    public void switchBeauty(boolean isOn) {
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "switchBeauty, mBKRenderWrapper == null");
            return;
        }
        // The nodes toggled below exist only when default effects were opened at init, so this
        // guard keeps null nodes from being called.
        if (!this.config.isOpenDefaultEffect) {
            MintLogFacade.info(TAG, "switchBeauty, isOpenDefaultEffect is false");
            return;
        }
        this.renderWrapper.makeCurrent();
        MintLogFacade.info(TAG, "switchBeauty," + isOn);
        // Skin white, skin grind, face warp and body warp switch together. Face beautify, filter
        // and makeup are left as they are.
        if (isOn) {
            this.skinWhiteEffect.activate();
            skinGrindEffect.activate();
            faceWarpEffect.activate();
            bodyWarpEffect.activate();
        } else {
            this.skinWhiteEffect.reset();
            skinGrindEffect.reset();
            faceWarpEffect.reset();
            bodyWarpEffect.reset();
        }
    }

    /**
     * @param isOn 是否开启脸型调整
     */
    @Override
    public void switchFaceDeform(boolean isOn) {
        // Unlike switchBeauty, this needs no wrapper and does no makeCurrent; it acts only when
        // the face warp node exists.
        if (this.faceWarpEffect == null) {
            return;
        }
        if (isOn) {
            this.faceWarpEffect.activate();
        } else {
            this.faceWarpEffect.reset();
        }
    }

    /**
     * 新/旧版美颜切换
     *
     * @param isNewBeautyMode 是否使用新版美颜
     */
    @Override
    public void switchNewOldVersion(final boolean isNewBeautyMode) {
        if (!this.config.isOpenDefaultEffect) {
            return;
        }
        // Written into the shared config, so the info provider and later setBeautyAlgorithm calls
        // see the new mode.
        this.config.isNewBeautyMode = isNewBeautyMode;
        if (this.config.isNewBeautyMode) {
            faceBeautifyEffect.activate();
        } else {
            faceBeautifyEffect.reset();
        }
        // New mode reads the HD config path and old mode the plain one; applyBeautyConfig loads it
        // only when research is enabled and the file exists.
        String beautyNetworkConfigPath = this.config.isNewBeautyMode ?
                this.config.beautyHdConfigPath : this.config.beautyConfigPath;
        applyBeautyConfig(this.config.beautyNewConfig, this.config.enableBeautyResearch,
                beautyNetworkConfigPath, isNewBeautyMode);
    }

    public BKRenderWrapper getRenderWrapper() {
        return renderWrapper;
    }

    @Override
    public void setFacialAlgorithm(int algorithm) {
        // Returns early with an error log when the wrapper or the face warp node is absent;
        // otherwise the requested algorithm is logged.
        if (renderWrapper == null || faceWarpEffect == null) {
            MintLogFacade.logError(TAG, "setFacialAlgorithm, mBKRenderWrapper||mFaceWarpEffect == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "setFacialAlgorithm, facialAlgorithm=%d", algorithm);
    }

    @Override
    public void setBeautyLogLevel(int logLevel) {
        // Sets a log level on BKLogConfig, separate from this object's wrapper, so it can be
        // called at any time.
        BKLogConfig.setLogLevel(logLevel);
    }

    @Override
    public void loadSticker(final String effectPath, final Map<String, String> customStringParams){
        // An empty path removes the sticker: the "Sticker" event listener is cleared before
        // destroy, and the field is nulled so the next load creates a new node.
        if (TextUtils.isEmpty(effectPath)) {
            if (stickerEffect != null) {
                stickerEffect.setEventListener("Sticker", null);
                stickerEffect.destroy();
            }
            stickerEffect = null;
            return;
        }
        if (renderWrapper != null) {
            renderWrapper.makeCurrent();
        }
        // Created once in group "sticker" at the Sticker level. Each later call loads its path
        // onto the same node.
        if (stickerEffect == null) {
            if (renderWrapper == null) {
                MintLogFacade.logError(TAG, "loadSticker, mBKRenderWrapper == null");
                return;
            }
            stickerEffect = renderWrapper.createCustomCollectionEffectWithGroupName("sticker");
            stickerEffect.setRenderGroup(HBKEffectLevel.Sticker.getLevel());
        }
        stickerEffect.loadEffectConfig(effectPath);
        // Initial string params are applied after loading; a null map skips them.
        if (null != customStringParams) {
            for (String key :customStringParams.keySet()) {
                stickerEffect.setInitialStringParam(key, customStringParams.get(key));
            }
        }
    }

    @Override
    public void updateSticker(Map<String, String> customStringParams) {
        // Runtime attribute changes, distinct from the initial params set in loadSticker. Ignored
        // while no sticker is loaded, but the map must not be null when one is.
        if (null != stickerEffect) {
            for (String key :customStringParams.keySet()) {
                stickerEffect.setCustomStringAttribute(key, customStringParams.get(key));
            }
        }
    }

    /**
     * 切换滤镜
     *
     * @param bl 是否开启滤镜
     * @param reapply 切换滤镜总开关是否需重新设值
     */
    @Override
    public void switchFilter(boolean bl, boolean reapply) {
        if (this.renderWrapper == null || this.currentFilterEffect == null) {
            MintLogFacade.logError(TAG, "switchFilter, mBKRenderWrapper || mCommonFilterEffect == null");
            return;
        }
        MintLogFacade.infoArgs(TAG, "switchFilter, isOn=%b", bl);
        // Turning on reactivates the current node. With reapply set, it also reloads the cached
        // bean's path at the cached strength. Example: after setSingleFilterValue with bean path P
        // and 0.6, switchFilter(true, true) loads P again at 0.6. Turning off resets the node.
        if (bl) {
            this.currentFilterEffect.activate();
            if (mCurrentFilterBean != null && reapply) {
                String filterPath = mCurrentFilterBean.getFilePath();
                if (!TextUtils.isEmpty(filterPath)) {
                    directSetFilter(filterPath, mCurrentFilterValue);
                }
            }
        } else {
            this.currentFilterEffect.reset();
        }
    }

    /**
     * 直接设置滤镜
     *
     * @param effectPath 滤镜资源目录
     * @param intensity 强度
     */
    private void directSetFilter(final String effectPath, final float intensity) {
        // Unlike setCurrentFilterBean, this leaves the cached bean and value unchanged; it only
        // loads the path and strength onto the current node.
        if (this.currentFilterEffect == null) {
            MintLogFacade.logError(TAG, "directSetFilter, mCommonFilterEffect == null");
            return;
        }
        if (this.renderWrapper != null) {
            this.renderWrapper.makeCurrent();
        }

        this.currentFilterEffect.loadEffectConfig(effectPath);
        this.currentFilterEffect.setStrength(intensity);
    }

    /**
     * 设置AI面板上的Widget
     *
     * @param effectPath 资源相对路径
     * @param intensity 强度
     * @param makeupValue 美妆值
     * @param isClear 是否清除上一次的特效
     */
    @Override
    public boolean setIxnoVan(String effectPath, float intensity, float makeupValue,
                                     boolean isClear, int renderLevel) {
        // Returns false only when there is no wrapper or default effects are off; once past these
        // checks the method always returns true, even if the package yields no targets.
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "setIxnoVan, mBKRenderWrapper == null");
            return false;
        }

        if (!this.config.isOpenDefaultEffect) {
            return false;
        }

        MintLogFacade.info(TAG, "setIxnoVan-> path:" + effectPath + ",clearLast:" + isClear + ",renderLevel=" + renderLevel);


        this.renderWrapper.makeCurrent();
        // An empty path clears the widget group and switches back to the default filter and makeup
        // nodes, reactivating both.
        if (TextUtils.isEmpty(effectPath)) {
            this.renderWrapper.clearEffectGroup("ai_widget");
            this.faceBlendingEffect = null;

            MintLogFacade.info(TAG, "switch to default common filter and makeup.");
            //直接使用默认滤镜
            this.defaultFilterEffect.activate();
            this.currentFilterEffect = this.defaultFilterEffect;

            //直接使用默认美妆
            this.defaultMakeupEffect.activate();
            this.makeupEffect = this.defaultMakeupEffect;

            if (this.listener != null) {
                this.listener.onSetIxnoVanSuccess();
            }
            return true;
        }

        // A previous widget with face blending forces a full clear even when isClear is false.
        // Otherwise, without isClear, only the scene AR and custom collection nodes in
        // lastEffectList are reset, and the earlier widget's other nodes stay in the group.
        if (isClear || this.faceBlendingEffect != null) {
            this.renderWrapper.clearEffectGroup("ai_widget");
            this.faceBlendingEffect = null;
        } else {
            // 不清除且上次没有融合特效时, 只重置上次的特效节点
            resetLastEffects(lastEffectList);
        }

        //特效
        lastEffectList = this.renderWrapper.applyEffect(effectPath, "ai_widget", renderLevel);
        // The returned targets are kept for the next call that does not clear; a null or empty
        // result is only logged.
        if (lastEffectList== null || lastEffectList.size() <= 0) {
            MintLogFacade.logError(TAG, "setIxnoVan effect is 0");
        }

        // Each feature check runs on the path first, so a node class is searched for among the
        // applied targets only when the package declares that feature.
        if (EffectFeatureDetector.hasFaceBlending(effectPath)) {
            this.faceBlendingEffect = EffectHelper.findEffect(this.renderWrapper, lastEffectList, HBKFaceBlendingEffect.class);
        } else {
            this.faceBlendingEffect = null;
        }

        //滤镜
        HBKCommonFilterEffect tmpCurrentFilterEffect = null;
        if (EffectFeatureDetector.hasCommonFilter(effectPath)) {
            tmpCurrentFilterEffect = EffectHelper.findEffect(this.renderWrapper, lastEffectList, HBKCommonFilterEffect.class);
        }
        // A widget filter replaces the default, which is reset, takes the CommonFilter level and
        // gets intensity as its strength. mCurrentFilterBean is not changed, so a later
        // switchFilter reapply loads the old bean's path onto this widget node.
        if (tmpCurrentFilterEffect != null) {
            this.defaultFilterEffect.reset();
            this.currentFilterEffect = tmpCurrentFilterEffect;
            this.currentFilterEffect.setRenderGroup(HBKEffectLevel.CommonFilter.getLevel());
            setCurrentFilterValue(intensity);
        } else {
            this.defaultFilterEffect.activate();
            this.currentFilterEffect = this.defaultFilterEffect;
        }

        //美妆
        HBKMakeupEffect tmpMakeupEffect = null;
        if (EffectFeatureDetector.hasMakeup(effectPath)) {
            tmpMakeupEffect = EffectHelper.findEffect(this.renderWrapper, lastEffectList, HBKMakeupEffect.class);
        }
        // A widget makeup node replaces the default, which is reset, and every part listed by
        // LiveBeautyMakeups gets the same makeupValue. Indices outside 0 to 8 fall to
        // setSingleBeautyMakeupValue's default case and are ignored.
        if (tmpMakeupEffect != null) {
            this.defaultMakeupEffect.reset();
            this.makeupEffect = tmpMakeupEffect;
            this.makeupEffect.setRenderGroup(HBKEffectLevel.Makeup.getLevel());

            //AI美妆 强度
            List<Integer> beautyMakeups = LiveBeautyMakeups.getMakeupList();
            for (Integer beautyMakeup : beautyMakeups) {
                this.setSingleBeautyMakeupValue(beautyMakeup, makeupValue);
            }
        } else {
            this.defaultMakeupEffect.activate();
            this.makeupEffect = this.defaultMakeupEffect;
        }
        if (this.listener != null) {
            this.listener.onSetIxnoVanSuccess();
        }
        return true;
    }

    /**
     * 设置附加文字贴纸
     *
     * @param effectPath   资源相对路径
     * @param text         文字
     * @param renderLevel  渲染组
     */
    @Override
    public void setTextSticker(String effectPath, String text, int renderLevel) {
        MintLogFacade.info(TAG, "setTextSticker path=" + effectPath + ",text=" + text + ",renderLevel=" + renderLevel);
        // makeCurrent is skipped without a wrapper, but the empty-path reset below still runs on
        // any node left over.
        if (renderWrapper != null) {
            renderWrapper.makeCurrent();
        }
        // An empty path or null text resets the node and forgets the path, so the next valid call
        // reloads the package even if the path is the same.
        if (TextUtils.isEmpty(effectPath) || text == null) {
            textStickerPath = null;
            if (textStickerEffect != null) {
                textStickerEffect.reset();
            }
            return;
        }
        // The node is created once in "ar_text_sticker" with the renderLevel of that first call.
        // Later renderLevel arguments are not applied.
        if (textStickerEffect == null) {
            if (renderWrapper == null) {
                MintLogFacade.logError(TAG, "setTextSticker, mBKRenderWrapper == null");
                return;
            }
            textStickerEffect = renderWrapper.createCustomCollectionEffectWithGroupName("ar_text_sticker");
            textStickerEffect.setRenderGroup(renderLevel);
        }
        // Reloads only when the path changes, so a call that changes only the text just updates
        // the "textString" attribute.
        if (!effectPath.equals(textStickerPath)) {
            textStickerPath = effectPath;
            textStickerEffect.loadEffectConfig(effectPath);
        }
        textStickerEffect.setCustomStringAttribute("textString", text);
    }

    private String textStickerPath;//记录文字贴纸路径,路径不变时不重新加载
    private HBKCustomCollectionEffect textStickerEffect;
    /**
     * Node in "ai_widget_extra", separate from the "ai_widget" group that setIxnoVan clears. It is
     * created on first use and reset, not destroyed, on an empty path.
     */
    private HBKCustomCollectionEffect extraWidgetEffect;
    /**
     * Set from the last widget whose path declares face blending. While it is non-null, the next
     * setIxnoVan clears the whole widget group.
     */
    public HBKFaceBlendingEffect faceBlendingEffect;

    /**
     * 设置额外的贴纸
     *
     * @param effectPath 资源路径
     * @param renderLevel 渲染组
     */
    @Override
    public void setExtraIxnoVan(String effectPath, int renderLevel) {
        if (renderWrapper != null) {
            renderWrapper.makeCurrent();
        }
        if (TextUtils.isEmpty(effectPath)) {
            if (extraWidgetEffect != null) {
                extraWidgetEffect.reset();
            }
            return;
        }
        // Same create-once pattern as setTextSticker: the level is fixed at creation and an empty
        // path only resets. It keeps no record of the last path, so the package reloads on every
        // call.
        if (extraWidgetEffect == null) {
            if (renderWrapper == null) {
                MintLogFacade.logError(TAG, "setExtraIxnoVan, mBKRenderWrapper == null");
                return;
            }
            extraWidgetEffect = renderWrapper.createCustomCollectionEffectWithGroupName("ai_widget_extra");
            extraWidgetEffect.setRenderGroup(renderLevel);
        }
        extraWidgetEffect.loadEffectConfig(effectPath);
    }

    /**
     * 设置 单项美颜值
     *
     * @param beautyKey 美颜类型
     * @param value 单项美颜算法强度
     */
    @Override
    public void setSingleBeautyValue(BeautyKey beautyKey, float value) {
        // Dispatches on the key's string value to one node and one intensity type. A value the
        // switch does not list does nothing, as does a key whose node is null. No makeCurrent is
        // done here.
        if (renderWrapper == null) {
            MintLogFacade.logError(TAG, "setSingleBeautyValue, mBKRenderWrapper == null");
            return;
        }

        if (beautyKey == null) {
            MintLogFacade.logError(TAG, "setSingleBeautyValue, key == null");
            return;
        }

        android.util.Log.i(TAG, String.format(Locale.US,
                "setSingleBeautyValue, key=%s, value=%.2f", beautyKey, value));
        // Several strings are aliases for one setting: "white" and "skin" both set whiteness;
        // "dermabrasion" and "skin_grind" both set grind opacity; "thin_face" and
        // "thin_face_normal" both set thin face.
        switch (beautyKey.getValue()) {
            case "white":
            case "skin":
                if (skinWhiteEffect != null) {
                    skinWhiteEffect.setWhitenessIntensity(value);
                }
                break;
            case "dermabrasion":
            case "skin_grind":
                if (skinGrindEffect != null) {
                    skinGrindEffect.setOpacityValue(value);
                }
                break;
            case "decree":      // 法令纹
                if (this.faceBeautifyEffect != null) {
                    this.faceBeautifyEffect.setEffectIntensity(HBKFaceBeautifyEffect.HBKFaceBeautifyEffectNasolabialFolds, value);
                }
                break;
            case "black_eye":   // 去黑眼圈
                if (this.faceBeautifyEffect != null) {
                    this.faceBeautifyEffect.setEffectIntensity(HBKFaceBeautifyEffect.HBKFaceBeautifyEffectDarkCircle, value);
                }
                break;
            case "sharpness_intensity_v2":    // 清晰度
                if (this.faceBeautifyEffect != null) {
                    this.faceBeautifyEffect.setEffectIntensity(HBKFaceBeautifyEffect.HBKFaceBeautifyEffectSharpnessLookUp, value);
                }
                break;
            case "lower_jaw_bone":       // 下颌骨美化
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeLowerjawbone, value);
                }
                break;
            // The key "long_nose_v2" drives HBKFaceWarpTypeMoveNose, while "long_nose" below
            // drives HBKFaceWarpTypeElongateNose; the key strings do not follow the type names.
            case "long_nose_v2":         // 鼻翼收缩
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMoveNose, value);
                }
                break;
            case "thin_face":
            case "thin_face_normal":        // 瘦脸
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeThinFace, value);
                }
                break;
            case "thin_nose":        // 瘦鼻
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeThinNose, value);
                }
                break;
            case "long_nose":        // 长鼻
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeElongateNose, value);
                }
                break;
            case "big_eye": // 大眼
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEnlargeEyes, value);
                }
                break;
            case "eye_distance":     // 眼睛距离
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeDistance, value);
                }
                break;
            case "shaved_face":    // 削脸
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeCutFace, value);
                }
                break;
            case "face_chin":    // 下巴
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeScaleChin, value);
                }
                break;
            case "eye_angle":     // 眼睛角度
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeRotation, value);
                }
                break;
            case "bright_eye":   // 亮眼
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeBrightEye, value);
                }
                break;
            case "hair_line":      // 发际线（额头）
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeForeHead, value);
                }
                break;
            case "month_frame":      // 嘴形
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMouthShape, value);
                }
                break;
            case "cheekbone":        // 腮帮
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeCheekbone, value);
                }
                break;
            case "shrinking":       // 移动嘴巴
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMoveMouth, value);
                }
                break;
            case "small_face":       // 脸变小
                if (this.faceWarpEffect != null) {
                    this.faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeSmallFace, value);
                }
                break;
            // The only key routed to the body warp node.
            case "thin_body":        // 全身变瘦
                if (this.bodyWarpEffect != null) {
                    this.bodyWarpEffect.setEffectIntensity(HBKBodyWarpEffect.HBKBodyWarpType.HBKBodyWarpTypeThinBody, value);
                }
                break;
        }
    }

    /**
     * Resets only the scene AR and custom collection nodes from the previous widget. Filter and
     * makeup nodes found in it are left to setIxnoVan. A null list does nothing.
     */
    private void resetLastEffects(List<String> effectTargets){
        if (renderWrapper == null) {
            MintLogFacade.logError(TAG, "resetLastEffects, mBKRenderWrapper == null");
            return;
        }

        // A null list, for example on the first widget, leaves nothing to reset.
        if (effectTargets == null){
            return;
        }

        renderWrapper.makeCurrent();
        EffectHelper.resetNode(renderWrapper, effectTargets, HBKSceneAREffect.class);
        EffectHelper.resetNode(renderWrapper, effectTargets, HBKCustomCollectionEffect.class);
    }

    /**
     * Targets returned by the last applyEffect in setIxnoVan, used to reset them when the next
     * widget is not cleared.
     */
    private List<String> lastEffectList;

    @Override
    public void setSingleFilterValue(BeautyFilterConfigBean beautyFilterConfigBean, float value) {
        // Only the bean's file path matters here; a bean with an empty path is ignored and the
        // cached bean and value stay as they were.
        setCurrentFilterBean(beautyFilterConfigBean, value);
    }

    /**
     * Chooses how a setting is computed and records the key in config, so applyBeautyConfig can
     * re-apply it on mode switches. The key is recorded even when its node is null. Values outside
     * the three handled groups are ignored.
     */
    @Override
    public void setBeautyAlgorithm(BeautyKey key) {
        if (null == key) {
            return;
        }
        if (this.renderWrapper != null) {
            this.renderWrapper.makeCurrent();
        }
        switch (key.getValue()) {
            case "thin_face":
            case "thin_face_normal":
                updateAlgorithmNode(key, faceWarpEffect);
                // Thin face only loads the key's effect path onto the face warp node; an empty
                // path leaves the node's loaded config unchanged.
                this.config.thinFaceTypeKey = key;
                break;
            case "skin":
            case "white":
                if (skinWhiteEffect == null) {
                    MintLogFacade.logError(TAG, "setBeautyAlgorithm, skinWhiteEffect == null");
                } else if (TextUtils.isEmpty(key.getEffectPath())) {
                    skinWhiteEffect.setType(HBKSkinWhiteRenderType.HBKSkinWhiteRenderTypeAlgorithm);
                } else {
                    skinWhiteEffect.setType(HBKSkinWhiteRenderType.HBKSkinWhiteRenderTypeLookUpAdjust);
                }
                updateAlgorithmNode(key, skinWhiteEffect);
                this.config.skinKey = key;
                break;
            case "skin_grind":
            case "dermabrasion":
                if (skinGrindEffect == null) {
                    MintLogFacade.logError(TAG, "setBeautyAlgorithm, skinGrindEffect == null");
                } else if (this.config.isNewBeautyMode) {
                    // New Skin Grind
                    if ("HBKSkinGrindRenderType7".equals(key.getType())){
                        skinGrindEffect.setType(HBKSkinGrindRenderType.HBKSkinGrindRenderType7);
                    } else {
                        skinGrindEffect.setType(HBKSkinGrindRenderType.HBKSkinGrindRenderType3);
                    }
                } else { // Old skin grind
                    skinGrindEffect.setType(HBKSkinGrindRenderType.HBKSkinGrindRenderType1);
                }
                MintLogFacade.info(TAG, "setBeautyAlgorithm old:" + config.isNewBeautyMode + "," + key);
                this.config.dermabrasionKey = key;
                break;
        }
    }

    @Override
    public void setBeautyAlgorithm(List<BeautyKey> keyList, Map<BeautyKey, Float> valueMap) {
        // Keys are applied first, then all values. A null key list skips straight to the values,
        // but the value map must not be null.
        if (null != keyList) {
            for(BeautyKey key : keyList) {
                setBeautyAlgorithm(key);
            }
        }
        setBeautyValueMap(valueMap);
    }

    private void updateAlgorithmNode(BeautyKey key, HNode node) {
        if (null == node) {
            MintLogFacade.info(TAG, "updateAlgorithm, hNode == null");
            return;
        }
        if (key == null) {
            MintLogFacade.info(TAG, "updateAlgorithm,  key == null");
            return;
        }
        MintLogFacade.info(TAG, "updateAlgorithm, BeautyKey:" + key.value()
                + ",effectPath=" + key.getEffectPath());
        // A key without a path leaves whatever config the node loaded before.
        if (TextUtils.isEmpty(key.getEffectPath())) {
            return;
        }
        if (this.renderWrapper != null) {
            this.renderWrapper.makeCurrent();
        }
        node.loadEffectConfig(key.getEffectPath());
    }

    @Override
    public void setBeautyValueMap(Map<BeautyKey, Float> beautyValuesMap) {
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "setBeautyValueMap, mBKRenderWrapper == null");
            return;
        }

        // Entries are applied in the map's iteration order, each through setSingleBeautyValue's
        // null-key check and alias handling.
        for (Map.Entry<BeautyKey, Float> entry : beautyValuesMap.entrySet()) {
            setSingleBeautyValue(entry.getKey(), entry.getValue());
        }
    }

    /***
     * @param key       美妆所在部位，HBKMakeupPart
     * @param intensity 美妆强度
     */
    @Override
    public void setSingleBeautyMakeupValue(int key, float intensity) {
        // Acts on the current makeup node, which may be a widget's rather than the default.
        if (this.makeupEffect == null) {
            MintLogFacade.logError(TAG, "setSingleBeautyMakeupValue, mHBKMakeupEffect == null");
            return;
        }
        Log.i(TAG, String.format(Locale.US,
                "setSingleBeautyMakeupValue, key=%d, value=%.2f", key, intensity));

        // Part indices 0 to 8 map to the HBKMakeupPart constants below; any other index does
        // nothing.
        switch (key) {
            case 0:
                //腮红
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartBlusher, intensity);
                break;
            case 1:
                //眼影
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartEyeShadows, intensity);
                break;
            case 2:
                //眼线
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartEyeLines, intensity);
                break;
            case 3:
                //睫毛
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartEyeLashes, intensity);
                break;
            case 4:
                //修容
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartCons, intensity);
                break;
            case 5:
                //美牙
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartWhitenTeeth, intensity);
                break;
            case 6:
                //口红
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartColorLip, intensity);
                break;
            case 7:
                //阴影纹理
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartShadowTexture, intensity);
                break;
            case 8:
                //美眉
                this.makeupEffect.setIntensity(HBKMakeupEffect.HBKMakeupPart.HBKMakeupPartBrow, intensity);
                break;
            default:
                break;
        }
    }

    @Override
    public void setBeautyMakeupValueMap(Map<Integer, Float> beautyMakeupMap) {
        if (this.renderWrapper == null) {
            MintLogFacade.logError(TAG, "setBeautyMakeupValueMap, mBKRenderWrapper == null");
            return;
        }
        //一个设置一个
        for (Map.Entry<Integer, Float> entry : beautyMakeupMap.entrySet()) {
            setSingleBeautyMakeupValue(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 设置编辑美妆特效或取消美妆特效
     *
     * @param lastMUAId       上一次的美妆ID, 不为空时先重置美妆
     * @param currentMUAId    当前编辑或应用的美妆ID, 为空时视为取消美妆
     * @param intensity       当前应用的美妆的强度
     */
    @Override
    public void setBeautyMakeupEffect(String lastMUAId, String currentMUAId,
                                      float intensity) {
        // Works on the current makeup node, so with a widget makeup active it reloads that node
        // instead of the default.
        if (this.renderWrapper == null || this.makeupEffect == null) {
            return;
        }
        this.renderWrapper.makeCurrent();

        // 美妆反向重置
        if (!TextUtils.isEmpty(lastMUAId)) {
            this.makeupEffect.reset();
        }

        if (!TextUtils.isEmpty(currentMUAId)) {
            this.makeupEffect.activate();
            // The id is passed to loadEffectConfig as an effect path, then the same intensity goes
            // to every part that LiveBeautyMakeups lists.
            this.makeupEffect.loadEffectConfig(currentMUAId);

            //AI美妆 强度
            List<Integer> beautyMakeups = LiveBeautyMakeups.getMakeupList();
            for (Integer beautyMakeup : beautyMakeups) {
                this.setSingleBeautyMakeupValue(beautyMakeup, intensity);

                MintLogFacade.info(TAG, "setBeautyMakeupEffect->setSingleBeautyMakeupValue the id is : "
                        +currentMUAId + ",value=" + intensity);

            }
        } else {
            MintLogFacade.info(TAG, "setBeautyMakeupEffect->reset");
            this.makeupEffect.reset();
        }
    }


    private final static String TAG = "BKRenderWrapperImpl";

    /**
     * 重新刷新美颜资源并重设值
     */
    private void applyBeautyConfig(BeautyNewConfig beautyNewConfig, boolean enableBeautyResearch,
                                   final String beautyNetworkConfigPath, final boolean isHdMode) {
        if (null != this.renderWrapper) {
            this.renderWrapper.makeCurrent();
        }
        // HD mode reloads face warp, skin white and grind from the recorded keys. Null keys make
        // setBeautyAlgorithm return at once.
        if (isHdMode) {
            MintLogFacade.info(TAG, "HD模式 美颜参数更新动态配置");

            // The network config wins only when research is enabled and the file exists; otherwise
            // the recorded thin-face key decides.
            if (enableBeautyResearch && FileUtils2.fileExists(beautyNetworkConfigPath)) {
                faceWarpEffect.loadEffectConfig(beautyNetworkConfigPath);

                MintLogFacade.info(TAG, "hd mode use network config");
            } else {
                setBeautyAlgorithm(config.thinFaceTypeKey);
                MintLogFacade.info(TAG, "hd mode use local config");
            }

            setBeautyAlgorithm(config.skinKey);

            setBeautyAlgorithm(config.dermabrasionKey);
        } else {
            MintLogFacade.info(TAG, "非HD模式 美颜参数更新动态配置");

            if (enableBeautyResearch && FileUtils2.fileExists(beautyNetworkConfigPath)) {
                faceWarpEffect.loadEffectConfig(beautyNetworkConfigPath);

                MintLogFacade.info(TAG, "normal mode use network config");
            } else {
                setBeautyAlgorithm(config.thinFaceTypeKey);
                MintLogFacade.info(TAG, "normal mode use local config");
            }

            // Normal mode ignores the recorded skinKey and dermabrasionKey and forces the
            // algorithm whitening type and grind type 1.
            skinWhiteEffect.setType(HBKSkinWhiteRenderType.HBKSkinWhiteRenderTypeAlgorithm);

            skinGrindEffect.setType(HBKSkinGrindRenderType.HBKSkinGrindRenderType1);

            // Without beautyNewConfig the method stops after the types are set, skipping every
            // shape and colour value.
            if (beautyNewConfig == null) {
                MintLogFacade.logError(TAG, "setConfig, BeautyNewConfig is null");
                return;
            }

            // Each beautyNewConfig field goes straight to its matching face warp type with no
            // scaling. These run after any network config load, so they set these types on top of
            // it.
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeBoneRadius,
                    beautyNewConfig.boneRadius);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeBoneRang,
                    beautyNewConfig.boneRang);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeBoneStrength,
                    beautyNewConfig.boneStrength);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeChinRadius,
                    beautyNewConfig.chinRadius);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeChinRang,
                    beautyNewConfig.chinRang);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeChinStrength,
                    beautyNewConfig.chinStrength);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeLength,
                    beautyNewConfig.eyeLength);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeEyeRadius,
                    beautyNewConfig.eyeRadius);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeFaceRadius,
                    beautyNewConfig.faceRadius);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeFaceRang,
                    beautyNewConfig.faceRang);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeFaceStrength,
                    beautyNewConfig.faceStrength);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeLeftBone,
                    beautyNewConfig.leftBone);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeLeftChin,
                    beautyNewConfig.leftChin);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeLeftFace,
                    beautyNewConfig.leftFace);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeNose,
                    beautyNewConfig.nose);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeRightBone,
                    beautyNewConfig.rightBone);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeRightChin,
                    beautyNewConfig.rightChin);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeRightFace,
                    beautyNewConfig.rightFace);

            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMiddleChinRang,
                    beautyNewConfig.middlechinRang);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMiddleChinStrength,
                    beautyNewConfig.middlechinStrength);
            faceWarpEffect.setEffectIntensity(HBKFaceWarpType.HBKFaceWarpTypeMiddleChinRadius,
                    beautyNewConfig.middlechinRadius);

            //色彩调整
            if (beautyNewConfig.enableColorEffect) {
                if (null == colorFilterEffect) {
                    colorFilterEffect = this.renderWrapper.createColorFilterAdjustEffectWithGroupName("default");
                }
                this.colorFilterEffect.setEffectIntensity(HBKColorFilterAdjustEffect.HBKColorAdjustType.HBKColorAdjustTypeContrast, beautyNewConfig.contrast);
                this.colorFilterEffect.setEffectIntensity(HBKColorFilterAdjustEffect.HBKColorAdjustType.HBKColorAdjustTypeHue, beautyNewConfig.hue);
                this.colorFilterEffect.setEffectIntensity(HBKColorFilterAdjustEffect.HBKColorAdjustType.HBKColorAdjustTypeSaturation, beautyNewConfig.saturation);
                this.colorFilterEffect.setEffectIntensity(HBKColorFilterAdjustEffect.HBKColorAdjustType.HBKColorAdjustTypeBalance, beautyNewConfig.balance);
                this.colorFilterEffect.setEffectIntensity(HBKColorFilterAdjustEffect.HBKColorAdjustType.HBKColorAdjustTypeTemperature, beautyNewConfig.temperature);
            }
        }
    }

    /**
     * 设置滤镜
     *
     * @param bean  滤镜数据对象
     * @param value 强度
     */
    private void setCurrentFilterBean(final BeautyFilterConfigBean bean, final float value) {
        // Needs the wrapper and a current filter node; bean must not be null.
        if (null == this.renderWrapper || null == this.currentFilterEffect) {
            return;
        }
        this.renderWrapper.makeCurrent();

        String filePath = bean.getFilePath();
        // The path is loaded onto the current node, which may be a widget's. Only a non-empty path
        // updates the cached bean and value, which switchFilter and the info provider read.
        if (!TextUtils.isEmpty(filePath)) {
            this.currentFilterEffect.loadEffectConfig(filePath);
            //滤镜 强度
            this.currentFilterEffect.setStrength(value);
            mCurrentFilterBean = bean;
            mCurrentFilterValue = value;
            MintLogFacade.info(TAG, "setFilter BKRenderWrapper.switchEffect:" + filePath + ",mCurrentFilterValue:" + mCurrentFilterValue);
        }
    }

    /**
     * 设置当前滤镜强度
     */
    @Override
    public void setCurrentFilterValue(float value) {
        // Changes strength only, on whichever node is current, and caches it. setIxnoVan calls
        // this with the widget intensity, so a later reapply in switchFilter uses that value with
        // the cached bean's path.
        if (currentFilterEffect != null) {
            this.currentFilterEffect.setStrength(value);
            mCurrentFilterValue = value;
            MintLogFacade.info(TAG, "setCurrentFilterValue=" + mCurrentFilterValue);
        }
    }
}
