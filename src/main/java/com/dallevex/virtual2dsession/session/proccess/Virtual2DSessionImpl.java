/*
 * Implements the 2D session. It validates beans by a numeric type code plus an instanceof check (0
 * model, 2 background, 4 emotion, 6 hair color), queues model and background downloads on
 * DownloadLoaderManager, and pushes model placement to ModelMatrixUpdater. The one piece of
 * instance state is model2DBean. start and selectModel write it, and selectHairColor reads it to
 * bound hair-color positions. Downloads are keyed by the bean's name, which is also how
 * findDownloadListener finds the listener of an earlier downLoad call.
 */
package com.dallevex.virtual2dsession.session.proccess;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.virtualbase.bean.IVirtualInputParam;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;
import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;
import com.dallevex.live.virtualbase.bean.haircolor.TelbeRaHairColorItem;
import com.dallevex.live.virtualbase.util.VirtualNoProguard;
import com.dallevex.virtual2dsession.session.bean.VirtualInput2DParam;
import com.dallevex.virtual2dsession.session.bean.VirtualStart2DParam;

import java.util.List;

import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import app.virtual.common.BackgroundResources;
import app.virtual.common.ModelPaths;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual3.VirtualEmotionRegistry;
import app.virtual3.VirtualPathUtil;
import app.live.virtual.VirtualResourceHolder;
import app.virtualmodel.VirtualModelDownloadChecker;

import virtualrender.ModelMatrixUpdater;

import model.download.ModelDownloadListener;
import model.download.ModelItemDownloader;
import model.download.ModelItemDownloader.ModelConfig;

public class Virtual2DSessionImpl implements IVirtual2DSession, VirtualNoProguard {
    private static final String TAG = "Virtual2DSessionImpl";
    /**
     * The model that start or selectModel chose last. While it is null, selectHairColor accepts
     * any type-6 hair-color item without checking positions.
     */
    VirtualModel2DBean model2DBean;

    public Virtual2DSessionImpl() {
    }

