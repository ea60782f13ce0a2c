/*
 * Turns an image, image sequence or zipped sticker package into a timeline overlay that can be
 * placed, animated along a keyframe path and drawn into a GL frame buffer. Construction reads the
 * first frame's size, picks a sample size, places the sticker by gravity and sets up its draw
 * rectangles. Draw then maps the path-time transform into GL vertex and texture buffers and hands
 * them to the TextureStickerDrawable. When bound to a timeline entity, all times are shifted into
 * that entity's trimmed range, so visibility, in/out points and path time follow the clip. Timing
 * is kept both in the view entity and in the drawable, and the setters update both.
 */
package com.dallevex.svkit.edit;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.Gravity;
import com.dallevex.svkit.basic.entity.SvFrameEntity;
import com.dallevex.svkit.basic.entity.SvStickerEntity;
import com.dallevex.svkit.basic.entity.SvStickerViewEntity;
import com.dallevex.svkit.basic.renderer.TextureRotationUtil;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.svkit.basic.utils.ZipUtils;
import com.dallevex.svkit.gl.CaptionManager;
import com.dallevex.svkit.gl.StickerTimelineEntityCallBack;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.drawable.TextureStickerDrawable;
import com.dallevex.svkit.gl.frame.FrameBuffer;
import com.dallevex.svkit.gl.frame.StickerFrameSource;
import com.dallevex.svkit.cache.GlThreadHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p>
 * 贴纸
 * 包含贴纸材质  渲染矩阵  以及矩阵变换动画
 */
@Keep
public class SvTimelineSticker extends SvPathMoveable implements ISvResolution {
    public final String TAG = "SvTimelineSticker";

    /**
     * Constant true, so validStickerFile always checks that every listed frame image exists before
     * accepting a package.
     */
    public final boolean NEED_IMG_EXIT_CHECK = true;

    /**
     * Renders the frames; created in both constructors and released on the render thread by
     * destroy.
     */
    public TextureStickerDrawable drawable;
    /**
     * Holds start time, duration, gravity, matrix values and parsed sticker content. It is null
     * when the path could not be loaded, which makes hasDraw false and the time getters return 0.
     */
    public SvStickerViewEntity stickerViewEntity = null;

    /**
     * Display size in pixels after sampling: srcWidth / inSampleSize with integer division, so
     * 1001 / 2 gives 500.
     */
    public int width;
    public int height;

    /**
     * Pixel size of the first frame as read from the file header, before sampling.
     */
    public int srcWidth;
    public int srcHeight;

    /** 采样比 */
    public int inSampleSize=1;

    /**
     * Opacity passed to the drawable only for the duration of one draw call.
     */
    public float mOpacity=1.0f;

    public final CaptionManager captionManager;

    public Object mSync=new Object();

    public int level=-1;          //贴纸层级

    /**
     * Timeline rectangle in pixels and sticker rectangle at the origin, both rebuilt by
     * initPosition. updateGLPosition maps the second through the sticker matrix and then from the
     * first into GL space, so both must be set before any draw.
     */
    public RectF window;
    public RectF baseDrawRect;

    /**
     * Normalised texture crop used as texture coordinates; the default 0..1 rectangle samples the
     * whole frame.
     */
    public RectF mCutRectF= new RectF(0,0,1,1);
    public boolean flipHorizontal=false;
    public boolean flipVertical =false;

    /**
     * Direct native-order buffers, four bytes per float, reused on every draw. The cube buffer
     * receives the four mapped corner positions and the texture buffer the matching texture
     * coordinates.
     */
    public final FloatBuffer mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    public final FloatBuffer mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();

    /**
     * At most one entity is bound at a time; its callback is kept so unBindTimelineEntity can
     * remove exactly the one that was registered.
     */
    public ISvTimelineEntity bindTimelineEntity;
    public ISvTimelineEntity.TimelineEntityCallBack bindTimelineEntityCallBack;
    public LinkedList<ISvTimelineEntity.TimelineEntityCallBack> timelineEntityCallBacks;


