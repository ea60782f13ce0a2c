/*
 * Base for panoramic scene objects that nest a chain of empty Object3D layers under themselves and
 * send every child add, lookup and remove to the innermost layer. Subclasses fill meshes and the
 * parallel image and video material arrays in initModel and initMaterial, which buildModel runs
 * once. updateTexture then binds a texture to each mesh through the material that matches the
 * texture's type. preMatrix and postMatrix are held for subclass geometry and shaders. Work from
 * other threads goes through internalOfferTask, either to the given renderer or to a local queue
 * that render drains before each draw.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;
import com.melsatra.insta360.sdk.render.util.CameraFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;

/**
 * A base class for rendering an image and video.
 */
public abstract class RenderModel extends Object3D {

    /**
     * Shared sphere radius and width and height segment counts that subclasses pass to their
     * Sphere and fish-eye geometry.
     */
    public static final int DEFAULT_RADIUS = 800;
    public static final int DEFAULT_SEGMENTS_W = 100;
    public static final int DEFAULT_SEGMENTS_H = 50;

    /*
    图层数量，子对象总是添加到最内层。
     */
    private int layerCount = 3;

    /**
     * Set through CameraFactory only by the one-argument constructor; the two-argument constructor
     * leaves it null until switchCamera is called.
     */
    protected Camera camera;    // 场景相机

    //预处理矩阵
    protected Matrix4 preMatrix;
    //后处理转换矩阵
    protected Matrix4 postMatrix;

    //用于渲染图片的材质
    protected Material[] imageMaterials = null;
    //用于渲染视频的材质
    protected Material[] videoMaterials = null;

    //模型
    protected Object3D[] meshes = null;

    /**
     * FIFO of work for the render thread. Every access locks on the list itself, because producers
     * may call queueTask from other threads while render drains it.
     */
    private final LinkedList<Runnable> pendingTasks;

    /**
     * Nested chain: entry 0 is a direct child of this model and each later entry is a child of the
     * one before it, so the last entry is the innermost layer that receives all added children.
     */
    protected List<Object3D> layers;

    // 当前纹理
    protected ATexture texture = null;

    /**
     * Set to true by buildModel or updateModel once initModel has run, so neither of them runs
     * initModel a second time.
     */
    protected boolean built = false;


    /**
     * Builds the default three-layer chain and creates the scene camera for the tag.
     */
    public RenderModel(String tag) {
        pendingTasks = new LinkedList<>();
        preMatrix = new Matrix4();
        postMatrix = new Matrix4();

        // 初始化模型图层 layers
        layers = new ArrayList<>();
        Object3D parent = this;
        for (int i = 0; i < layerCount; i++) {
            Object3D item = new Object3D();
            if (parent.equals(this)) {
                // The first layer must go through super.addChild, because this class's addChild
                // forwards to the innermost layer, and that layer does not exist while layers is
                // still empty.
                super.addChild(item);
            } else {
                parent.addChild(item);
            }
            layers.add(item);
            parent = item;
        }

        camera = CameraFactory.createCamera(tag);
    }

