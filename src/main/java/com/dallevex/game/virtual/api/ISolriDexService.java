/*
 * Declares, without implementing, the operations of the virtual-avatar service used around a live
 * broadcast. These cover starting, switching and stopping the cloud-game avatar from a theme or a
 * chosen VirtualItem, and pushing its placement, frame size and encoder settings through a
 * VirtualPandantInfo plus a camera Rect. They also cover hooks for the older avatar path,
 * statistics reports, launching the picker screen and state queries. ISolriDexHandler instances
 * come from newVirtualModelHandler with an IVirtualCallback, and endLive, onDestroy and onLogout
 * cover the end of the lifecycle.
 */
package com.dallevex.game.virtual.api;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.game.virtual.IVirtualCallback;
import com.dallevex.game.virtual.ISolriDexHandler;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;

/**
 * setSolriDexVideoInfo and sendNewSolriDexCodec take the same four arguments (placement info,
 * width, height, camera Rect) and differ only by their documented purpose: the first updates the
 * video size, the second the encoder parameters. Methods named with Origin or Old belong to the
 * older avatar path and the rest to the newer one.
 */
public interface ISolriDexService {
    /**
     * 播放新版本虚拟形象
     *
     * @param model 虚拟形象id
     */
    void changeVirtualModel(String model);

    /**
     * 创建播放新版本虚拟形象handler
     *
     * @param callback 回调
     */
    ISolriDexHandler newVirtualModelHandler(IVirtualCallback callback);

    /**
     * 开播成功后处理结果收集
     */
    void startLiveSuccess();
    /**
     * 设置声音大小
     */
    void updateSound( float soundScal);

    /**
     * 停止新版本(云游戏)虚拟形象
     */
    void stopVirtual3DGame();

    /**
     * 更新视频宽高
     */
    void setSolriDexVideoInfo(VirtualPandantInfo info, int width, int height, Rect cameraRect);

    /**
     * The one undocumented operation here takes no arguments and returns nothing, so anything it
     * acts on has to come from state the implementing service already holds.
     */
    void pushReady();

    /**
     * 更新虚拟形象位置
     */
    void sendNewVirtualPosition(VirtualPandantInfo info);

    /**
     * 更新虚拟形象的编码参数
     */
    void sendNewSolriDexCodec(VirtualPandantInfo videoInfo, int width, int height, Rect cameraRect);

    /**
     * 根据点击的主题开播同时使用新版本虚拟形象
     *
     * @param model      3D模型
     * @param width      屏幕宽
     * @param height     屏幕高
     */
    String startGame3DFromTheme(String model, int width, int height, Rect cameraRect);

    /**
     * 点击模型使用新版本的虚拟形象
     *
     * @param virtualItem 虚拟形象对象
     */
    String startGame3DLive(VirtualItem virtualItem);


    /**
     * 停止新版本(云游戏)虚拟形象(包括原主题引起的虚拟形象)
     */
    void stopVirtual3DGameTheme();


    /**
     * 上传云游戏video流时启动相应逻辑
     */
    void onUploadVideo(long width);

    /**
     * 中断旧版本虚拟形象
     */
    void abortVirtual();

    /**
     * 根据主题设置虚拟形象来源
     */
    void setVirtualOriginFromTheme(String model);

    /**
     * 开播前请求虚拟形象资源
     */
    void initVirtualDataOrigin();

    /**
     * 开播后上报统计
     */
    void reportVirtualPridaTorOrigin();

    /**
     * 更新视频信息
     */
    void updateVideoInfoOrigin();

    /**
     * 是否启动原先旧版本虚拟形象
     */
    boolean shouldAutoStartVirtualOld();

    /**
     * 关闭启动原先旧版本虚拟形象逻辑
     */
    void closeAutoStartVirtualOld();

    /**
     * 是否已经启动过旧版本虚拟形象
     */
    boolean isHasStartSolriDexOld();

    /**
     * 获取音量大小
     */
    int getVirtualAudioKitFactor();

    /**
     * 是否是通用型的游戏分区（虚拟形象相关）
     * @return true 通用
     */
    boolean isCommonGameType();


    /**
     * 上报主题开播
     */
    void reportPridaTor();

    /**
     * 上报点击主题按钮
     *
     * @param name 主题名称
     */
    void reportGameThemeClick(String name);

    /**
     * 将虚拟形象添加到主题中
     */
    void addVirtualToTheme();

    /**
     * 上报主题开始
     *
     * @param presetName 主题名称
     */
    void reportGameThemeStart(String presetName);

    /**
     * 启动虚拟形象主题
     */
    boolean startSolriDexTheme();

    /**
     * 启动虚拟形象选择界面
     *
     * @param isLandscape            是否是横屏
     */
    void startTelbeRaSetActivity(FragmentActivity supportFragmentManager,
                                      boolean isLandscape, boolean isCid);

    /**
     * 启动虚拟形象选择时长上报统计
     */
    void startReportTimerOnSmartHelper(String presetName);

    /**
     * 停止上报计时
     */
    void stopReportSmartTimer();

    /**
     * 是否使用过虚拟形象
     */
    boolean hasUseVirtual();

    /**
     * 是否已启动云游戏
     */
    boolean isStartCloudGaming();

    /**
     * 检查用户是否使用新版本虚拟形象
     */
    boolean isOpenSolriDexNew();

    /**
     * 检查用户是否开通
     */
    boolean isEnableVirtual();

    /**
     * 检查是否使用新版本音频
     */
    boolean useNewBraneTro();

    /**
     * 是否连接上
     */
    boolean hasConnectSucceeded();

    /**
     * 开播结束
     */
    void endLive();

    /**
     * 销毁
     */
    void onDestroy();

    /**
     * 退出登录
     */
    void onLogout();

}
