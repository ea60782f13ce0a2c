/*
 * Drives a panoramic renderer. init wires up the screen, the model, the source list, the
 * controllers and a texture holder whose player delegate comes from the optional factory. Textures
 * load as frame tasks on the render thread: the first load builds the model and adds it to the
 * scene, and later loads reload the texture and update the model. Static sources report success at
 * once; other sources give their string data to the player and report success only on the second
 * frame after the player is prepared, or report failure through onPlayerError. A strategy sets the
 * camera field of view, the camera distance and the orientation of the active holder, either at
 * once or through an animator. Model replacement waits for the semaphore that the first load
 * releases.
 */
package com.melsatra.insta360.sdk.render.renderer;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.utils.ACallback;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.controller.ControllerManager;
import com.melsatra.insta360.sdk.render.controller.GestureController;
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController;
import com.melsatra.insta360.sdk.render.controller.IPanoController;
import com.melsatra.insta360.sdk.render.player.IPlayerFactory;
import com.melsatra.insta360.sdk.render.player.PlayerCallback;
import com.melsatra.insta360.sdk.render.player.PlayerDelegate;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;
import com.melsatra.insta360.sdk.render.renderer.menu.MenuManager;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.screen.BaseScreen;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.CameraTransitionAnimator;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.source.SourceDirtyListener;
import com.melsatra.insta360.sdk.render.source.SourceManager;
import com.melsatra.insta360.sdk.render.util.BitmapBlur;
import com.melsatra.insta360.sdk.render.util.CaptureConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.cameras.OrthographicCamera;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.renderer.AFrameTask;
import org.rajawali3d.util.ScreenGrab;

/**
 * 全景Renderer
 */
public class Insta360PanoRenderer extends BasePanoRenderer implements SurfaceTexture.OnFrameAvailableListener, PlayerCallback, BaseScreen.OnScreenChangedListener, SourceDirtyListener {

    //SourceManager主要用于管理ISource类的变化，此类会存放所有的source
    protected SourceManager sourceManager;

    //ControllerManager主要是用于管理各种控制类，如GestureController，HeadTrackerController等
    protected ControllerManager controllerManager;

    //PlayerFactory用于创建播放器
    protected IPlayerFactory playerFactory;

    //RenderEffectStrategy决定视角、相机距离和初始朝向
    protected IRenderEffectStrategy renderEffectStrategy;

    //RenderScreen用于构建各screen的RenderLayer
    protected BaseScreen renderScreen;

    //切换strategy时的镜头过渡动画
    protected CameraTransitionAnimator transitionAnimator;

    /**
     * Receives video frames passed on by onFrameAvailable, which only does so from the second
     * callback onward.
     */
    protected SurfaceTexture.OnFrameAvailableListener frameAvailableListener;

    //非静态source等待播放器出帧的标志，setDataSource前设为true，出帧或出错后设为false
    protected boolean pendingDataSource = false;

    //视频已经准备好的标志位
    protected boolean playerPrepared = false;

    //已经过去的帧数
    private int frameCount = 0;

    //初始的source
    private ISource initialSource;

    //SourceReady的标志位
    protected boolean sourceReady;

    /**
     * Starts with zero permits. loadSource releases one after each first load, so
     * replaceRenderModel calls made before the source was ready can wait on it from a helper
     * thread.
     */
    private Semaphore loadSemaphore = new Semaphore(0);

    /**
     * Does no setup of its own; one of the init overloads must run before the scene is
     * initialized, because initScene and the render callbacks use the managers that init creates.
     */
    public Insta360PanoRenderer(Context context) {
        super(context);
    }

    /**
     * 在reducedMode下初始化
     */
    public void initWithReducedMode(List<ISource> sources, IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel) {
        // Set before init runs, so the inherited reduced mode is already in effect while the
        // single screen and the model are wired up.
        reducedMode = true;
        init(sources, strategy, playerFactory, renderModel, new SingleScreen());
    }

    public void initWithReducedMode(IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel) {
        // Starts with an empty source list, so initScene has no initial source to load until one
        // is added later.
        initWithReducedMode(new ArrayList<ISource>(), strategy, playerFactory, renderModel);
    }