    @Override
    @Deprecated
    public boolean start(IVirtualInputParam param) {
        // The cast below is reached only when is2D() holds, so a non-2D param returns false
        // without a ClassCastException.
        if (!param.is2D()) {
            return false;
        }
        VirtualInput2DParam virtualInput2DParam = (VirtualInput2DParam) param;
        VirtualStart2DParam virtualStart2DParam = virtualInput2DParam.getVirtualStart2DParam();
        if (virtualStart2DParam == null) {
            return false;
        }
        VirtualModel2DBean model2DBean = virtualInput2DParam.getVirtualModel2DBean();
        VirtualBKG2DBean bkg2DBean = virtualInput2DParam.getVirtualBKG2DBean();
        boolean isLand = virtualStart2DParam.isLand();
        int width = virtualStart2DParam.getWidth();
        int height = virtualStart2DParam.getHeight();
        // changeMatrix calls getName on the model, so the input must carry a non-null model bean
        // here.
        changeMatrix(model2DBean, isLand, width, height);

        this.model2DBean = model2DBean;
        // The background is only validated and its key logged; start returns false on every path
        // whatever selectBkg reports.
        selectBkg(bkg2DBean);
        return false;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {

    }

    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public void unInit(Context context) {
        VirtualEmotionRegistry.clear();
    }

    @Override
    public boolean selectModel(VirtualBeanBase virtualModelBeanBase) {
        // There is no null guard before getType, unlike the other select methods, so callers must
        // pass a non-null bean.
        int type = virtualModelBeanBase.getType();

        VirtualLogDelegate.info(TAG, "selectModel type=" + type + "-modelName=" + virtualModelBeanBase.getName());

        // Type 0 is the same model code that downLoad uses to pick the model directory.
        if (type != 0) {
            return false;
        }

        //先检查模型是否满足要求
        if (!(virtualModelBeanBase instanceof VirtualModel2DBean)) {
            return false;
        }

        VirtualModel2DBean virtualModel2DBean = (VirtualModel2DBean) virtualModelBeanBase;

        virtualModel2DBean.getTexStrings();

        VirtualLogDelegate.info(TAG, "selectModel supportDress=" + virtualModel2DBean.isSupportDress());

        VirtualLogDelegate.info(TAG, "selectModel name=" + virtualModel2DBean.getName());

        // Replacing the model changes which hair-color list later selectHairColor calls are
        // checked against.
        model2DBean = virtualModel2DBean;

        return true;
    }

    public boolean selectHairColor(VirtualBeanBase virtualModelBeanBase) {
        if (virtualModelBeanBase == null) {
            return false;
        }
        int hairColorBeanType = virtualModelBeanBase.getType();
        VirtualLogDelegate.info(TAG, "hairColorBeanType=" + hairColorBeanType);
        if (hairColorBeanType != 6) {
            return false;
        }
        if (!(virtualModelBeanBase instanceof TelbeRaHairColorItem)) {
            return false;
        }
        TelbeRaHairColorItem telbeRaHairColorItem = (TelbeRaHairColorItem) virtualModelBeanBase;
        // The position is accepted only if it does not exceed the position of the last item in the
        // current model's hair-color list. For example, a last position of 5 accepts 3 and rejects
        // 7. An empty or null list leaves maxPosition at -1, so every position is rejected.
        int position = telbeRaHairColorItem.getPosition();
        if (model2DBean != null) {
            int maxPosition = -1;
            List<TelbeRaHairColorItem> mList = model2DBean.getmHairColorItemList();
            if (mList != null && mList.size() > 0) {
                maxPosition = mList.get(mList.size() - 1).getPosition();
            }
            if (maxPosition < 0 || position > maxPosition) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean selectBkg(VirtualBeanBase virtualModelBeanBase) {
        if (virtualModelBeanBase == null) {
            return false;
        }

        if (virtualModelBeanBase.getType() != 2) {
            return false;
        }

        if (!(virtualModelBeanBase instanceof VirtualBKG2DBean)) {
            return false;
        }

        VirtualBKG2DBean bean = (VirtualBKG2DBean) virtualModelBeanBase;
        String mBgKey = bean.getBkgKey();
        VirtualLogDelegate.infoFormat(TAG, "bkgKey=%s", mBgKey);

        // Success means only that the key is non-empty; TextUtils.isEmpty treats null and ""
        // alike, and both give false.
        return !TextUtils.isEmpty(mBgKey);
    }

    @Override
    public boolean selectEmotion(VirtualBeanBase virtualModelBeanBase) {
        if (virtualModelBeanBase == null) {
            return false;
        }
        // Type 4 marks an emotion. The type check runs before the instanceof test, so a mismatched
        // code fails fast.
        if (virtualModelBeanBase.getType() != 4) {
            return false;
        }
        VirtualLogDelegate.infoFormat(TAG, "type =%d", virtualModelBeanBase.getType());
        if (!(virtualModelBeanBase instanceof VirtualActorEmotion)) {
            return false;
        }
        VirtualActorEmotion emotion2D = (VirtualActorEmotion) virtualModelBeanBase;
        String emotionKey = emotion2D.getEmotionKey();

        VirtualLogDelegate.info(TAG, "emotionKey2D=" + emotionKey);

        // As with backgrounds, the result reports only whether the emotion key is non-empty.
        return !TextUtils.isEmpty(emotionKey);
    }

    /**
     * @param faceData 人脸数据
     * @param hasFaces 是否有人脸
     */
    public void onHandleFace(STFaceData faceData, boolean hasFaces) {

    }

    /**
     * 检查当前的模型是否有下载
     */
    public boolean checkHasDownloadModel(VirtualModel2DBean virtualModel2DBean) {
        return VirtualModelDownloadChecker.isModelDownloaded(virtualModel2DBean);
    }

    /**
     * 检查当前背景是否下载
     */
    public boolean checkHasDownloadBkg(VirtualBKG2DBean bkg2DBean) {
        return VirtualModelDownloadChecker.isBkgDownloaded(bkg2DBean);
    }

    /**
     * The loader id and name both come from getName, and the version goes into the model JSON
     * field. Only types 0 and 2 get a download directory, a URL and a ModelDownloadListener
     * wrapper around the caller's listener. Any other type is queued with the bare config and the
     * original listener. The casts trust the type code, so a type-0 or type-2 bean of another
     * class throws ClassCastException. The method returns false after queuing.
     */
    public boolean downLoad(VirtualBeanBase virtualModel2DBean, AbstractLoader.LoaderListener mModelLoadListener) {
        ModelConfig modelConfig = new ModelConfig();
        modelConfig.setId(virtualModel2DBean.getName());
        modelConfig.setModelJson(virtualModel2DBean.getVersion());
        modelConfig.setName(virtualModel2DBean.getName());
        int type = virtualModel2DBean.getType();
        if (type == 0) {
            VirtualModel2DBean modelBean = (VirtualModel2DBean) virtualModel2DBean;
            modelConfig.setDownloadDir(ModelPaths.getModelDir());
            modelConfig.setUrl(modelBean.getResourceFileUrl());
            mModelLoadListener = new ModelDownloadListener(mModelLoadListener, modelBean);
        } else if (type == 2) {
            VirtualBKG2DBean virtualBKG2DBean = (VirtualBKG2DBean) virtualModel2DBean;
            modelConfig.setDownloadDir(ModelPaths.getBackgroundDir());
            modelConfig.setUrl(virtualBKG2DBean.getResourceFileUrl());
            mModelLoadListener = new ModelDownloadListener(mModelLoadListener, virtualBKG2DBean);
        }

        // The listener is attached before the loader is handed to the manager, so the wrapped
        // listener is in place when the manager receives it.
        ModelItemDownloader modelItemDownloader = new ModelItemDownloader(modelConfig);
        modelItemDownloader.setLoaderListener(mModelLoadListener);
        DownloadLoaderManager.getInstance().addLoader(modelItemDownloader);
        return false;
    }

    /**
     * 根据模型bean找到下载的Listener
     */
    public AbstractLoader.LoaderListener findDownloadListener(VirtualBeanBase virtualModel2DBean) {

        if (virtualModel2DBean == null) {
            return null;
        }

        VirtualLogDelegate.debug(TAG, "findDownloadListener");

        // The config is rebuilt only to derive the same id that downLoad used, the bean's name. A
        // bean whose download was never queued under that name yields null.
        ModelConfig modelConfig = new ModelConfig();
        modelConfig.setId(virtualModel2DBean.getName());
        modelConfig.setModelJson(virtualModel2DBean.getVersion());
        modelConfig.setName(virtualModel2DBean.getName());
        AbstractLoader loader = DownloadLoaderManager.getInstance().getLoader(modelConfig.id);
        if (loader != null) {
            return loader.getLoaderListener();
        }
        return null;
    }

    /**
     * 加载模型配置信息
     *
     * @param model2DBean 模型的配置
     */
    public boolean loadModelConfig(VirtualModel2DBean model2DBean) {
        return VirtualModelDownloadChecker.isModelReady(model2DBean);
    }

    public boolean updateSound(float volume) {
        return true;
    }

    /**
     * 检查模型和背景列表是否可用于绘制
     *
     * @param virtualModel2DBean 当前的模型
     */
    public boolean initVirtualDraw(VirtualBeanBase virtualModel2DBean, boolean isLandScape) {
        // instanceof is false for null, so a null bean returns false without a separate check.
        if (!(virtualModel2DBean instanceof VirtualModel2DBean)) {
            return false;
        }
        VirtualModel2DBean modelBean = (VirtualModel2DBean) virtualModel2DBean;
        String[] virtualModel2DBeanNames = VirtualPathUtil.getNames(VirtualResourceHolder.getModels());
        String[] bkg2DBeanNames = VirtualPathUtil.getNames(VirtualResourceHolder.getBackgrounds());
        int initModelIndex = modelBean.getModelIndex();
        // Drawing needs at least one model name and one background name in the shared holder, plus
        // a non-negative model index. For example, three model names with an empty background list
        // fail here, and so does a model index of -1.
        if (bkg2DBeanNames == null || virtualModel2DBeanNames == null || virtualModel2DBeanNames.length <= 0 || bkg2DBeanNames.length <= 0 || initModelIndex < 0) {
            VirtualLogDelegate.info(TAG, "initVirtualDraw error");
            return false;
        }

        return true;
    }

    public void onFaceExpressionHyFromPCM(String pcmFilePath, final float volume, float pitch, float speed, boolean hasVoice) {

    }

    public void playGesture(int gestureIndex) {


    }

    public String getDefBkgKey() {
        return BackgroundResources.getBackgroundFileName();
    }

    @Override
    public void useModelMatrix(VirtualModel2DBean model2DBean, boolean isLand, int width, int height) {

        // Public entry to the same matrix update that start performs, for when orientation or
        // surface size changes after start.
        changeMatrix(model2DBean, isLand, width, height);
    }

    private void changeMatrix(VirtualModel2DBean model2DBean, boolean isLand, int width, int height) {
        // The screen size is pushed before the per-model update, so the matrix update that follows
        // runs after these dimensions are set.
        ModelMatrixUpdater.setScreenSize(width, height);
        String modelName = model2DBean.getName();
        // Scale and offsets come from the model bean and are passed unchanged with the orientation
        // flag, and they are logged afterward for tracing.
        float iScale = model2DBean.getiScale();
        float iXOffset = model2DBean.getiXOffset();
        float iYOffset = model2DBean.getiYOffset();
        ModelMatrixUpdater.updateMatrix(modelName, isLand, iScale, iXOffset, iYOffset);
        VirtualLogDelegate.info(TAG, "changeMatrix scale=" + iScale + "-xOffset=" + iXOffset + "-yOffset=" + iYOffset);
    }

}
