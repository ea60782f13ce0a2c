package com.dallevex.mint.filter.api.beatuty;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;

import app.detect.DetectFrame;

/**
 * Contract for the lua render engine. Init, update, draw and release all take GL sizes or a
 * GlDrawer, so callers are expected to call them on the thread that owns the GL context.
 */
public interface IBKLuaRenderLite {

    //渲染结果回调
    interface Listener{
        /**
         * Receives the whole DetectFrame that the render step produced.
         */
        void onRenderResult(DetectFrame result);
    }

    /**
     * 激活/禁用lua渲染能力
     * @param enable
     */
    void setEnable(boolean enable);


    /**
     * 初始化
     * @param width gl 视频宽
     * @param height gl 视频高
     * @param glFlg gl 标识
     */
    void init(int width,int height,int glFlg);

    /**
     * Preview size is passed separately from the GL video size given to init.
     */
    void setPreviewInfo(int previewWidth, int previewHeight);

    /**
     * 申请渲染引擎
     * @param graphicContext android glesConext
     */
    void shareRenderEngine(Object renderEngineAddr, Object graphicContext);

    /**
     * 设置渲染分辨率
     */
    void update(int viewWidth, int viewHeight);

    /**
     * 渲染
     */
    void draw(GlDrawer glDrawer, DetectFrame detectFrame);

    /**
     * Runs after draw and also receives the FBO texture id holding the drawn frame.
     */
    void afterDraw(GlDrawer glDrawer, DetectFrame detectFrame, int fboTextureId);

    /**
     * 渲染 背景map 若使能开启
     */
    void mapBkDraw();

    /**
     * push 数据用  若使能开启
     */
    void mergeMapBkDraw(GlDrawer glDrawer,boolean isMixAlgo);




    /**
     * 重置预览纹理
     */
    void resetTexture();



    /**
     * 释放引擎 其中包括 相关lua的资源释放
     */
    void release();

    /**
     * 渲染相关事件 通知
     */
    void onTouch(int action, float x, float y, int index);

    /**
     * lua 引擎中间接口预留
     */
    boolean pushCommand(String key, String value);

    /**
     * 拉取游戏相关 动作信息
     */
    GameControlData doGameControl(GameControlData gameControlData);

    /**
     * 添加节点
     * @param bkNodeConfig 信息
     * @param callback push源渲染结果回调
     */
    void addNode(BKNodeConfig bkNodeConfig, BkLuaCallback callback);

    /**
     * 更新节点信息
     */
    void updateNode(BKNodeConfig bkNodeConfig);

    /**
     * 删除节点信息
     */
    void removeNode(String nodeId);

    /**
     * 设置回调
     */
    void setListener(Listener listener);


    /**
     * Lets callers check whether release has already run before they call anything else.
     */
    boolean isReleased();
}
