/*
 * Renders Lua-driven beauty effects ("nodes") through a main BKRenderWrapper and engine, plus one
 * extra wrapper and engine per distinct preview rectangle. A caller may first hand over a shared
 * wrapper with shareRenderEngine, then calls init, which reuses or builds the main wrapper and
 * allocates this node's own texture and FBO. addNode loads each effect on the main wrapper or on a
 * rect wrapper. Each frame, draw renders the main effects into the own FBO, runs every rect
 * wrapper into its output texture and passes the FBO on through the frame. mergeMapBkDraw then
 * composites the rect outputs into viewports, and release frees everything.
 */
package app.beauty;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKOpenglesRenderEngine;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import com.dallevex.mint.filter.api.beatuty.IBKLuaRenderLite;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;
import com.dallevex.mint.filter.beauty.HBKEffectLevel;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.AppEnvironment;
import app.detect.DetectFrame;
import app.gl.GlUtil2;
import beauty.effect.BeautyEffectHandle;
import beauty.game.GameControlImpl;
import beauty.game.LuaCallbackAdapter;
import log.MintLogFacade;
import org.json.JSONArray;
import org.json.JSONObject;
import util2.FileUtils2;

// 美颜道具渲染逻辑
public class BKLuaRenderLite implements IBKLuaRenderLite {

    /**
     * The three statics are shared by every instance; this is the timeout given to
     * waitRemoteEffectFileSync in debug mode.
     */
    public static int syncTimeout = 9920;
    /**
     * Port placed in the LuaPanda startServer call that addNode installs when debugEnabled is
     * true.
     */
    public static int debuggerPort = 9919;
    /**
     * When true, addNode loads effects from a freshly emptied sibling "debuglua" directory filled
     * by remote sync and enables the Lua debugger.
     */
    public static boolean debugEnabled = false;

    /**
     * init appends "_pre" or "_post" to this tag, and each call to init appends again.
     */
    public String logTag = "BKLuaRenderLite";
    public boolean enabled = true;
    public Listener listener;
    public GameControlImpl gameController;
    /**
     * Loaded effects keyed by nodeId; created lazily by addNode, so null means no node was ever
     * added.
     */
    public Map<String, BeautyEffectHandle> nodes;

    public BKRenderWrapper renderWrapper;
    public HBKOpenglesRenderEngine renderEngine;


    /**
     * Set only when shareRenderEngine receives an engine; release then leaves both the main
     * wrapper and the engine to their owner.
     */
    public boolean engineShared;
    /**
     * Effect frame size from init and update, used for texture sizes, wrapper input sizes and
     * viewports.
     */
    public int width, height;
    public int textureId = -1; // 存储createTextureAndFbo创建的纹理，供后面美颜添加的基础纹理
    public int fboId = -1; // createTextureAndFbo 的frameBuffer


    // 纹理和纹理对应的渲染引擎需要多个套用，所以用SparseArray管理
    public int mapBkTextureId = -1; // 多贴纸融合使用的纹理
    /**
     * Preview size last passed to applyPreviewInfo; 1x1 until then.
     */
    public int previewWidth = 1, previewHeight = 1;
    /**
     * Preview aspect fitted inside width x height. The value 1 means not yet computed and makes
     * mergeMapBkDraw skip viewport placement.
     */
    public int scaledWidth = 1, scaledHeight = 1;
    /**
     * Set by updateNode when a rect moves and cleared by removeNode; it makes mergeMapBkDraw
     * recompute viewports.
     */
    public boolean needOutPushUpdate;
    /**
     * The four rect arrays share keys equal to the RectF hash of a node's previewPutRect.
     * ensureMaps creates them together and destroyMapBk nulls them together, so mapWrappers being
     * non-null implies the others are too.
     */
    public SparseArray<RectF> previewRects = null;
    public SparseArray<BKRenderWrapper> mapWrappers = null;
    public SparseArray<HBKOpenglesRenderEngine> mapEngines = null;
    /**
     * Last output texture of each rect wrapper, written by mapBkDraw and read by mergeMapBkDraw.
     */
    public SparseIntArray mapOutputTextures = null;

    public boolean released = false;