    /**
     * Fair lock; draw holds the read lock while it rewrites the shared GL buffers and draws.
     */
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);

    /**
     * buildStickerEntity must run first because it sets srcWidth, srcHeight, inSampleSize, width
     * and height, which initMatrix and initPosition read. If the path cannot be loaded, the entity
     * stays null, initMatrix is skipped and the sticker never reports itself drawable.
     */
    public SvTimelineSticker(PlayerContext2 playerContext, SvTimeline2 svTimeline,
            CaptionManager captionManager, String path, long startTimeMs, long durationTimeMs) throws Exception {
        super(playerContext, svTimeline);
        this.captionManager=captionManager;
        buildStickerEntity(path, startTimeMs, durationTimeMs);
        StickerFrameSource frameSource = new StickerFrameSource(path, 1080);
        drawable = new TextureStickerDrawable(playerContext, svTimeline, stickerViewEntity, frameSource, startTimeMs, durationTimeMs);
        if (stickerViewEntity != null) {
            initMatrix(svTimeline.getWidth(), svTimeline.getHeight());
        }

        if (drawable == null) {
            return;
        }
        drawable.updateTime(startTimeMs, startTimeMs + durationTimeMs);
        initPosition();
    }

    /**
     * Builds a sticker with no source file from a known pixel size. inSampleSize stays 1, so width
     * and height equal the given size, and the frame source is sized to the larger side. The view
     * entity carries timing only, with no parsed sticker content.
     */
    public SvTimelineSticker(PlayerContext2 playerContext, SvTimeline2 svTimeline,
            CaptionManager captionManager, int srcWidth, int srcHeight, long startTimeMs, long durationTimeMs) {
        super(playerContext, svTimeline);
        this.captionManager=captionManager;
        this.srcWidth = srcWidth;
        width = srcWidth;
        this.srcHeight = srcHeight;
        height = srcHeight;
        stickerViewEntity = new SvStickerViewEntity(null, startTimeMs, durationTimeMs);
        int maxSize = Math.max(width, height);
        StickerFrameSource frameSource = new StickerFrameSource(null, maxSize);
        frameSource.width = srcWidth;
        frameSource.height = srcHeight;
        Log.i("SvTimelineSticker", "width: " + srcWidth + " height: " + srcHeight);
        drawable = new TextureStickerDrawable(playerContext, svTimeline, null, frameSource, startTimeMs, durationTimeMs);
        if (stickerViewEntity != null) {
            initMatrix(svTimeline.getWidth(), svTimeline.getHeight());
        }

        if (drawable == null) {
            return;
        }
        drawable.updateTime(startTimeMs, startTimeMs + durationTimeMs);
        initPosition();
    }

    /**
     * Places the sticker in the timeline by its gravity (centre when unset), saves the matrix
     * values in the entity and resets positions. Nothing happens for a non-positive timeline size
     * or a null entity. Example for CENTER_CENTER with a 1080x1920 timeline and a 200x100 sticker:
     * translate (440, 910), centre point (100, 50).
     */
    private void initMatrix(final int timelineWidth, final int timelineHeight) {
        if (timelineWidth<=0||timelineHeight<=0) {
            return;
        }
        if (stickerViewEntity==null) {
            return;
        }
        Gravity gravity = stickerViewEntity.getGravity();
        if (gravity==null) {
            gravity = Gravity.CENTER_CENTER;
        }

        switch (gravity) {
            case LEFT_TOP:
                //默认， 不需要调节
                break;
            case LEFT_CENTER:
                matrix.setTranslate(0, (timelineHeight - height) / 2f);
                break;
            case LEFT_BOTTOM:
                matrix.setTranslate(0, timelineHeight - height);
                break;
            case CENTER_TOP:
                matrix.setTranslate((timelineWidth - width) / 2f, 0);
                break;
            case CENTER_CENTER:
                this.currentCenterPoint[0] = width / 2f;
                this.currentCenterPoint[1] = height / 2f;
                matrix.setTranslate((timelineWidth - width) / 2f, (timelineHeight - height) / 2f);
                break;
            case RIGHT_TOP:
                matrix.setTranslate(timelineWidth - width, 0);
                break;
            case RIGHT_CENTER:
                matrix.setTranslate(timelineWidth - width, (timelineHeight - height) / 2f);
                break;
            case RIGHT_BOTTOM:
                matrix.setTranslate(timelineWidth - width, timelineHeight - height);
                break;
            // Any other gravity centres horizontally and puts the sticker's bottom on the
            // timeline's bottom edge.
            default:
                matrix.setTranslate((timelineWidth - width) / 2f, (timelineHeight - height));
                break;
        }

        float[] value = new float[9];
        matrix.getValues(value);
        stickerViewEntity.setMatrixArray(value);
        initPosition();

        //不是整体缩放的贴纸需要强制缩放至屏幕范围内
        if (srcWidth > 0 && srcHeight > 0) {
            // Shrinks only when the source exceeds the timeline, cachedScale is null and the scale
            // is still unscaled (currentScaleX of 1), so a scale set earlier is kept. The factor
            // fits by the limiting side: a 2000x1000 source on a 1080x1920 timeline has aspect 2 >
            // 0.5625, so 1080 / 2000 = 0.54 goes to setScale.
            if ((srcWidth > timelineWidth || srcHeight > timelineHeight)
                    && cachedScale == null && getScale() == 1.0f / inSampleSize) {
                float widthScale = (srcWidth * 1.0f / srcHeight) > (timelineWidth * 1.0f / timelineHeight) ?
                        timelineWidth * 1.0f / srcWidth : timelineHeight * 1.0f / srcHeight;
                setScale(widthScale);
            }
        }
    }

    /**
     * Rebuilds both GL buffers for one path time. The sticker's four corners, in top-left,
     * top-right, bottom-left, bottom-right order, are moved by the path result matrix and then
     * mapped from timeline pixels to the -1..1 range. With a 1080x1920 window, pixel (540, 960)
     * becomes (0, 0) and pixel (0, 0) becomes (-1, -1).
     */
    private void updateGLPosition(long pathRelativeTime) {
        RectF glWindow = new RectF(-1, -1, 1, 1);
        float[] cubePoints = {
                baseDrawRect.left, baseDrawRect.top,
                baseDrawRect.right, baseDrawRect.top,
                baseDrawRect.left, baseDrawRect.bottom,
                baseDrawRect.right, baseDrawRect.bottom
        };
        Matrix stickerMatrix = getResultMatrix(pathRelativeTime, true);
        stickerMatrix.mapPoints(cubePoints);
        Matrix rectM2g = new Matrix();
        rectM2g.setRectToRect(window, glWindow, Matrix.ScaleToFit.FILL);
        rectM2g.mapPoints(cubePoints);
        // Clear, put, then rewind to position 0 so the drawable reads from the first value.
        mGLCubeBuffer.clear();
        mGLCubeBuffer.put(cubePoints);
        mGLCubeBuffer.position(0);


        mGLTextureBuffer.clear();
        // Texture corners follow the same order as the vertex corners, so each crop corner lands
        // on the matching sticker corner.
        float[] textureCords={
                mCutRectF.left, mCutRectF.top,
                mCutRectF.right, mCutRectF.top,
                mCutRectF.left, mCutRectF.bottom,
                mCutRectF.right, mCutRectF.bottom
        };
        // Vertical and horizontal flips are applied independently, so both can be active at once.
        if (flipVertical) {
            TextureRotationUtil.flipTex(textureCords, true);
        }

        if (flipHorizontal) {
            TextureRotationUtil.flipTex(textureCords, false);
        }
        mGLTextureBuffer.put(textureCords);
        mGLTextureBuffer.position(0);

    }

    /**
     * Resolves a sticker package and returns its parsed description. It returns null when the file
     * is missing, when parsing returns null or when any frame image is absent. A zip is extracted
     * next to itself first; if extraction reports no path, the folder is taken as the file name
     * minus its last four characters, so stars.zip gives stars.
     */
    private SvStickerEntity validStickerFile(File stickerFile) throws Exception {
        if (stickerFile==null || !stickerFile.exists()) {
            return null;
        }
        String fileName = stickerFile.getName();
        if (fileName.endsWith("zip")) {
            String filePath = ZipUtils.unZipFolder(stickerFile.getParent(), stickerFile.getAbsolutePath());
            if (TextUtils.isEmpty(filePath)) {
                stickerFile = new File(stickerFile.getParent(), fileName.substring(0, fileName.length()-4));
            }else {
                stickerFile = new File(filePath);
            }

        }
        if (!stickerFile.exists()) {
            return null;
        }
        SvStickerEntity tempStickerEntity = SvStickerEntity.parseSticker(stickerFile);
        if (NEED_IMG_EXIT_CHECK && tempStickerEntity!=null) {
            List<SvFrameEntity> frameEntities = tempStickerEntity.getFrameEntities();
            if (frameEntities!=null && frameEntities.size()>0) {
                for (int i = 0; i < frameEntities.size(); i++) {
                    SvFrameEntity frameEntity = frameEntities.get(i);
                    File imageFile = new File(stickerFile, frameEntity.getFileName());
                    if (!imageFile.exists()) {
                        return null;
                    }
                }
            }
        }
        return tempStickerEntity;

    }

    //绑定一个Entity
    public void bindTimelineEntity(ISvTimelineEntity timelineEntity) {
        unBindTimelineEntity();
        bindTimelineEntity = timelineEntity;
        bindTimelineEntityCallBack = new StickerTimelineEntityCallBack(this);
        timelineEntity.addSvTimelineEntityCallBack(bindTimelineEntityCallBack);
    }

    //构建entity,
    public SvStickerViewEntity buildStickerEntity(String path, long startTime, long durationTime) throws Exception {
        //1. path格式
        //2. path文件是否存在
        if (TextUtils.isEmpty(path)) {
            // Returns null without touching any field when the path is empty or missing. On
            // success it also assigns stickerViewEntity and recomputes srcWidth, srcHeight,
            // inSampleSize, width and height.
            return null;
        }
        File stickerFile = new File(path);
        if (!stickerFile.exists()) {
            return null;
        }

        // Plain images (png, jpg or jpeg in lower or upper case, checked by suffix only) become a
        // one-frame sticker whose frame lasts the whole duration. Everything else is treated as a
        // sticker package.
        if (path.endsWith("png")||path.endsWith("PNG") ||
                path.endsWith("jpg")||path.endsWith("JPG") ||
                path.endsWith("jpeg")||path.endsWith("JPEG")) {
            List<SvFrameEntity> listFrames = new ArrayList<>();
            String fileName = stickerFile.getName();
            listFrames.add(new SvFrameEntity(stickerFile.getName(), (int)durationTime));
            SvStickerEntity tempStickerEntity=new SvStickerEntity(fileName, stickerFile.getParent(),listFrames);
            stickerViewEntity = new SvStickerViewEntity(tempStickerEntity,startTime,durationTime);

        }else {
            SvStickerEntity svStickerEntity = validStickerFile(stickerFile);
            if (svStickerEntity!=null) {
                stickerViewEntity = new SvStickerViewEntity(svStickerEntity, startTime, durationTime);
            }else {
                return null;
            }
        }

        // Only the first frame's header is decoded (inJustDecodeBounds), so no pixels are loaded.
        // Its size stands for the whole sticker, and an empty frame list would throw here.
        SvFrameEntity frameInfoMap = stickerViewEntity.getStickerEntity().getFrameEntities().get(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stickerViewEntity.getStickerEntity().getFilepath() +File.separator+frameInfoMap.getFileName(), options);
        srcWidth = options.outWidth;
        srcHeight = options.outHeight;

        // Samples down only when a side exceeds the timeline's longer side. For a 1080x1920
        // timeline the limit is 1920, so a 4000x3000 source is sampled; if calcSampleSize returns
        // 2, width and height become 2000 and 1500.
        final int requiredSize = Math.max(svTimeline.getWidth(), svTimeline.getHeight());

        if (requiredSize < srcHeight || requiredSize < srcWidth) {
            inSampleSize = BitmapUtils.calcSampleSize(srcWidth, srcHeight, requiredSize, requiredSize, requiredSize*2, false);
        }else {
            inSampleSize = 1;
        }
        width = srcWidth / inSampleSize;
        height = srcHeight / inSampleSize;

        return stickerViewEntity;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Release is posted to the render handler so it runs on that thread, while the binding is
        // removed at once on the calling thread.
        GlThreadHelper.post((Handler) playerContext.getRenderHandler(), this::releaseDrawable);
        unBindTimelineEntity();
    }

    /**
     * 渲染接口
     * @return 渲染成功与否
     */
    public boolean draw(final long presentationTimeMills,final FrameBuffer frameBuffer) {
        // Visibility is tested with the global time, while the drawable and path use the
        // entity-relative path time. An invisible sticker returns true, so nothing to draw counts
        // as success; false means the drawable reported a failed draw.
        long currentPosition = getPathTime(presentationTimeMills);

        if (!hasDraw(presentationTimeMills)) {
            return true;
        }
        try {
            readWriteLock.readLock().lock();
            updateGLPosition(currentPosition);
            // Opacity applies to this call only and is reset to 1 afterwards. The finally block
            // releases the read lock on the false return and on any exception.
            drawable.setOpacity(mOpacity);
            boolean isDraw = drawable.draw(currentPosition,frameBuffer,mGLCubeBuffer, mGLTextureBuffer);
            drawable.setOpacity(1.0f);
            if(!isDraw)
            {
                return false;
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
        return true;
    }

    /**
     * Raw entity start, ignoring any binding; getInPoint is the variant that maps into timeline
     * time.
     */
    public long getBindInPoint() {
        return stickerViewEntity==null?0:stickerViewEntity.getStartTime();
    }

    /**
     * Raw start plus duration, also ignoring the binding.
     */
    public long getBindOutPoint() {
        return stickerViewEntity==null?0:stickerViewEntity.getStartTime()+stickerViewEntity.getDurationTime();
    }

    
    public void init() {
        drawable.onAttach();

    }

    /**
     * Rebuilds window and baseDrawRect from the current timeline and sticker sizes before
     * delegating to the parent, so it must follow any change to width, height or timeline size.
     */
    @Override
    public void initPosition()
    {
        float width = getWidth();
        float height =getHeight();
        window = new RectF(0, 0, (float) svTimeline.getWidth(), (float) svTimeline.getHeight());
        baseDrawRect= new RectF(0, 0,width,height);
        super.initPosition();

    }

    /**
     * Re-places the sticker by gravity for the new timeline size; this also reruns the
     * fit-to-screen scaling while the sticker is still unscaled.
     */
    public void onVideoSizeChange() {
        initMatrix(svTimeline.getWidth(), svTimeline.getHeight());
    }

    /**
     * The argument goes through getPathTime, so when bound it is treated as global time despite
     * its name.
     */
    public void seekTo(long pathRelativeTime) {
        drawable.seekTo(getPathTime(pathRelativeTime));
    }

    private void releaseDrawable() {
        drawable.release();
    }

    /**
     * When bound, the result is global time minus the entity's inPoint plus trimIn, so inPoint
     * 10000, trimIn 1000 and global 12000 give 3000. When unbound, the time is returned unchanged.
     */
    @Override
    public long getPathTime(long globalPresentationTimeMs) {
        ISvTimelineEntity timelineEntity = bindTimelineEntity;
        if (timelineEntity!=null) {
            return globalPresentationTimeMs - timelineEntity.getInPoint() + timelineEntity.getTrimIn();
        }
        return globalPresentationTimeMs;
    }

    public long getStartTimeMs() {
        return stickerViewEntity==null?0:stickerViewEntity.getStartTime();
    }

    public long getDurationTimeMs() {
        return stickerViewEntity==null?0:stickerViewEntity.getDurationTime();
    }

    /**
     * Changes only the duration; the drawable keeps its current start time and gets a new end.
     */
    @Deprecated
    public void setDurationTimeMs(long durationTimeMs) {
        if (stickerViewEntity!=null) {
            stickerViewEntity.setDurationTime(durationTimeMs);
        }
        drawable.updateTime(drawable.getStartTimeMs(), drawable.getStartTimeMs()+durationTimeMs);
    }

    /**
     * Moves the start in both the entity and the drawable. The drawable keeps its previous end
     * time, so its length changes while the entity's duration does not.
     */
    @Deprecated
    public void setStartTimeMs(long startTimeMs) {
        if (stickerViewEntity!=null) {
            stickerViewEntity.setStartTime(startTimeMs);
        }
        long end = drawable.getEndTimeMs();
        long start = drawable.getStartTimeMs();
        drawable.updateTime(startTimeMs, drawable.getEndTimeMs());
    }

    /**
     * The entity stores inPoint and outPoint - inPoint, and the drawable gets the same range, so
     * both agree. An outPoint below inPoint stores a negative duration.
     */
    public void setInOutPoint(long inPoint, long outPoint) {
        //持久化
        if (stickerViewEntity!=null) {
            stickerViewEntity.setStartTime(inPoint);
            stickerViewEntity.setDurationTime(outPoint-inPoint);
        }
        //执行更新
        drawable.updateTime(inPoint, outPoint);
    }

    //如果不绑定timelineEntity ,那么getInPoint 就是 startTime ,其他 outPoint=startTime+duration
    public long getInPoint() {
        // With a binding, the start is clamped to the trim range: with inPoint 10000 and trim
        // 1000..4000, a start of 500 gives 10000.
        if (stickerViewEntity==null) {
            return 0;
        }
        // Inside the trim range the start is shifted by the reverse of getPathTime. With trim
        // 1000..4000 and inPoint 10000, start 2500 gives 11500, and a start past trimOut, such as
        // 5000, gives 13000.
        long startTime = stickerViewEntity.getStartTime();
        long endTime = stickerViewEntity.getStartTime();
        long durationTime = stickerViewEntity.getDurationTime();

        ISvTimelineEntity timelineEntity = bindTimelineEntity;
        if (timelineEntity!=null) {
            long trimIn = timelineEntity.getTrimIn();
            long trimOut = timelineEntity.getTrimOut();
            if (startTime>trimOut) {
                return timelineEntity.getInPoint()+trimOut-trimIn;
            }else if(startTime<= trimIn){
                return timelineEntity.getInPoint();
            }else {
                return startTime-trimIn+timelineEntity.getInPoint();
            }
        }
        return startTime;
    }


    //如果不绑定timelineEntity ,那么getInPoint 就是 startTime ,其他 outPoint=startTime+duration
    public long getOutPoint() {
        if (stickerViewEntity==null) {
            return 0;
        }
        // Inside the trim range the end moves the same way as the start in getInPoint: end 3000
        // with trimIn 1000 and inPoint 10000 gives 12000.
        long startTime = stickerViewEntity.getStartTime();
        long endTime = stickerViewEntity.getStartTime()+ stickerViewEntity.getDurationTime();

        ISvTimelineEntity timelineEntity = bindTimelineEntity;
        if (timelineEntity!=null) {
            long trimIn = timelineEntity.getTrimIn();
            long trimOut = timelineEntity.getTrimOut();
            // An end at or past trimOut clamps to inPoint + trimOut - trimIn; an end before trimIn
            // clamps to inPoint.
            if (endTime>=trimOut) {
                return timelineEntity.getInPoint()+trimOut-trimIn;
            }else if(endTime< trimIn){
                return timelineEntity.getInPoint();
            }else {
                return endTime-trimIn+timelineEntity.getInPoint();
            }
        }
        return endTime;
    }

    /**
     * Visible on a half-open interval, start included and end excluded. When bound, a sticker
     * wholly outside the trim range is hidden; otherwise both ends are clamped into the range and
     * shifted by inPoint. Example: start 500, duration 2000, trim 1000..4000 and inPoint 10000
     * give end 1500 and start 0, so the sticker is visible from 10000 up to 11500.
     */
    @Override
    public boolean hasDraw(long presentationTimeMills) {
        if (stickerViewEntity==null) {
            return false;
        }

        long startTime = stickerViewEntity.getStartTime();
        long endTime = stickerViewEntity.getStartTime()+ stickerViewEntity.getDurationTime();

        ISvTimelineEntity timelineEntity = bindTimelineEntity;
        if (timelineEntity!=null) {
            long trimIn = timelineEntity.getTrimIn();
            long trimOut = timelineEntity.getTrimOut();
            // An end exactly at trimIn passes here but yields an empty interval, so it is never
            // visible.
            if(endTime < trimIn || startTime>trimOut ){
                return false;
            }
            endTime = endTime<trimOut?endTime-trimIn:trimOut-trimIn;
            startTime = startTime >trimIn?startTime-trimIn:0;

            startTime = timelineEntity.getInPoint()+startTime;//实际时间
            endTime = timelineEntity.getInPoint()+endTime;//实际时间
        }

        boolean result = startTime<= presentationTimeMills && presentationTimeMills <endTime;
        return result;
    }

    /**
     * Does nothing unless both the entity and its callback are set, and clears both so a later
     * bind starts clean.
     */
    public void unBindTimelineEntity() {
        if (bindTimelineEntity!=null && bindTimelineEntityCallBack!=null) {
            bindTimelineEntity.removeSvTimelineEntityCallBack(bindTimelineEntityCallBack);
            bindTimelineEntityCallBack = null;
            bindTimelineEntity = null;
        }
    }

    //刷新模板，支持遮罩内切遮罩外模式
    public boolean setStickerFile(String stickerDir, boolean templateIsInner) {
        // Replaces the sticker content but keeps its timing, then re-centres it. Any exception,
        // including one from a null stickerViewEntity, yields false. The old size is read before
        // buildStickerEntity overwrites width and height.
        try {
            float oldWidth = getWidth();
            float oldHeight = getHeight();
            SvStickerViewEntity tempStickerEntity = buildStickerEntity(stickerDir, stickerViewEntity.getStartTime(), stickerViewEntity.getDurationTime());
            if (tempStickerEntity!=null) {
                stickerViewEntity = tempStickerEntity;
                drawable.setStickerEntity(tempStickerEntity);
                matrix.setTranslate((svTimeline.getWidth() - width) / 2f, (svTimeline.getHeight() - height) / 2f);
                initPosition();
            }else {
                return false;
            }

            // In inner mode, every path keyframe scale is multiplied by the ratio that fits the
            // new size inside the old one. An old size of 400x200 and a new size of 100x100 give
            // aspect 2 > 1, so the factor is 200 / 100 = 2.
            if (templateIsInner) {
                float scale = oldWidth / oldHeight > width * 1.0f / height ? oldHeight / height : oldWidth / width;

                //按新旧尺寸比例调整路径关键帧缩放
                int lastIndex = stickerDir.lastIndexOf("/");
                String animFileName = stickerDir.substring(lastIndex+1);
                for (SvPathKeyItem pathKeyItem : mPathKeyList) {
                    pathKeyItem.scale = pathKeyItem.scale*scale;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    /**
     * Scale relative to the original source: the matrix scales the sampled size, so with
     * inSampleSize 2 a currentScaleX of 1 reports 0.5.
     */
    @Override
    public float getScale() {
        return currentScaleX/inSampleSize;
    }

    /**
     * Returns the sampled width, not srcWidth; getSrcHeight likewise returns height.
     */
    @Override
    public int getSrcWidth() {
        return width;
    }

    @Override
    public int getSrcHeight() {
        return height;
    }

    /**
     * Stickers report no source rotation.
     */
    @Override
    public int getSrcRotation() {
        return 0;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }
}