    public void initWithReducedMode(IRenderEffectStrategy strategy, RenderModel renderModel) {
        // Passes a null factory, so initTextureHolder creates the player delegate without a
        // player.
        initWithReducedMode(new ArrayList<ISource>(), strategy, null, renderModel);
    }

    /**
     * 初始化
     */
    public void init(List<ISource> source, IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel, BaseScreen renderScreen) {
        // Cleared so that the first texture request after init goes through loadSource, which
        // builds the model, and not through reloadSource.
        sourceReady = false;
        //多重采样抗锯齿
        setAntiAliasingMode(org.rajawali3d.surface.IRajawaliSurface.ANTI_ALIASING_CONFIG.MULTISAMPLING);
        //初始化播放的Screen
        this.renderScreen = renderScreen;
        // The screen reports type changes back through onChanged, which reapplies the current
        // strategy for the new screen type.
        this.renderScreen.setOnScreenChangedListener(this);
        this.renderModel = renderModel;
        this.playerFactory = playerFactory;
        // The manager gets this renderer as its SourceDirtyListener, so source changes come back
        // through setTextureDirty and setModelDirty.
        sourceManager = new SourceManager(this);
        if (source != null) {
            sourceManager.addSource(source);
        }
        controllerManager = new ControllerManager(this);
        // Must run after renderModel, renderScreen and controllerManager are set, because it reads
        // the model camera and the screen type, and it asks the controller manager for the active
        // holder.
        applyRenderEffectStrategy(strategy);
        initTextureHolder();
        // Captured after the sources are added; initScene loads it only when it is non-null.
        initialSource = sourceManager.getCurrentSource();
        cameraManager.recordEvent("use_renderer");
        menuManager = new MenuManager();
        Log.i("ASingleTexture", "Insta360PanoRenderer init:" + getId());
    }

    public void init(IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel, BaseScreen renderScreen) {
        init(new ArrayList<ISource>(), strategy, playerFactory, renderModel, renderScreen);
    }

    public void init(ISource[] source, IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel, BaseScreen renderScreen) {
        // Wraps the array in a fixed-size list view and forwards it to the list-based init.
        init(Arrays.asList(source), strategy, playerFactory, renderModel, renderScreen);
    }

    public void init(ISource source, IRenderEffectStrategy strategy, IPlayerFactory playerFactory, RenderModel renderModel, BaseScreen renderScreen) {
        // Wraps the single source in a one-element array, which reaches the list-based init
        // through the array overload.
        init(new ISource[]{source}, strategy, playerFactory, renderModel, renderScreen);
    }

    @Override
    public void onChanged(int screenType) {
        // The new screen type is not read here; applyRenderEffectStrategy asks renderScreen for
        // it, so the field of view and distance follow the new screen.
        applyRenderEffectStrategy(renderEffectStrategy);
    }

    /**
     * 初始化场景时加载初始source的纹理
     */
    @Override
    public void initScene() {
        // While a load is already marked in progress nothing is started. The flag is set before
        // the load is posted, so a setTextureDirty() arriving in the meantime is refused.
        super.initScene();
        if (initialSource != null) {
            if (!sourceManager.isTextureLoading()) {
                Insta360Log.i("xym_test", "initScene setTextureDirty");
                sourceManager.setTextureLoading(true);
                // Image sources first have their local file checked, and the load is posted from
                // the callback; other sources are posted directly.
                if (initialSource instanceof ImageSource) {
                    ((ImageSource) initialSource).checkLocalFile(mContext, new ACallback() {
                        @Override
                        public void callback() {
                            setTextureDirty(initialSource);
                        }
                    });
                } else {
                    setTextureDirty(initialSource);
                }
            }
        }
    }