    public BKLuaRenderLite(){}

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setEnable(boolean enable) {
        MintLogFacade.info(logTag, "setEnable: enable=" + enable);
        this.enabled = enable;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setPreviewInfo(int pw, int ph) {
        // Uses the current effect size, so call it after init.
        applyPreviewInfo(width, height, pw, ph);
    }

    @Override
    public void init(int lightSafeAtom, int width, int height) {
        // lightSafeAtom picks the log suffix: 2 gives "_pre", 4 gives "_post", and any other value
        // gives none.
        String postfix = "";
        if(lightSafeAtom == 2) {
            postfix = "_pre";
        } else if(lightSafeAtom == 4) {
            postfix = "_post";
        }

        MintLogFacade.info(logTag, "init w:" + width + " h:" + height);
        logTag = logTag + postfix;
        this.width = width;
        this.height = height;

        // A wrapper handed to shareRenderEngine before init is kept as is. Otherwise a new wrapper
        // and engine are built and owned here. The texture and FBO below are created in both
        // cases.
        if (this.renderWrapper == null) {
            this.engineShared = false;
            this.renderWrapper = new BKRenderWrapperProxy(AppEnvironment.getInstance().getApplication());
            this.renderEngine = new HBKOpenglesRenderEngine();
            this.renderWrapper.setRenderEngine(renderEngine); // 设置渲染引擎
            this.renderWrapper.setTextureSize(width, height); // 设置输入纹理大小
            this.renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);
        }

        // 创建一个纹理和纹理对应的fbo，后面美颜添加的帧的基础纹理
        createTextureAndFbo(width, height);

        MintLogFacade.info(logTag, "init end");
    }

    /**
     * Requires a current GL context. The texture receives whatever is drawn while fboId is bound,
     * which drawToFbo does each frame.
     */
    public final void createTextureAndFbo(int width, int height) {
        //创建贴纸SDK的输出要绘制到的纹理
        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        //生成一个供贴纸渲染使用的帧缓存对象Frame Buffer Object
        fboId = GlUtil2.genFramebuffer();
        //将纹理绑定到一个FBO上
        GlUtil2.attachTexture(GLES20.GL_FRAMEBUFFER, fboId, GLES20.GL_TEXTURE_2D, textureId);
    }

