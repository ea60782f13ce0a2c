package com.dallevex.torritix;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the beauty SDK's render wrapper (the SDK's native render engine is not served by
 * any registry): one beauty kit instance on a GL render engine. It creates effect nodes in named
 * groups (create...WithGroupName; clearEffectGroup destroys a group's nodes), applies effect
 * packages into a group at a render level (the effects a package brings are then found by entry
 * name), and takes the frame's detection results (faces, hands, bodies, segment masks) and touch
 * input for its effects. The stand-in draws nothing: each node is a Java handle with a distinct id,
 * and an applied package becomes one custom collection node that loads it.
 */
public class BKRenderWrapper {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static HBKCallback1 logCallback;
    private static int logLevel;

    private final Context context;
    private final Map<String, List<HNode>> groups = new HashMap<>();
    private final Map<String, HNode> entries = new HashMap<>();
    private HBKOpenglesRenderEngine renderEngine;
    private IHBKMediaManager mediaManager;
    private int textureWidth;
    private int textureHeight;
    private float[] inputTextureTransform;
    private String stickerTransform;
    private int displayX;
    private int displayY;
    private int displayWidth;
    private int displayHeight;
    private boolean profilerEnable;
    private HBKFace[] faces;
    private HBK3DFace[] faces3D;
    private HBK3DFace[] faceMeshes;
    private HBKHandInfo[] hands;
    private HBKBodyInfo[] bodies;
    private final Map<String, HBKImageInfo> segments = new HashMap<>();
    private int renderRequests;

    public BKRenderWrapper(Context context) {
        this.context = context;
    }

    public static void setLogCallback(HBKCallback1 callback) {
        logCallback = callback;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Reads the description of the effect package at path: null when there is no such package.
     * The stand-in cannot read a package's description, so a package needs no AI feature and has
     * no extra text.
     */
    public static HBKEffectPackageInfo resolveEffectPackageInfo(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return new HBKEffectPackageInfo(0, "");
    }

    public String getSDKVersionName() {
        return "stand-in";
    }

    public void setRenderEngine(HBKOpenglesRenderEngine renderEngine) {
        this.renderEngine = renderEngine;
    }

    public void setMediaManager(IHBKMediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    public void setTextureSize(int width, int height) {
        this.textureWidth = width;
        this.textureHeight = height;
    }

    public void setInputTextureTransform(float[] transform) {
        this.inputTextureTransform = transform;
    }

    public void setStickerTransform(String transform) {
        this.stickerTransform = transform;
    }

    public void setDisPlayRect(int x, int y, int width, int height) {
        this.displayX = x;
        this.displayY = y;
        this.displayWidth = width;
        this.displayHeight = height;
    }

    public void setProfilerEnable(boolean enable) {
        this.profilerEnable = enable;
    }

    /** Makes this instance's GL context current on the calling thread before effects change. */
    public void makeCurrent() {
    }

    /** Asks for one more frame to be drawn. */
    public void requestRender() {
        renderRequests++;
    }

    /** Destroys every effect of every group. */
    public void uninit() {
        for (String group : new ArrayList<>(groups.keySet())) {
            clearEffectGroup(group);
        }
    }

    private <T extends HNode> T add(String group, T node) {
        List<HNode> nodes = groups.get(group);
        if (nodes == null) {
            nodes = new ArrayList<>();
            groups.put(group, nodes);
        }
        nodes.add(node);
        return node;
    }

    private static long newHandle() {
        return NEXT_HANDLE.getAndIncrement();
    }

    /** Destroys the nodes of the group and forgets the entries they stood for. */
    public void clearEffectGroup(String group) {
        List<HNode> nodes = groups.remove(group);
        if (nodes == null) {
            return;
        }
        Iterator<Map.Entry<String, HNode>> it = entries.entrySet().iterator();
        while (it.hasNext()) {
            if (nodes.contains(it.next().getValue())) {
                it.remove();
            }
        }
        for (HNode node : nodes) {
            node.destroy();
        }
    }

    /**
     * Applies the effect package at path into the group at the render level and returns the entry
     * names of the effects it brought (empty when there is no such package).
     */
    public List<String> applyEffect(String path, String group, int level) {
        List<String> entryNames = new ArrayList<>();
        if (path == null || !new File(path).exists()) {
            return entryNames;
        }
        HBKCustomCollectionEffect effect = createCustomCollectionEffectWithGroupName(group);
        effect.setRenderGroup(level);
        effect.loadEffectConfig(path);
        String entryName = group + "/" + new File(path).getName();
        entries.put(entryName, effect);
        entryNames.add(entryName);
        return entryNames;
    }

    private <T> T entry(String entryName, Class<T> type) {
        HNode node = entries.get(entryName);
        return type.isInstance(node) ? type.cast(node) : null;
    }

    public HBKCustomCollectionEffect customCollectionEffectWithEntryName(String entryName) {
        return entry(entryName, HBKCustomCollectionEffect.class);
    }

    public HBKCommonFilterEffect commonFilterEffectWithEntryName(String entryName) {
        return entry(entryName, HBKCommonFilterEffect.class);
    }

    public HBKFaceBlendingEffect faceBlendingEffectWithEntryName(String entryName) {
        return entry(entryName, HBKFaceBlendingEffect.class);
    }

    public HBKMakeupEffect makeupEffectWithEntryName(String entryName) {
        return entry(entryName, HBKMakeupEffect.class);
    }

    public HBKSceneAREffect sceneAREffectWithEntryName(String entryName) {
        return entry(entryName, HBKSceneAREffect.class);
    }

    public HBKCustomCollectionEffect createCustomCollectionEffectWithGroupName(String group) {
        return add(group, new HBKCustomCollectionEffect(newHandle()));
    }

    public HBKCommonFilterEffect createCommonFilterEffectWithGroupName(String group) {
        return add(group, new HBKCommonFilterEffect(newHandle()));
    }

    public HBKSkinWhiteWrapEffect createSkinWhiteWrapEffectWithGroupName(String group) {
        return add(group, new HBKSkinWhiteWrapEffect(newHandle()));
    }

    public HBKSkinGrindRenderEffect createSkinGrindRenderEffectWithGroupName(String group) {
        return add(group, new HBKSkinGrindRenderEffect(newHandle()));
    }

    public HBKFaceWarpEffect createFaceWarpEffectWithGroupName(String group) {
        return add(group, new HBKFaceWarpEffect(newHandle()));
    }

    public HBKFaceBeautifyWrapEffect createFaceBeautifyWrapEffectWithGroupName(String group) {
        return add(group, new HBKFaceBeautifyWrapEffect(newHandle()));
    }

    public HBKBodyWarpEffect createBodyWarpEffectWithGroupName(String group) {
        return add(group, new HBKBodyWarpEffect(newHandle()));
    }

    public HBKColorFilterAdjustEffect createColorFilterAdjustEffectWithGroupName(String group) {
        return add(group, new HBKColorFilterAdjustEffect(newHandle()));
    }

    public HBKMakeupEffect createMakeupEffectWithGroupName(String group) {
        return add(group, new HBKMakeupEffect(newHandle()));
    }

    public HBKFaceStickerWrapper createFaceStickerWrapperWithGroupName(String group) {
        return add(group, new HBKFaceStickerWrapper(newHandle()));
    }

    public HBKImageView createImageViewWithGroupName(String group) {
        return add(group, new HBKImageView(newHandle()));
    }

    public HBKLive2dRenderer createLive2dRendererWithGroupName(String group) {
        return add(group, new HBKLive2dRenderer(newHandle()));
    }

    public HBKVapPlayerEffect createVapPlayerEffectWithGroupName(String group) {
        return add(group, new HBKVapPlayerEffect(newHandle()));
    }

    public void setFaces(HBKFace[] faces) {
        this.faces = faces;
    }

    public void set3DFace(HBK3DFace[] faces) {
        this.faces3D = faces;
    }

    public void set3DFaceMesh(HBK3DFace[] faces) {
        this.faceMeshes = faces;
    }

    public void setHandInfo(HBKHandInfo[] hands) {
        this.hands = hands;
    }

    public void setBodyInfo(HBKBodyInfo[] bodies) {
        this.bodies = bodies;
    }

    public void setSkinSegmentInfo(HBKImageInfo info) {
        segments.put("skin", info);
    }

    public void setHairSegmentInfo(HBKImageInfo info) {
        segments.put("hair", info);
    }

    public void setHandSegmentInfo(HBKImageInfo info) {
        segments.put("hand", info);
    }

    public void setBodySegmentInfo(HBKImageInfo info) {
        segments.put("body", info);
    }

    public void setFaceOcclusionSegmentInfo(HBKImageInfo info) {
        segments.put("faceOcclusion", info);
    }

    public void onTouchBegin(float x, float y, int pointerType) {
    }

    public void onTouchMove(float x, float y, int pointerType) {
    }

    public void onTouchEnd(float x, float y, int pointerType) {
    }

    /**
     * Starts the engine's remote invocation (effect debugging) server for the given id and returns
     * its listen port, 0 when none started. The stand-in has no such server.
     */
    public int startRemoteInvocationServer(int serverId) {
        return 0;
    }

    public void endRemoteInvocationServer(int port) {
    }
}