    /**
     * Builds the same chain with a depth chosen by the caller. With layerCount 0, layers stays
     * empty and every later child call fails on layers.get(-1). This constructor does not set
     * camera.
     */
    public RenderModel(String tag, int layerCount) {
        pendingTasks = new LinkedList<>();
        preMatrix = new Matrix4();
        postMatrix = new Matrix4();

        this.layerCount = layerCount;
        // 初始化模型图层 layers
        layers = new ArrayList<>();
        Object3D parent = this;
        for (int i = 0; i < layerCount; i++) {
            Object3D item = new Object3D();
            if (parent.equals(this)) {
                super.addChild(item);
            } else {
                parent.addChild(item);
            }
            layers.add(item);
            parent = item;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    //用于设置预处理转换矩阵
    public void setPreMatrix(Matrix4 preMatrix) {
        // Replaces the reference rather than copying the values, so code that read the field
        // earlier still holds the old Matrix4 object.
        this.preMatrix = preMatrix;
    }

    /**
     * Defers setPreMatrix to the render thread through internalOfferTask. Because setPreMatrix is
     * overridable, a subclass's extra work, such as sticker updates, also runs on that thread.
     */
    public void setPreMatrixOnGLThread(Insta360PanoRenderer arRenderer, final Matrix4 preMatrix) {
        internalOfferTask(arRenderer, new Runnable() {
            @Override
            public void run() {
                setPreMatrix(preMatrix);
            }
        });
    }

    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    //用于设置后处理转换矩阵
    public void setPostMatrix(Matrix4 postMatrix) {
        this.postMatrix = postMatrix;
    }

    /**
     * Deferred counterpart of setPostMatrix, queued the same way as setPreMatrixOnGLThread.
     */
    public void setPostMatrixOnGLThread(Insta360PanoRenderer arRenderer, final Matrix4 postMatrix) {
        internalOfferTask(arRenderer, new Runnable() {
            @Override
            public void run() {
                setPostMatrix(postMatrix);
            }
        });
    }

    public Matrix4 getPostMatrix() {
        return postMatrix;
    }

    // 切换当前渲染相机
    public void switchCamera(Camera camera) {
        this.camera = camera;
    }

    // 模型是否已经构建
    public boolean hasBuild() {
        return built;
    }

    // 初始化相关模型
    public abstract void initModel(ISource source);

    // 初始化相关材质
    public abstract void initMaterial(String tag, ISource source);

    /**
     * Base models have no stickers; SphericalRenderModel returns a real manager here.
     */
    public StickerManager getStickerManager() {
        return null;
    }

    /**
     * Takes one task at a time under the lock and runs it outside the lock. A task can therefore
     * queue further tasks without deadlocking, and those tasks run in the same drain. The loop
     * ends only when the queue is empty.
     */
    protected void runPendingTasks() {
        while (true) {
            Runnable task;
            synchronized (pendingTasks) {
                task = pendingTasks.pollFirst();
            }
            if (task == null) {
                break;
            }
            task.run();
        }
    }

    //渲染线程上排队任务
    protected void queueTask(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Matrix4 parentMatrix, Material sceneMaterial) {
        // Queued tasks run before the subtree under this model is drawn, so their changes already
        // show in this frame.
        runPendingTasks();
        super.render(camera, vpMatrix, projMatrix, vMatrix, parentMatrix, sceneMaterial);
    }

    /**
     * With no renderer, the task waits in this model's own queue until the next render call on
     * this model. Otherwise the renderer's postTask takes it.
     */
    public void internalOfferTask(Insta360PanoRenderer arRenderer, Runnable task) {
        if (arRenderer == null) {
            queueTask(task);
        } else {
            arRenderer.postTask(task);
        }
    }

    public Object3D getLayerAt(int index) {
        return layers.get(index);
    }

    /**
     * Attaches the child to the innermost layer and names it tag; this behaves the same as
     * addChildByName.
     */
    public void addChildByTag(String tag, Object3D child) {
        layers.get(layers.size() - 1).addChild(child);
        child.setName(tag);
    }

    public void addChildByName(String tag, Object3D child) {
        layers.get(layers.size() - 1).addChild(child);
        child.setName(tag);
    }

    /**
     * Sends plain adds to the innermost layer and sets the child's name to the empty string.
     */
    @Override
    public void addChild(Object3D child) {
        layers.get(layers.size() - 1).addChild(child);
        child.setName("");
    }

    public Object3D getChildByTag(String tag) {
        return layers.get(layers.size() - 1).getChildByName(tag);
    }

    /**
     * Only the innermost layer is searched, so objects sitting directly on the outer layers are
     * not found here.
     */
    @Override
    public Object3D getChildByName(String name) {
        return layers.get(layers.size() - 1).getChildByName(name);
    }

    @Override
    public boolean removeChild(Object3D camera) {
        //不允许从最外层删除child
        return layers.get(layers.size() - 1).removeChild(camera);
    }

    /**
     * Returns false when no child of the innermost layer has that name; otherwise returns the
     * result of the layer's removeChild.
     */
    public boolean removeChild(String tag) {
        boolean result = false;
        Object3D child = getChildByName(tag);
        if (child != null) {
            result = layers.get(layers.size() - 1).removeChild(child);
        }
        return result;
    }

    /**
     * Runs initModel before initMaterial because subclass material setup reads the meshes created
     * there. It runs only once per instance.
     */
    public void buildModel(String tag, ISource source) {
        if (!built) {
            Insta360Log.i("jason", "before init model");
            this.initModel(source);
            Insta360Log.i("jason", "before init material");
            this.initMaterial(tag, source);
            Insta360Log.i("jason", "after init material");
            built = true;
        }
    }

    /**
     * Builds only the geometry. Call buildModel first when materials are needed, because once this
     * method sets built, buildModel skips both init steps.
     */
    public void updateModel(ISource source) {
        if (!built) {
            Log.i("cccc","updateModel initModel");
            this.initModel(source);
            Log.i("cccc","updateModel initModele");
            built = true;
        }
    }

    /**
     * Subclasses that draw two spheres override this to return true.
     */
    public boolean is3DModel() {
        return false;
    }

    /**
     * Requires buildModel to have filled meshes and both material arrays with at least
     * meshes.length entries. For each mesh i, it adds the texture to videoMaterials[i] when the
     * type is VIDEO_TEXTURE and to imageMaterials[i] otherwise, then sets that material on
     * meshes[i]. For example, two meshes with a video texture get videoMaterials[0] and
     * videoMaterials[1].
     */
    public void updateTexture(ATexture texture) {
        Insta360Log.i("xym", "updateTexture:" + texture.getTextureName());

        for (int i = 0; i < meshes.length; i++) {
            // Clearing both lists stops a texture of the other kind, left from an earlier call,
            // from staying attached to the material that is not chosen now.
            videoMaterials[i].getTextureList().clear();
            imageMaterials[i].getTextureList().clear();
            Material currentMaterial = (texture.getTextureType() == ATexture.TextureType.VIDEO_TEXTURE)
                            ? videoMaterials[i]
                            : imageMaterials[i];
            try {
                currentMaterial.addTexture(texture);
                meshes[i].setMaterial(currentMaterial);
            } catch (ATexture.TextureException e) {
                e.printStackTrace();
            }
        }

        this.texture = texture;
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void deInit() {
    }
}