    @Override
    public void updateNode(BKNodeConfig config) {
        //包含则更新
        if (nodes != null && nodes.containsKey(config.nodeId)) {
            BeautyEffectHandle nodeInfo = nodes.get(config.nodeId);
            if (nodeInfo == null) {
                MintLogFacade.logError(logTag, "updateNode nodeInfo is null :" + config.nodeId);
                return;
            }

            // Both rects come from the "previewPutRect" JSON array. A parse failure leaves that
            // rect null, and nothing is moved.
            RectF newRect = null, oldRect = null;
            try {
                JSONArray jsonArray = (JSONArray) new JSONObject(nodeInfo.config.initParam).get("previewPutRect");
                oldRect = RectFParser.parseRectF(jsonArray);
                jsonArray = (JSONArray) new JSONObject(config.initParam).get("previewPutRect");
                newRect = RectFParser.parseRectF(jsonArray);
            } catch (Exception e) {
                MintLogFacade.logError(logTag, "updateNode JsonArray" + e);
            }

            if(oldRect != null && newRect !=null){
                if (previewRects == null) {
                    return;
                }
                // The entry is found by the old rect's hash and only its value is replaced, so the
                // key stays the old hash and the wrapper and engine under it are kept.
                int index = oldRect.hashCode();
                for (int i = 0; i < previewRects.size(); i++) {
                    int oldIndex = previewRects.keyAt(i);
                    if (oldIndex == index) {
                        previewRects.put(oldIndex, newRect);
                        // Takes the node's flag so mergeMapBkDraw recomputes viewports on the
                        // following frames.
                        needOutPushUpdate = config.needOutPushUpdate;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void addNode(BKNodeConfig config, BkLuaCallback callback) {
        BKRenderWrapper renWrapper = null;
        RectF rectF = null;
        try {
            // A missing or malformed previewPutRect leaves rectF null, and the node then renders
            // on the main wrapper.
            JSONArray jsonArray = (JSONArray) new JSONObject(config.initParam).get("previewPutRect");
            rectF = RectFParser.parseRectF(jsonArray);
        } catch (Exception e) {
            MintLogFacade.logError(logTag, "addNode JsonArray" + e);
        }
        if (rectF != null) {
            // Equal rects give equal RectF hashes, so nodes with the same placement share one
            // wrapper and engine.
            int index = rectF.hashCode();

            if (mapWrappers != null) {
                renWrapper = mapWrappers.get(index);
            }
            // First node for this rect: build a dedicated wrapper and engine sized like the main
            // frame.
            if (renWrapper == null) {
                ensureMaps();
                renWrapper = new BKRenderWrapperProxy(AppEnvironment.getInstance().getApplication());
                final HBKOpenglesRenderEngine renderEngine = new HBKOpenglesRenderEngine();
                renWrapper.setRenderEngine(renderEngine); // 设置渲染引擎
                renWrapper.setTextureSize(width, height); // 设置输入纹理大小
                // 纹理的图像翻转
                renWrapper.setInputTextureTransform(EffectHelper.inputTransform);
                // 添加实例
                BKInstanceMgr.getInstance().addWrapper(config.nodeId, renWrapper);
                // 维护新的mapWrappers与previewRects
                previewRects.put(index, rectF);
                mapWrappers.put(index, renWrapper);
                mapEngines.put(index, renderEngine);
                // One input texture, created with the first rect wrapper, feeds every rect wrapper
                // in mapBkDraw.
                if (mapBkTextureId == -1) {
                    mapBkTextureId = GlUtil2.createTextureForMap(GLES20.GL_TEXTURE_2D, width, height);
                }
            }
        } else {
            // Without a rect, the node joins the main wrapper, which is null if neither init nor
            // shareRenderEngine ran.
            renWrapper = renderWrapper;
        }

        if (renWrapper == null) {
            MintLogFacade.logError(logTag, "addNode error: mRenderWrapper == null");
            return;
        }

        // A nodeId already present in nodes stops here without loading anything.
        if (nodes == null) {
            nodes = new HashMap<>(2);
        } else if (nodes.get(config.nodeId) != null) {
            MintLogFacade.logError(logTag, "addNode error: exist");
            return;
        }

        // Registering under nodeId lets BKRemoteInvocation find this wrapper by the same id.
        if (config.nodeId != null && !config.nodeId.equals("")) {
            BKInstanceMgr.getInstance().addWrapper(config.nodeId, renWrapper);
        }

        String effectPath = config.effectPath;
        //加载道具的整个目录
        File dir = new File(effectPath);
        boolean dirExists = dir.exists();
        String[] files = dir.list();
        MintLogFacade
                .info(logTag, "addNode: id=" + config.nodeId + ",flag=" + config.flag + ",path=" + effectPath + ", effectDirExists:" + dirExists + ", files:" + Arrays.toString(files));

        // The wrapper's context is made current before the effect is created and configured on it.
        renWrapper.makeCurrent();
        HBKCustomCollectionEffect bkCollectionEffect = renWrapper.createCustomCollectionEffectWithGroupName(config.nodeId);

        // The path is redirected to "<parent>/debuglua", which is deleted and recreated empty and
        // then filled by remote sync. With no parent directory, the original path is synced into
        // instead.
        if (debugEnabled) {
            File parentFile = dir.getParentFile();
            if (parentFile != null && parentFile.exists()) {
                effectPath = parentFile.getAbsolutePath() + "/debuglua";
                File deleteFile = new File(effectPath);
                FileUtils2.deleteRecursively(deleteFile);
                deleteFile.mkdir();
            }

            MintLogFacade.info(logTag, "waitRemoteEffectFileSync effectPath=" + effectPath);
            // The result is only logged, and loading continues whether or not the sync succeeded.
            boolean success = bkCollectionEffect.waitRemoteEffectFileSync(effectPath, syncTimeout);
            MintLogFacade.info(logTag, "waitRemoteEffectFileSync=" + success);
        }

        // One adapter tagged with nodeId serves as both log callback and event listener, relaying
        // to the caller's BkLuaCallback.
        LuaCallbackAdapter luaCallback = new LuaCallbackAdapter(config.nodeId, callback);
        bkCollectionEffect.setEffectLogCallback(luaCallback);
        bkCollectionEffect.setEventListener(config.nodeId, luaCallback);

        int level = HBKEffectLevel.MiniGame.getLevel();
        // zOrder offsets this node's render group from the mini-game level.
        bkCollectionEffect.setRenderGroup(level + config.zOrder);

        if (debugEnabled) {
            MintLogFacade.info(logTag, "setDebuggerStartCmd");
            // The Lua snippet puts effectPath first on package.path so require finds the synced
            // scripts, then starts the LuaPanda server on all interfaces at debuggerPort.
            bkCollectionEffect.setDebuggerStartCmd("package.path = '"
                    + effectPath + "/?.lua;' .. package.path;\n"
                    + "\n"
                    + "require('LuaPanda').startServer('0.0.0.0'," + debuggerPort + ")");
            bkCollectionEffect.setDebuggerEnable(true);
        }

        //设置init参数
        MintLogFacade.info(logTag, "loadEffectConfig start");
        bkCollectionEffect.loadEffectConfig(effectPath);
        MintLogFacade.info(logTag, "loadEffectConfig finish");
        // Initial parameters are set between loadEffectConfig and forceInit. The full initParam
        // JSON is passed on as "startParams" when it is non-empty.
        bkCollectionEffect.setInitialBoolParam("isLiveTestEnv", AppEnvironment.getInstance().isDebugEnabled());
        bkCollectionEffect.setInitialBoolParam("isSnapshotEnv", AppEnvironment.getInstance().isAnalyticsEnabled());

        if (!TextUtils.isEmpty(config.initParam)) {
            bkCollectionEffect.setInitialStringParam("startParams", config.initParam);
        }

        //调用init接口，进行加载效果
        MintLogFacade.info(logTag, "forceInit start");
        bkCollectionEffect.forceInit();
        MintLogFacade.info(logTag, "forceInit finish");

        BeautyEffectHandle nodeInfo = new BeautyEffectHandle(config, bkCollectionEffect, callback);
        // The node is recorded only after forceInit returns.
        this.nodes.put(config.nodeId, nodeInfo);
    }


    @Override
    public void removeNode(String nodeId) {
        // Unknown ids are ignored. Callbacks are cleared before destroy, and the node's rect
        // wrapper and rect arrays are not touched.
        if (nodes != null && nodes.get(nodeId) != null) {
            BeautyEffectHandle nodeInfo = nodes.get(nodeId);
            if (nodeInfo != null) {
                if (renderWrapper != null) {
                    renderWrapper.makeCurrent();
                }

                MintLogFacade.info(logTag, "removeNode: id=" + nodeId);
                nodeInfo.setEventListener(nodeId, null);
                nodeInfo.setEffectLogCallback(null);
                nodeInfo.destroy();
                nodes.remove(nodeId);
                // Clearing the flag stops viewport recomputation in mergeMapBkDraw unless
                // isNeedAllDraw is passed.
                needOutPushUpdate = false;
            }
        }
    }

    @Override
    public boolean pushCommand(String nodeId, String command) {
        // Returns true only when a node with nodeId exists and received the command; returns false
        // when no node was ever added or the id is absent.
        if (nodes != null) {
            if (renderWrapper != null) {
                renderWrapper.makeCurrent();
            }

            for (Map.Entry<String, BeautyEffectHandle> node : nodes.entrySet()) {
                if (node.getKey().equals(nodeId)) {
                    node.getValue().pushCommand(command);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public GameControlData doGameControl(GameControlData controlData) {
        // Created once and bound to whatever main wrapper exists at the first call.
        if(gameController == null) {
            gameController = new GameControlImpl(renderWrapper);
        }
        return gameController.dealControl(controlData);
    }

    @Override
    public void update(int width, int height) {
        // Only a real size change does any work, but the caller's stack trace is logged on every
        // call.
        boolean changed = !(width == this.width && height == this.height);
        MintLogFacade.info(logTag, "update: " + changed);
        MintLogFacade.info(logTag, "update from: " + Log.getStackTraceString(new Throwable()));
        if(changed) {
            this.width = width;
            this.height = height;
            if (renderWrapper != null) {
                MintLogFacade.info(logTag, "update setTextureSize w:" + width + ",h " + height);
                renderWrapper.setTextureSize(width, height);
            }

            // The stored preview size is refitted to the new frame. The own texture and FBO keep
            // their old size; resetTexture recreates them at width x height.
            applyPreviewInfo(this.width, this.height, previewWidth, previewHeight);
            resizeMapBk(width, height);
        }
    }

    @Override
    public void resetTexture() {
        // Skipped until both wrapper and engine exist. The old texture and FBO are deleted before
        // new ones are made.
        if (renderWrapper != null && renderEngine != null) {
            destroyFrameBuffer();
            renderWrapper.setInputTextureTransform(EffectHelper.inputTransform);
            createTextureAndFbo(width, height);
        }
    }

    @Override
    public void draw(GlDrawer drawer, DetectFrame frame) {
        boolean hasNode = nodes != null && nodes.size() > 0;
        boolean hasGame = gameController != null && gameController.hasLoadGame();
        boolean working = hasNode || hasGame;
        // When disabled, or with no node and no loaded game, the frame goes on unchanged.
        if(!enabled || !working) {
            // 直接回调，继续下一个美颜
            if (listener != null) {
                listener.onRenderResult(frame);
            }
            return;
        }

        // Main effects render into the own FBO first, then every rect wrapper renders into its own
        // output texture.
        drawToFbo(drawer, frame);
        mapBkDraw();

        // 回调到主流程，继续下面的融合渲染！
        if(listener != null ) {
            // In this pipeline frame.width carries the input texture name and frame.index an FBO.
            // Both are overwritten so the next filter reads this node's output.
            frame.width = textureId; // 把本节点的输出纹理和FBO传递给下一个美颜滤镜
            frame.index = fboId;
            listener.onRenderResult(frame);
        }
    }

    /**
     * Takes the input texture name from frame.width. Without a main wrapper, texture -1 is drawn.
     * No viewport is set here, so the one from earlier GL state applies.
     */
    public void drawToFbo(GlDrawer drawer, DetectFrame frame){
        int preTextureId = -1;
        if(renderWrapper != null){
            renderEngine.setInputTextureName(frame.width);
            // 本地贴纸作用到本地版纹理
            renderWrapper.requestRender();
            // 获取贴纸渲染输出的纹理ID
            preTextureId = renderEngine.getOutputTextureName();
        }

        // 把结果绘制到本功能创建的FBO上
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        drawer.drawTexture(preTextureId, 1.0F);
    }

    public final void destroyFrameBuffer() {
        MintLogFacade.info(logTag, "destroyFrameBuffer: textureId:" + textureId + " fboId:" + fboId);
        textureId = GlUtil2.deleteTexture(textureId);
        fboId = GlUtil2.deleteFramebuffer(fboId);
    }

    @Override
    public void afterDraw(GlDrawer drawer, DetectFrame fr, int idx) {
        if (renderWrapper != null) {
            renderEngine.setInputTextureName(idx);
            renderWrapper.requestRender();
            // 把贴纸SDK的输出纹理绘制到fr.index对应的FBO上，给下一个滤镜使用
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fr.index);
            GLES20.glViewport(0, 0, width, height);
            drawer.drawTexture(renderEngine.getOutputTextureName(), 1.0F);
        }
    }

    @Override
    public void onTouch(int source, float x, float y, int evt) {
        // Touches go only to the main wrapper, together with the effect size.
        EffectHelper.dispatchTouch(renderWrapper, width, height, source, x, y, evt);
    }

    @Override
    public void shareRenderEngine(Object renderWrapperObj, Object renderEngineObj) {
        // Arguments of the wrong type are silently ignored. This must run before init for init to
        // reuse the wrapper.
        if(renderWrapperObj instanceof BKRenderWrapper){
            renderWrapper = (BKRenderWrapper) renderWrapperObj;
        }

        if(renderEngineObj instanceof HBKOpenglesRenderEngine){
            this.engineShared = true;
            this.renderEngine = (HBKOpenglesRenderEngine) renderEngineObj;
        }
    }

    @Override
    public void release() {
        MintLogFacade.info(logTag, "release");
        // A shared wrapper or engine is left to its owner. An owned wrapper is unregistered from
        // BKInstanceMgr before uninit.
        if (!engineShared && renderWrapper != null) {
            MintLogFacade.info(logTag, "mRenderWrapper unInit");
            //移除预览对象的实例信息
            BKInstanceMgr.getInstance().removeWrapper(renderWrapper);
            renderWrapper.uninit();
            renderWrapper = null;
        }
        if (!engineShared && renderEngine != null) {
            MintLogFacade.info(logTag, "mGLRenderEngine.release()");
            renderEngine.release();
            renderEngine = null;
        }

        // The own FBO and all rect resources are freed whether or not the engine was shared.
        destroyFrameBuffer();
        destroyMapBk();

        listener = null;
        released = true;

        MintLogFacade.info(logTag, "release end");
    }



    @Override
    public void mapBkDraw() {
        // Every rect wrapper reads the same mapBkTextureId, and each output texture name is saved
        // under its rect key for mergeMapBkDraw. This relies on mapEngines and mapOutputTextures
        // existing whenever mapWrappers does.
        if (mapWrappers != null && mapWrappers.size() != 0) {
            for (int i = 0; i < mapWrappers.size(); i++) {
                int key = mapWrappers.keyAt(i);
                HBKOpenglesRenderEngine glRenderEngine = mapEngines.get(key);
                BKRenderWrapper bkRenderWrapper = mapWrappers.get(key);
                if (bkRenderWrapper != null && glRenderEngine != null) {
                    glRenderEngine.setInputTextureName(mapBkTextureId);
                    bkRenderWrapper.requestRender();
                    mapOutputTextures.put(key, glRenderEngine.getOutputTextureName());
                }
            }
        }
    }


    @Override
    public void mergeMapBkDraw(GlDrawer drawer, boolean isNeedAllDraw) {
        // Draws nothing until mapBkDraw has stored outputs.
        if (mapOutputTextures == null || mapOutputTextures.size() == 0) {
            return;
        }


        for (int i = 0; i < mapOutputTextures.size(); i++) {
            int key = mapOutputTextures.keyAt(i);
            int mapOutputTexture = mapOutputTextures.get(key);
            if (mapOutputTexture != -1) {

                //当前帧有贴纸更新时，才更新预览位置信息，可以避免频繁设置viewPort，提升性能
                if (isNeedAllDraw || needOutPushUpdate) {
                    RectF rectFPreview = null;
                    if (previewRects != null) {
                        rectFPreview = previewRects.get(key);
                    }

                    // A scaled size of 1 means applyPreviewInfo has not run, so the current
                    // viewport is kept.
                    if (rectFPreview != null && scaledHeight != 1 && scaledWidth != 1) {
                        int left = (int) (rectFPreview.left * scaledWidth);
                        int top = (int) (rectFPreview.top * scaledHeight);
                        int right = (int) (rectFPreview.right * scaledWidth);
                        int bottom = (int) (rectFPreview.bottom * scaledHeight);
                        // The rect is scaled into the fitted area, centred in the frame, and
                        // flipped on Y for GL's bottom-left origin. Example: frame and fitted size
                        // 720x1280 with rect (0.1, 0.2, 0.5, 0.6) give left 72, top 256, right 360
                        // and bottom 768, so y = 1280-768 = 512 and the viewport is (72, 512, 288,
                        // 512).
                        int x = left + (width - scaledWidth) / 2;
                        int x1 = right + (width - scaledWidth) / 2;
                        int y = (scaledHeight - bottom) + (height - scaledHeight) / 2;
                        int y1 = (scaledHeight - top) + (height - scaledHeight) / 2;
                        GLES20.glViewport(x, y, x1 - x, y1 - y);
                    }
                }
                drawer.drawMapTexture(mapOutputTexture, null);
            }
        }

    }

    /**
     * Fits the preview aspect into the effect frame. The ratios are compared by cross-multiplying.
     * Example: ew 720, eh 1280, pw 1080, ph 1920 gives equal products, so the comparison is
     * false and the scaled size is 720x1280.
     */
    public void applyPreviewInfo(int ew, int eh, int pw, int ph) {
        previewWidth = pw;
        previewHeight = ph;
        // Long products keep the ratio comparison from overflowing int.
        if ((long) previewWidth * eh > (long) ew * previewHeight) {
            // Preview wider than the frame: ew 720, eh 1280, pw 1080, ph 1080 gives 1382400 >
            // 777600, so scaledHeight = 720*1080/1080 = 720 and scaledWidth = 720. Integer
            // division truncates.
            scaledHeight = ew * previewHeight / previewWidth;
            scaledWidth = ew;
        } else {
            scaledWidth = eh * previewWidth / previewHeight;
            scaledHeight = eh;
        }

        MintLogFacade.info(logTag, "setPreviewInfo: "
                + " ew=" + ew
                + " ew=" + eh
                + " pw=" + pw
                + " ph=" + ph
                + " pw2=" + scaledWidth
                + " ph2=" + scaledHeight);
    }

    /**
     * Each array is created only when null, so existing entries survive repeated calls.
     */
    public void ensureMaps() {
        if (previewRects == null) {
            previewRects = new SparseArray<>(1);
        }
        if (mapWrappers == null) {
            mapWrappers = new SparseArray<>(1);
        }
        if (mapEngines == null) {
            mapEngines = new SparseArray<>(1);
        }

        if (mapOutputTextures == null) {
            mapOutputTextures = new SparseIntArray(1);
        }
    }

    // 资源按照顺序进行的销毁
    public final void destroyMapBk() {
        mapBkTextureId = GlUtil2.deleteTexture(mapBkTextureId);

        if (previewRects != null) {
            previewRects.clear();
        }
        previewRects = null;

        // Wrappers are unregistered and uninit before their engines are released. All four arrays
        // end null, which keeps the invariant mapBkDraw relies on.
        if (mapWrappers != null) {
            MintLogFacade.info(logTag, "destroyMapBk bkRenderWrapperMap size:" + mapWrappers.size());
            for (int i = 0; i < mapWrappers.size(); i++) {
                int key = mapWrappers.keyAt(i);
                BKRenderWrapper renderWrapper = mapWrappers.get(key);
                if (renderWrapper != null) {
                    BKInstanceMgr.getInstance().removeWrapper(renderWrapper);
                    renderWrapper.uninit();
                }
            }
            mapWrappers.clear();
        }
        mapWrappers = null;

        if (mapEngines != null) {
            MintLogFacade.info(logTag, "destroyMapBk mGLRenderEngineMap size:" + mapEngines.size());
            for (int i = 0; i < mapEngines.size(); i++) {
                int key = mapEngines.keyAt(i);
                HBKOpenglesRenderEngine renderEngine = mapEngines.get(key);
                if (renderEngine != null) {
                    renderEngine.release();
                }
            }
            mapEngines.clear();
        }
        mapEngines = null;

        if (mapOutputTextures != null) {
            MintLogFacade.info(logTag, "destroyMapBk mOutputTexture size:" + mapOutputTextures.size());
            for (int i = 0; i < mapOutputTextures.size(); i++) {
                int key = mapOutputTextures.keyAt(i);
                GlUtil2.deleteTexture(mapOutputTextures.get(key));
            }
            mapOutputTextures.clear();
        }
        mapOutputTextures = null;
    }

    /**
     * Only the rect wrappers' input sizes change; mapBkTextureId keeps the size it was created
     * with.
     */
    public void resizeMapBk(int w, int h) {
        // 当输入纹理变化时，所有贴纸纹理都要变化
        if (mapWrappers != null && mapWrappers.size() != 0) {
            for (int i = 0; i < mapWrappers.size(); i++) {
                int key = mapWrappers.keyAt(i);
                BKRenderWrapper bkRenderWrapper = mapWrappers.get(key);
                if (bkRenderWrapper != null) {
                    bkRenderWrapper.setTextureSize(w, h); //设置多人贴纸合流输入纹理大小
                }
            }
        }
    }
}
