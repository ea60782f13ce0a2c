/*
 * Holds one frame handed to detection: its GL texture, size, transform matrix and timestamp, plus
 * result and statistics slots that other code fills. The no-argument constructor, the full
 * constructor and init each take the next id from the shared static counter, so every construction
 * or re-init gets a new frameId. chooseTexture picks a drawer from the stored texture target.
 */
package app.detect;

import android.opengl.GLES11Ext;

import app.stats.StatsNode;

import com.dallevex.mint.common.data.IDetectResultInfoWrapper;
import com.dallevex.mint.common.gles.GlDrawer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @className: DetectFrame
 * @description: 检测帧
 */
public class DetectFrame{

    public int index = -1;
    public int frameId;
    public int frameType;
    public boolean released;
    public boolean ready;
    public int width;
    public int height;
    public int textureId ;// 纹理ID
    public int frameBufferId;
    // 识别结果
    public IDetectResultInfoWrapper resultInfo;
    /**
     * Shared by all frames; getAndIncrement hands out 0, 1, 2 and so on across threads, and wraps
     * to negative values past Integer.MAX_VALUE.
     */
    public static AtomicInteger idCounter = new AtomicInteger(0);

    // 检测统计
    public StatsNode detectSummary;
    public int textureTarget;
    public float[] transformMatrix;
    public long timestamp; // 时间戳


    public DetectFrame() {
        assignFrameId();
    }

    public final void assignFrameId() {
        frameId = DetectFrame.idCounter.getAndIncrement();
    }

    public DetectFrame(int textureId, int textureTarget, int width , int height, float[] transformMatrix, long timestamp) {
        assignFrameId();
        this.width = width;
        this.textureTarget = textureTarget;
        this.height = height;
        this.textureId = textureId;
        // The array reference is stored as given, so later changes made by the caller show
        // through.
        this.transformMatrix = transformMatrix;
        this.timestamp = timestamp;
    }


    /**
     * Refills an existing object with a new id and texture data; index, ready, released,
     * resultInfo and detectSummary keep their old values.
     */
    public void init(int textureId, int textureTarget, int width, int height , float[] transformMatrix, long timestamp){
        assignFrameId();
        this.width = width;
        this.textureTarget = textureTarget;
        this.height = height;
        this.textureId = textureId;
        this.transformMatrix = transformMatrix;
        this.timestamp = timestamp;
    }

    public GlDrawer chooseTexture(GlDrawer rgbaDrawer, GlDrawer defaultDrawer) {
        GlDrawer shader = defaultDrawer;
        switch (textureTarget){
            case GLES11Ext.GL_TEXTURE_EXTERNAL_OES:
                shader = rgbaDrawer;
                break;
            default:
                break;
        }
        return shader;
    }
}