    /**
     * 设置视频帧回调
     */
    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener) {
        this.frameAvailableListener = onFrameAvailableListener;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Frames are counted from the last prepare. onPlayerPrepareOK resets the count to 0, so
        // the first frame after it (count 0) is ignored and the second (count 1) is handled. For
        // example, the third frame has count 2 and is only forwarded to the listener.
        if (frameCount >= 1) {
            if (playerPrepared && surfaceTexture != null) {
                // Cleared at once, so that success is reported on only one frame per prepare.
                playerPrepared = false;
                // Only a load that is still waiting is completed. This also keeps a load that
                // onPlayerError has already failed from being reported as a success.
                if (pendingDataSource) {
                    pendingDataSource = false;
                    sourceManager.onLoadSourceFinish(sourceManager.getCurrentSource());
                    if (sourceManager.getCurrentSource().getData() instanceof String) {
                        // Non-static sources are logged with the player's duration, where static
                        // ones use 0.
                        cameraManager.recordSource((String) sourceManager.getCurrentSource().getData(), textureHolder.getPlayerDelegate().getDuration());
                    }
                }
            }
            if (frameAvailableListener != null) {
                frameAvailableListener.onFrameAvailable(surfaceTexture);
            }
        }
        frameCount++;
    }

    /**
     * 初始化textureHolder类
     */
    protected void initTextureHolder() {
        // A delegate is always created, even without a factory, so later calls to
        // textureHolder.getPlayerDelegate() get an object back.
        PlayerDelegate playerDelegate = new PlayerDelegate();
        if (playerFactory != null) {
            playerDelegate.setPlayer(playerFactory.makePlayer(this));
        }
        textureHolder = new TextureHolder(getId(), mContext, playerDelegate, this);
    }

    @Override
    public void onPlayerPrepareOK() {
        // Marks the prepare and restarts the frame count, so the next frame is skipped and the one
        // after it completes the pending load.
        playerPrepared = true;
        frameCount = 0;
    }

    @Override
    public void onPlayerError(int what, int extra) {
        // Errors are reported only while a load is waiting for the player; errors after that point
        // change nothing here.
        if (pendingDataSource) {
            pendingDataSource = false;
            sourceManager.onLoadSourceError(new SourceException(what, sourceManager.getCurrentSource()));
        }
    }

    /**
     * 判断是否为静态数据源
     */
    private boolean isStaticSource(ISource source) {
        // Image, bitmap and texture sources are done as soon as the texture exists. Every other
        // type goes through the player, and setDataSourceForPlayer casts its data to String.
        return (source.getType() == SOURCE_TYPE.IMAGE
                || source.getType() == SOURCE_TYPE.BITMAP
                || source.getType() == SOURCE_TYPE.TEXTURE);
    }

    @Override
    public synchronized boolean setTextureDirty() {
        // Refuses with false while a load is marked in progress, so at most one load runs at a
        // time. The method is synchronized, so two callers cannot both pass this check.
        if (sourceManager.isTextureLoading()) {
            Insta360Log.e("error", "SourceManager has loading source ,can't load other!!");
            return false;
        }
        Insta360Log.i("xym_test", "setTextureDirty");
        sourceManager.setTextureLoading(true);
        ISource source = sourceManager.getCurrentSource();
        // Image sources stop any playback first, then load asynchronously after the file check.
        // The method returns true before the load task has even been posted.
        if (source != null && source instanceof ImageSource) {
            if (textureHolder.getPlayerDelegate() != null) {
                Insta360Log.i("zzzz", "stop player!!");
                textureHolder.getPlayerDelegate().stop();
            }
            ((ImageSource) source).checkLocalFile(mContext, new ACallback() {
                @Override
                public void callback() {
                    setTextureDirty(source);
                }
            });
        } else {
            // For other sources the result is whether the frame task could be posted.
            return setTextureDirty(source);
        }

        return true;
    }

    /**
     * 设置属性Dirty后会重新加载
     */
    public boolean setTextureDirty(final ISource source) {
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                // A null source gives a task that does nothing. sourceReady, read when the task
                // runs, chooses between building the model and reloading into it.
                if (source != null) {
                    if (!sourceReady) {
                        loadSource(source);
                    } else {
                        reloadSource(source);
                    }
                }
            }
        };
        return postTask(task);
    }

    private void loadSource(final ISource source) {
        Insta360Log.i("xym_test", "initModelBySource begin:" + Thread.currentThread().getName());
        SourceException sourceException = null;
        try {
            // A failed texture is replaced by the black raw texture, so the model can still be
            // built and shown while the error is reported below.
            textureHolder.initTexture(Insta360PanoRenderer.this, source);
        } catch (SourceException e) {
            sourceException = e;
            Insta360Log.e("xym", "load Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture("image_" + getId(), R.raw.black));
        }
        // Builds the model, gives it the texture and adds it to the scene only on this first load;
        // reloadSource keeps the same model in the scene.
        renderModel.buildModel(getId(), source);
        renderModel.updateTexture(textureHolder.getTexture());
        modelScene.addChild(renderModel);
        if (isStaticSource(source)) {
            if (sourceException == null) {
                sourceManager.onLoadSourceFinish(source);
                if (source.getData() instanceof String) {
                    this.cameraManager.recordSource((String) source.getData(), 0L);
                }
            } else {
                sourceManager.onLoadSourceError(sourceException);
            }
        } else {
            // Set before the player gets its data, so that onFrameAvailable or onPlayerError can
            // complete this load later.
            pendingDataSource = true;
            setDataSourceForPlayer(source);
        }
        // Set even when the texture failed, so later requests reload; the permit release wakes any
        // replaceRenderModel waiter.
        sourceReady = true;
        loadSemaphore.release();
    }

    private boolean setDataSourceForPlayer(final ISource source) {
        // Posted as its own frame task, so the player gets the data on a later frame, after the
        // model has been built. Callers ignore the returned result.
        return postTask(new AFrameTask() {
            @Override
            protected void doTask() {
                textureHolder.setDataSource((String) source.getData());
            }
        });
    }

    /**
     * Does the same as loadSource on an existing model: it reloads the texture and updates the
     * model instead of building it and adding it to the scene. Any exception while reloading falls
     * back to the black texture.
     */
    private void reloadSource(ISource source) {
        Log.i("cccc", "reloadTextureAndModel");
        SourceException sourceException = null;
        try {
            textureHolder.reloadTexture(this, source);
        } catch (SourceException e) {
            sourceException = e;
            Insta360Log.e("xym", "replace Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture("image_" + getId(), R.raw.black));
            Log.i("cccc", "reloadTextureAndModel failed");
        } catch (Exception e) {
            Insta360Log.e("xym", "replace Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture("image_" + getId(), R.raw.black));
            Log.i("cccc", "reloadTextureAndModel Exception");
        }
        Log.i("cccc", "reloadTextureAndModel updateTexture");
        renderModel.updateTexture(textureHolder.getTexture());
        Log.i("cccc", "reloadTextureAndModel updateModel");
        renderModel.updateModel(source);
        Log.i("cccc", "reloadTextureAndModel finish callback");
        if (isStaticSource(source)) {
            if (sourceException == null) {
                sourceManager.onLoadSourceFinish(source);
                Log.i("cccc", "reloadTextureAndModel finish finish");
                if (source.getData() instanceof String) {
                    this.cameraManager.recordSource((String) source.getData(), 0L);
                }
            } else {
                sourceManager.onLoadSourceError(sourceException);
                Log.i("cccc", "reloadTextureAndModel finish error");
            }
        } else {
            // Non-static sources finish asynchronously, exactly as in loadSource.
            pendingDataSource = true;
            setDataSourceForPlayer(source);
            Log.i("cccc", "reloadTextureAndModel finish setdataSource");
        }
    }

    @Override
    public boolean setModelDirty() {
        // The source is read when the method is called, not when the task runs, so a source change
        // in between is not picked up by this task.
        final ISource source = sourceManager.getCurrentSource();
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                renderModel.updateModel(source);
            }
        };
        return postTask(task);

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //controllerManager dispatch
        if (controllerManager != null) {
            // Message code 1 carries touch events to the controllers; onRender uses code 2 for
            // gyro data.
            controllerManager.dispatchMessage(1, event);
        }
    }

    public SourceManager getSourceManager() {
        return sourceManager;
    }

    public ControllerManager getControllerManager() {
        return controllerManager;
    }

    public TextureHolder getTextureHolder() {
        return textureHolder;
    }

    @Override
    public List<RenderLayer> initLayers() {
        // The screen is built for the default viewport size before it is asked for its layers.
        renderScreen.build(mDefaultViewportWidth, mDefaultViewportHeight);
        return renderScreen.getRenderLayers(this);
    }

    @Override
    public void onRenderBefore(int position, RenderLayer layer) {
        renderScreen.onRenderBefore(position, layer, renderModel.getCamera());
        // A perspective camera gets a projection that matches each layer's size; an orthographic
        // camera keeps its own projection.
        if (!(renderModel.getCamera() instanceof OrthographicCamera)) {
            renderModel.getCamera().setProjectionMatrix((int) layer.getWidth(), (int) layer.getHeight());
        }
        // Only a built 3D model is expected to have the children named sphere.0 and sphere.1 that
        // switchSphere looks up.
        if (renderModel.hasBuild() && renderModel.is3DModel()) {
            switchSphere(position);
        }
    }

    @Override
    public void onRenderAfter(int position, RenderLayer layer) {
        renderScreen.onRenderAfter(position, layer, renderModel.getCamera());
    }

    private void switchSphere(int position) {
        // Layer 1 shows sphere.1 and every other position shows sphere.0; for example, position 2
        // takes the final branch and shows sphere.0.
        if (0 == position) {
            renderModel.getChildByName("sphere.0").setVisible(true);
            renderModel.getChildByName("sphere.1").setVisible(false);
        } else if (1 == position) {
            renderModel.getChildByName("sphere.0").setVisible(false);
            renderModel.getChildByName("sphere.1").setVisible(true);
        } else {
            renderModel.getChildByName("sphere.0").setVisible(true);
            renderModel.getChildByName("sphere.1").setVisible(false);
        }
    }

    @Override
    protected void onRender(long ellapsedRealtime, double deltaTime) {
        if (renderListener != null) {
            renderListener.onRenderBefore();
        }
        //pass gyro data to the controllers
        if (controllerManager != null) {
            // Controllers get the player's gyro data before the streaming texture is updated and
            // the scene is drawn, so this frame already uses the new orientation.
            controllerManager.dispatchMessage(2, textureHolder.getPlayerDelegate().getGyro());
        }
        if (textureHolder != null) {
            textureHolder.updateStreamingTexture();
        }
        // The base render runs between the listener's before and after hooks, and the menu is
        // drawn on top of the rendered scene.
        super.onRender(ellapsedRealtime, deltaTime);
        if (menuManager != null) {
            menuManager.onRender(renderModel);
        }
        if (renderListener != null) {
            renderListener.onRenderAfter();
        }
    }

    /**
     * 截图方法
     *
     * @param config 截图配置
     */
    public boolean captureScreen(final CaptureConfig config) {
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                // The render target is the default viewport divided by the scale; for example,
                // 1080x1920 at scale 2 gives 540x960. Integer division rounds down.
                int rtWidth = Insta360PanoRenderer.this.mDefaultViewportWidth / config.getScale();
                int rtHeight = Insta360PanoRenderer.this.mDefaultViewportHeight / config.getScale();
                Log.i("xym", "rtWidth:" + rtWidth + " rtHeight:" + rtHeight);
                RenderTarget rt = new RenderTarget("rt_capture_" + config.hashCode(), rtWidth, rtHeight, 0, 0, false, false, GLES20.GL_TEXTURE_2D, config.getConfig(), ATexture.FilterType.LINEAR, ATexture.WrapType.CLAMP);
                rt.create();
                // Listed in mRenderTargets only for the duration of the capture and removed once
                // the bitmap has been handed off.
                mRenderTargets.add(rt);
                GLES20.glViewport(0, 0, rtWidth, rtHeight);
                // The layer scene is drawn into the offscreen target, and the target stays bound
                // while its pixels are read.
                layerScene.render(0, 0, rt, null);
                rt.bind();
                // The capture rectangle is scaled by the same factor as the target, so the config
                // gives it in full viewport pixels.
                int x = config.getX() / config.getScale();
                int y = config.getY() / config.getScale();
                int width = config.getWidth() / config.getScale();
                int height = config.getHeight() / config.getScale();
                Log.i("xym", "x:" + x + " y:" + y + " width:" + width + " height:" + height);
                //GL坐标原点在左下角，翻转y
                y = rtHeight - height - y;
                // A rectangle taller than the space above it gives a negative row, which is
                // clamped to 0.
                Bitmap bitmap = ScreenGrab.getPixelsFromBuffer(x, y >= 0 ? y : 0, width, height);
                rt.unbind();
                if (config.isNeedBlur()) {
                    Bitmap blurBitmap = BitmapBlur.blur(mContext, bitmap, config.getRadius());
                    // The blur may return the same bitmap; the original is recycled only when a
                    // new one came back.
                    if (!bitmap.equals(blurBitmap)) {
                        bitmap.recycle();
                    }
                    bitmap = blurBitmap;
                }
                if (config.getCallback() != null) {
                    // The callback runs on the render thread and receives the bitmap; this method
                    // does not recycle it afterwards.
                    config.getCallback().onCapture(bitmap);
                }
                mRenderTargets.remove(rt);
                rt.remove();
            }
        };
        return postTask(task);
    }

    //add render model,会将model加入renderSCene，会build，和update texture
    public boolean addRenderModel(final RenderModel renderModel) {
        // The source is read when the method is called. The model is built, given the current
        // texture and added to the scene next to the existing one, which the renderer keeps using.
        final ISource source = sourceManager.getCurrentSource();
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                Insta360Log.i("xym_test", "addRenderModel begin:" + Thread.currentThread().getName());
                renderModel.buildModel(getId(), source);
                renderModel.updateTexture(textureHolder.getTexture());
                modelScene.addChild(renderModel);
                modelScene.reload();
                Insta360Log.i("xym_test", "addRenderModel end:" + Thread.currentThread().getName());
            }
        };
        return postTask(task);
    }

    /**
     * Builds the new model with the current texture before the swap, then moves the renderer's
     * model field and scene slot over to it. The strategy is reapplied so the new camera gets the
     * field of view, the distance and the orientation.
     */
    private void replaceModel(final RenderModel renderModel, final ACallback callback, boolean removeOldModel) {
        final ISource source = sourceManager.getCurrentSource();
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                Insta360Log.i("xym_test", "replaceRenderModel begin:" + Thread.currentThread().getName());
                renderModel.buildModel(getId(), source);
                renderModel.updateTexture(textureHolder.getTexture());
                final RenderModel temp = Insta360PanoRenderer.this.renderModel;
                modelScene.removeChild(Insta360PanoRenderer.this.renderModel);
                Insta360PanoRenderer.this.renderModel = renderModel;
                modelScene.addChild(Insta360PanoRenderer.this.renderModel);
                applyRenderEffectStrategy(renderEffectStrategy);
                // With removeOldModel false, the old model is still taken out of the scene but is
                // not destroyed, and the scene is not reloaded.
                if (removeOldModel) {
                    modelScene.reload();
                }
                // The callback runs after the swap but before the old model is destroyed.
                if (callback != null) {
                    callback.callback();
                }
                if (removeOldModel && temp != null) {
                    // Any Throwable from destroying the old model is ignored, so the log line
                    // still runs.
                    try {
                        temp.destroy();
                    } catch (Throwable e) {
                    }
                }
                Insta360Log.i("xym_test", "replaceRenderModel end:" + Thread.currentThread().getName());
            }
        };
        postTask(task);
    }

    /**
     * 替换一个RenderModel，如果source还没有加载完成，会等加载完成之后再替换Model
     */
    public void replaceRenderModel(final RenderModel renderModel, final ACallback callback, final boolean removeOldModel) {
        // Before the first load, a helper thread waits for the loadSemaphore permit. Once
        // loadSource has run, at least one permit stays available, so later waiters pass straight
        // through.
        if (!sourceReady) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadSemaphore.acquire();
                        // Hand the permit on so any other waiter is woken as well.
                        loadSemaphore.release();
                    } catch (InterruptedException e) {
                        // An interruption only logs a stack trace, and the replacement is still
                        // posted.
                        e.printStackTrace();
                    }
                    // replaceModel only posts a frame task, so calling it from the helper thread
                    // is enough; the swap itself happens on the render thread.
                    replaceModel(renderModel, callback, removeOldModel);
                }
            }).start();
        } else {
            replaceModel(renderModel, callback, removeOldModel);
        }
    }

    public void replaceRenderModel(final RenderModel renderModel, final ACallback callback) {
        // Removes and destroys the old model by default.
        replaceRenderModel(renderModel, callback, true);
    }

    /**
     * 获取controller的第一个holder
     */
    private ATransformable3D getControllerHolder(IPanoController controller) {
        // Returns the first holder, or null when there is no controller or it has no holders.
        return controller != null && controller.getHolders() != null && controller.getHolders().length > 0 ?
                controller.getHolders()[0] : null;
    }

    /**
     * 根据controller的使能情况获取当前要转动的holder
     */
    private ATransformable3D getActiveHolder() {
        // Gesture alone gives the gesture holder. With both controllers, the gesture holder is
        // used when head tracking is disabled. With head tracking enabled, or head tracking alone,
        // the result is null. With neither controller, the model itself is used.
        ATransformable3D activeHolder = null;
        RenderModel renderModel = this.renderModel;
        IPanoController gestureController = controllerManager.getControllerByTag(GestureController.class.getSimpleName());
        IPanoController headTrackerController = controllerManager.getControllerByTag(HeadTrackerController.class.getSimpleName());
        if (gestureController != null && headTrackerController == null) {
            activeHolder = getControllerHolder(gestureController);
        } else if (gestureController != null && headTrackerController != null) {
            if (gestureController.isEnabled() && !headTrackerController.isEnabled()) {
                activeHolder = getControllerHolder(gestureController);
            } else if (!gestureController.isEnabled() && !headTrackerController.isEnabled()) {
                //更换strategy时，会让所有controller都失效，滚动禁止，传感器禁止，但是需要转动，这种也应该让gesture转动，使gesture生效后可以让摇头一致
                activeHolder = getControllerHolder(gestureController);
            }
        } else if (gestureController == null && headTrackerController == null) {
            activeHolder = renderModel;
        }
        return activeHolder;
    }

    public void setRenderEffectStrategyWithAnimation(IRenderEffectStrategy renderEffectStrategy) {
        Insta360Log.i("xym_test", "setRenderEffectStrategyWithAnimation:" + Thread.currentThread().getName());
        // Without a current strategy there is nothing to animate from, so the strategy is applied
        // at once.
        if (this.renderEffectStrategy != null) {
            if (this.transitionAnimator != null) {
                // Cancelling the previous animator triggers its cancel listener, which re-enables
                // the controllers before the new animation disables them again.
                this.transitionAnimator.cancel();
                this.transitionAnimator = null;
            }
            // Without an active holder both orientations stay identity quaternions, so only the
            // field of view and the distance change.
            Quaternion oldOrientation = new Quaternion();
            Quaternion newOrientation = new Quaternion();
            final ATransformable3D activeHolder = getActiveHolder();
            if (activeHolder != null) {
                oldOrientation = activeHolder.getOrientation();
                newOrientation = renderEffectStrategy.changeDefaultOrientation(oldOrientation);
            }
            transitionAnimator = new CameraTransitionAnimator(
                    textureHolder.getPlayerDelegate(),
                    oldOrientation,
                    this.renderModel.getCamera().getFieldOfView(),
                    this.renderModel.getCamera().getZ(),
                    newOrientation,
                    renderEffectStrategy.getFov(renderScreen.getScreenType()),
                    renderEffectStrategy.getCameraDistance(renderScreen.getScreenType()),
                    new CameraTransitionAnimator.TransitionListener() {
                        @Override
                        public void onTransitionUpdate(final double fov, final double cameraDistance, final Quaternion orientation) {
                            AFrameTask task = new AFrameTask() {
                                @Override
                                protected void doTask() {
                                    Insta360PanoRenderer.this.renderModel.getCamera().setFieldOfView(fov);
                                    Insta360PanoRenderer.this.renderModel.getCamera().setZ(cameraDistance);
                                    if (activeHolder != null) {
                                        activeHolder.setOrientation(orientation);
                                    }
                                }
                            };
                            postTask(task);
                        }
                    });
            transitionAnimator.setAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (controllerManager != null) {
                        // The controllers are disabled while the animation runs and re-enabled
                        // when it ends or is cancelled.
                        controllerManager.setEnabled(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (controllerManager != null) {
                        controllerManager.setEnabled(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (controllerManager != null) {
                        controllerManager.setEnabled(true);
                    }
                }
            });
            transitionAnimator.start();
            // Stored right after start, so getRenderEffectStrategy returns the new strategy while
            // the animation is still running.
            this.renderEffectStrategy = renderEffectStrategy;
        } else {
            setRenderEffectStrategy(renderEffectStrategy);
        }
    }

    public IRenderEffectStrategy getRenderEffectStrategy() {
        return renderEffectStrategy;
    }

    private void applyRenderEffectStrategy(IRenderEffectStrategy strategy) {
        // Applies the strategy synchronously on the calling thread; init, onChanged and the
        // replaceModel task call it.
        this.renderEffectStrategy = strategy;
        this.renderModel.getCamera().setFieldOfView(renderEffectStrategy.getFov(renderScreen.getScreenType()));
        this.renderModel.getCamera().setZ(renderEffectStrategy.getCameraDistance(renderScreen.getScreenType()));
        ATransformable3D activeHolder = getActiveHolder();
        if (activeHolder != null) {
            activeHolder.setOrientation(renderEffectStrategy.changeDefaultOrientation(activeHolder.getOrientation()));
        }
    }

    @Override
    public synchronized void onRenderSurfaceSizeChanged(GL10 gl, int width, int height) {
        // The listener is told the new size after the base class has handled it.
        super.onRenderSurfaceSizeChanged(gl, width, height);
        if (renderListener != null) {
            renderListener.onRenderSurfaceSizeChanged(width, height);
        }
    }

    public void setRenderEffectStrategy(IRenderEffectStrategy strategy) {
        Insta360Log.i("xym_test", "setRenderEffectStrategy:" + Thread.currentThread().getName());
        // The field is set at once, but the camera change is deferred. The task reads the field
        // when it runs, so if another strategy is set before then, that one is applied.
        this.renderEffectStrategy = strategy;
        AFrameTask task = new AFrameTask() {
            @Override
            protected void doTask() {
                Insta360PanoRenderer.this.renderModel.getCamera().setFieldOfView(renderEffectStrategy.getFov(renderScreen.getScreenType()));
                Insta360PanoRenderer.this.renderModel.getCamera().setZ(renderEffectStrategy.getCameraDistance(renderScreen.getScreenType()));
                ATransformable3D activeHolder = getActiveHolder();
                if (activeHolder != null) {
                    activeHolder.setOrientation(renderEffectStrategy.changeDefaultOrientation(activeHolder.getOrientation()));
                }
            }
        };
        postTask(task);
    }

    public BaseScreen getRenderScreen() {
        return renderScreen;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    @Override
    public void onDestroy() {
        Insta360Log.i("xym_test", "onDestroy:" + Thread.currentThread().getName());
        // The base class is torn down first; then the managers, the screen and the menu are
        // released and cleared, which requires init to have run.
        super.onDestroy();
        sourceManager.release();
        sourceManager = null;
        controllerManager.release();
        controllerManager = null;
        playerFactory = null;
        renderEffectStrategy = null;
        renderScreen.release();
        renderScreen = null;
        transitionAnimator = null;
        frameAvailableListener = null;
        menuManager.destroy();
        menuManager = null;
    }

    /**
     * Optional hooks around each frame and around surface size changes, called on the render
     * thread.
     */
    public interface OnRenderListener {
        void onRenderBefore();

        void onRenderAfter();

        void onRenderSurfaceSizeChanged(int width, int height);
    }

    private OnRenderListener renderListener;

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Created in init and drawn on each frame after the scene.
     */
    private MenuManager menuManager;
}
