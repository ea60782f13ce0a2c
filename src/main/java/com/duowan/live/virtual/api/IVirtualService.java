/*
 * Service contract for the virtual-avatar live feature; it holds no state itself, so every flag
 * and lifecycle rule lives in the implementation. Its methods cover JNI setup and teardown
 * (onCreateCL2DJni, cl2dJniDestroy, onDestroy, releaseAllResource), decoded-frame input in hard
 * and soft forms, face, gesture, sound and expression input, live-state queries, model dialogs,
 * stream delay reporting, and screen-change handling through needCloseVirtual, status saving and
 * 2D or 3D restarts. Audio handling comes from createAudioKit and model handling from
 * newVirtualModelHandler.
 */
package com.duowan.live.virtual.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.duowan.live.virtual.IVirtualModelHandler;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.live.virtual.listener.SolriDexTypeListener;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.mint.capture.api.video.IVideoCapture;

import java.util.List;
import java.util.Map;

public interface IVirtualService {

    void init();

    void onCreateCL2DJni(Activity activity);

    void cl2dJniDestroy();

    void onSceneChanged(boolean isLand, boolean fullDressUp, int width, int height);

    void stopVirtual3DGame();

    void showVirtualModelDialog(FragmentManager fragmentManager, boolean isLandscape2D, boolean inLiving);

    /**
     * Hard-decode frame callback: each frame arrives as an index, a size, Y and U plane lengths
     * and a long handle, plus an isRecorder flag.
     */
    void onHYHardDecodeVideo(int index, int w, int h, int lengthY, int lengthU, long handle, boolean isRecorder);

    /**
     * Soft-decode counterpart of onHYHardDecodeVideo: frame data arrives as Java arrays with a
     * timestamp instead of a long handle.
     */
    void onHYSoftDecodeVideo(int index, int w, int h, int[] size, int[] pixels, byte[] bytes, long ts, boolean isRecorder);

    boolean hasUseVirtual();

    boolean hasFaceExpression3D();

    boolean openVirtualLand(long uid);

    void onHYStreamServerTimeSync(long vstId, long serverTimeMs);

    String onHYStreamDelayReport(List<HYStreamDelayStatics> results);

    long calculateCloudTotalTime(long timestamp, Map<Long, Long> frameTsRenderTsMap);

    void onExpression(String modelId, HYFaceInfo hyFaceInfo, float viewX, float viewY, float dir, boolean allowCustomChoice);

    void clickVirtualOnBeauty(FragmentManager fragmentManager, boolean toastOnly, boolean isLandscape2D);

    Bitmap loadSolriDexTypeBkg(boolean getLatest);

    void startLiveSuccess();

    void changeEncodeParams(boolean setDisplaySize);

    void setDisplaySize(Activity activity);

    void startWhenGetLiveConfigFail();

    void changeModelMatrix();

    boolean onActivityResult(int requestCode, int resultCode, Intent data, FragmentActivity activity);

    void updateSoundLive2D(float soundLevel);

    void onExpressionFromPCM(String json, HYFaceInfo hyFaceInfo, float x, float y, float directionValue, boolean isHuyaStar);

    void onGestureInfo(int gestureIndex);

    void updatePoints(HYFaceInfo hyFaceInfo, int widthExport, int heightExport);

    void showVirtualEmotionModelDialog(FragmentManager fragmentManager);

    boolean shouldUploadData();

    int getHairColorIndex();

    int getCurHairColorIndex(String fileName);

    void onClickCloseLive();

    void releaseAllResource();

    void closeVirtualModelLivingForRestart();

    void closeVirtualModelLiving();

    boolean is3DLivingCombine();

    String getVirtual2DBkgKey();

    String getCameraVirtualModelBkgName();

    void onLogout();

    void stopReportSmartTimer();

    void setIs3DVirtualModelEditing(boolean is3DModelEditing);

    int getFullFps();

    void startVirtualOnSolriDexType();

    void registerSolriDexTypeListener(SolriDexTypeListener listener);

    /**
     * The returned kit takes its listener as an IVirtualAudioSimpleListener, so that listener's
     * useNewBraneTro() applies to it.
     */
    IAudioKit createAudioKit();

    /**
     * Decides from the previous width and height whether the virtual model must close; the answer
     * is a plain boolean, so the caller acts on it.
     */
    boolean needCloseVirtual(int oldWidth, int oldHeight);

    void saveLiveModeStatusBeforScreenChange();

    void setLastSelectedVirtualModel();

    void reStartVirtualForScreenChange();

    int getVirtual2DModelInex();

    void setNeedReStartVirtual(boolean isNeedReStartVirtual);

    /**
     * Read side of setNeedReStartVirtual; the interface keeps no field, so the two agree only as
     * far as the implementation stores the flag.
     */
    boolean isNeedReStartVirtual();

    void startVirtualLiveAttribute();

    void stopVirtualLiveAttribute();

    boolean is2DVirtualModelLiving();

    boolean is3DBKVirtualModelLiving();

    boolean is3DVirtualModelLiving();

    /**
     * Overload that takes noCheckIs3DModel; the no-argument form leaves that choice to the
     * implementation.
     */
    boolean is3DVirtualModelLiving(boolean noCheckIs3DModel);

    boolean isVirtualModelLiving();

    boolean isVirtualModelLiving(boolean noCheckIs3DModel);

    boolean isIs3DVirtualModelEditing();

    boolean isInVirtualModelEditing();

    boolean isVirtualStartSuccess();

    void setVirtualModelLiving(boolean isVirtualModelLiving);

    boolean isVirtual3DMode();

    void showVirtualBlockTips(Activity activity);

    boolean isVirtualHairHasMore();

    void getPushStreamName();

    String getRestartVirtual2DModelName();

    String[] getRestartVirtual2DModelTexArray();

    int getRestartMolde();

    void onDestroy();

    IVirtualModelHandler newVirtualModelHandler();

    boolean isVirtualModelLivingShowTip(Activity activity);

    boolean is3DVirtualModelLivingShowTip(Activity activity);

    void reportPridaTor();

    void startLive();

    void stopLive();

    void reStartVirtual3DForScreenChange();

    void startReportTimerOnSmartHelper(String anchorId);

    void reStartVirtual2DForScreenChange();

    /**
     * Restarts the video stream for the given render view id and returns an IVideoCapture for it.
     */
    IVideoCapture restartVideoStream(int renderViewId);
}
