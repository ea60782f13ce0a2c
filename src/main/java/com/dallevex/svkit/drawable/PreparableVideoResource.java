/*
 * Plays one video file as a drawable on a timeline. The constructor restores a decoding source
 * from a serialized blob, or probes the file and picks ExtractorSource or FallbackSource, then
 * stores a fresh blob by path. start() creates the GL renderer and registers with the timeline's
 * prepare manager. prepareCache, releaseCache, onSizeChanged and seekTo move prepareStatus between
 * -3, -2 and -1 while holding a lock on it. Timeline times map to source times through
 * startOffset, speed and startTime, and each draw method fetches the matching frame, rotates it
 * through a pooled framebuffer when needed, and draws it with opacity.
 */
package com.dallevex.svkit.drawable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaFormat;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.renderer.TextureRotationUtil;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.edit.drawable.SvMediaExtractor;
import com.dallevex.svkit.gl.FastCreateCache;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.frame.FrameData;
import com.dallevex.svkit.gl.framebuffer.FrameBuffer;
import com.dallevex.svkit.gl.framebuffer.FrameBufferSpec;
import com.dallevex.svkit.gl.renderer.GlRenderer;
import com.dallevex.svkit.middle.MediaInfo;
import com.dallevex.svkit.videoprocessor.VideoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class PreparableVideoResource extends BaseDrawable {

    /**
     * serialize writes this first, and loadFromCache rejects any blob whose first int differs, so
     * changing it makes every stored blob unusable.
     */
    public static int formatVersion = 1;

    /**
     * hashCode gives each instance its own log tag.
     */
    public final String tag  = "VideoDrawable-" + hashCode();

    public MediaSource source;

    public String path;
    public float scale = 1;

    /**
     * Offset into the source in timeline units; toSourceTime multiplies it by 1000 to reach source
     * units.
     */
    public long startOffset;

    public int rotation = 0;
    public boolean flipX = false;
    public boolean flipY = false;
    /**
     * Starts true, so the first markDirty (from start or a setter) builds the vertex and texture
     * buffers; updateBuffers clears it after rebuilding.
     */
    public boolean matrixDirty= true;

    public float opacity = 1.f;
    /**
     * When true, toSourceTime wraps modulo the source duration and sourceTimeOf and setSpeed use a
     * very large end instead of clamping.
     */
    @Deprecated
    public Boolean looping = false ;

    public volatile boolean prepared = false;
    /**
     * Every constructor path that sets source passes this to source.setCallback.
     */
    public DecodeStatusMonitor callback = new PlayerTimelineAdapter(this);
    public volatile GlRenderer renderer;
    /**
     * Filled only by setRotation with a nonzero angle; the draw methods read them only when
     * rotation != 0, so stale buffers after a reset to 0 are never drawn.
     */
    public FloatBuffer rotateBuffer = null;
    public FloatBuffer rotateTexBuffer = null;
    /**
     * Timeline time of the last seek or prepare; getCacheFrame returns it when the source has
     * finished short of it.
     */
    public volatile long lastSeekTime = - 1;
    public float speed = 1.f;

    public PreparableVideoResource(PlayerContext2 playContext, SvTimeline2 timeline, String path, byte[] data) {
        super(playContext, timeline);
        this.path = path;

        // Empty or missing data falls back to the blob stored under this path by an earlier
        // construction.
        if(data == null || data.length == 0) {
            data = FastCreateCache.getSecondary(path);
        }

        // A successful restore skips probing the file and does not write a new blob.
        if(data != null && data.length > 0
                && loadFromCache(playContext, timeline, path, data)) {
            updateMatrix();
            source.setCallback(callback);
            return;
        }

        SvMediaExtractor extractor = null;
        try {
            extractor = new SvMediaExtractor(this.path);
            MediaInfo mediaInfo = extractor.getMediaInfo();
            MediaFormat sourceFmt = MediaFormat.createVideoFormat(
                    SvMediaExtractor.toMimeType(mediaInfo.decodeName),
                    mediaInfo.width, mediaInfo.height);
            // Only decodable formats no larger than 2K keep the extractor; otherwise it is
            // released and nulled, so the catch block cannot release it a second time.
            if (VideoUtil.isVideoDecodeSupport(sourceFmt)
                    && !VideoUtil.beyond2k(sourceFmt)) {
                source = new ExtractorSource(playContext.getContext(), timeline, path, extractor, tag);
            } else {
                extractor.release();
                extractor = null;
                source = new FallbackSource(playContext, timeline, path);
            }

        }catch (Throwable t){
            // media info could not be read: fall back to a source without an extractor
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Throwable e) {
                    ALog.e(tag, e);
                }
            }
            // Returns before serialization, so a failed probe never stores a blob for this path.
            source = new ExtractorSource(playContext.getContext(), timeline, path, null, tag);
            ALog.e(tag, t);
            updateMatrix();
            source.setCallback(callback);
            return;
        }

        byte[] serialize = serialize();
        if (serialize != null && serialize.length > 0) {
            FastCreateCache.putSecondary(path, serialize);
        }
        updateMatrix();
        source.setCallback(callback);
    }

    /**
     * Leaves source null; it must be set before any method that reads it, such as updateMatrix or
     * the draw methods.
     */
    public PreparableVideoResource(PlayerContext2 playContext, SvTimeline2 timeline) {
        super(playContext, timeline);
    }

    public static long toSourceTime(PreparableVideoResource drawable, long frameTime) {
        return drawable.toSourceTime(frameTime);
    }

    public static long toFrameTime(PreparableVideoResource drawable, long sourceTime) {
        return drawable.toFrameTime(sourceTime);
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    @Override
    public void start() {
        // The prepared flag makes a second start a no-op, so only one renderer is created.
        if(prepared){
            return;
        }
        prepared = true;
        renderer = new GlRenderer();
        renderer.init();
        timeline.getPrepareManager().regist(this);
        markDirty();
    }

    @Override
    public void release() {
        // Runs before the prepared check, so a decoder left at status -1 is released even when
        // start never ran.
        releaseCache();
        if(!prepared){
            return;
        }
        prepared = false;
        if(timeline != null && timeline.getPrepareManager() != null){
            timeline.getPrepareManager().unRegist(this);
        }
        // The source is destroyed only after unregistering, so the prepare manager no longer holds
        // this drawable.
        source.destroy();
        if(renderer != null){
            renderer.release();
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        if(rotation != 0) {
            //TODO 看看是否要旋转x和y
            float[] tex = TextureRotationUtil.CUBE;
            // Direct buffers in native byte order, 4 bytes per float, hold the full-quad vertices
            // and rotated texture coordinates used in the first pass of a rotated draw.
            rotateBuffer = ByteBuffer.allocateDirect(tex.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            rotateBuffer.put(tex).position(0);
            rotateTexBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            rotateTexBuffer.put(TextureRotationUtil.getRotation(this.rotation, false, true)).position(0);
        }
        updateMatrix();
        markDirty();
    }

    /**
     * markDirty rebuilds the texture coordinates, where updateBuffers applies flipTex for each
     * flag.
     */
    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
        markDirty();
    }

    @Override
    public void setOpacity(float opacity) {
        // Read only while drawing and reset to 1 after each draw, so no buffers need rebuilding.
        this.opacity = opacity;
    }

    public float getDisplayWidth(){
        float srcWidth;
        // Sums the source's own rotation and the user rotation; for example 0 + 90 gives 90 % 180
        // = 90, so a 1920x1080 source reports width 1080 times textureRect.width().
        if ((source.getRotation() + rotation) % 180 == 0 ){
            srcWidth = source.getVideoWidth();
        } else {
            srcWidth = source.getVideoHeight();
        }
        return textureRect.width() * srcWidth ;
    }

    public float getDisplayHeight(){
        float srcHeight;
        if ((source.getRotation() + rotation) % 180 == 0){
            srcHeight = source.getVideoHeight();
        }else {
            srcHeight = source.getVideoWidth();
        }

        return textureRect.height() * srcHeight;
    }

    /**
     * Fits the display size inside the canvas keeping aspect ratio: content 1920x1080 into a
     * 1080x1920 canvas scales by min(1080/1920, 1920/1080) = 0.5625, giving a 1080x607.5
     * mappedRect whose top is (1920 - 607.5) / 2 = 656.25.
     */
    public final void updateMatrix() {
        float width = getDisplayWidth();
        float height = getDisplayHeight();
        canvasRect = new RectF(0,0,timeline.getWidth(),timeline.getHeight());
        contentRect = new RectF(0,0,width,height);
        matrix = new Matrix();
        matrix.setRectToRect(contentRect, canvasRect, Matrix.ScaleToFit.CENTER);
        mappedRect = new RectF(contentRect);
        matrix.mapRect(mappedRect);
    }

    public long getDuration() {
        // The source duration is divided by 1000 to get timeline units.
        return source.getDuration()  / 1000;
    }

    /**
     * Recomputes the geometry; a prepared decoder that has to be rebuilt is released
     * and the status goes back to -3 until {@link #prepareCache} runs again.
     */
    @Override
    public void onSizeChanged() {
        updateMatrix();
        markDirty();
        synchronized(prepareStatus){
            // compareAndSet(-1, -1) only tests for -1; a ready decoder that the source says needs
            // rebuilding is released and returned to -3.
            if (prepareStatus.compareAndSet(-1, -1) && source.needsRebuild()){
                source.releaseDecoder();
                prepareStatus.set(-3);
                ALog.i(tag, "onVideoSizeChange" + path);
            }
        }
    }

    @Override
    public void prepareCache(long startTime) {
        synchronized(prepareStatus){
            if(!prepared){
                return;
            }
            // From -3 the decoder is prepared from bufferPool, started at the mapped source time
            // and set to -1; -2 marks the work in between.
            if(prepareStatus.compareAndSet(-3, -2)){
                source.prepare(bufferPool);
                long time = toSourceTime(startTime);
                source.startAt(time);
                lastSeekTime = startTime;
                prepareStatus.compareAndSet(-2, -1);
                return;
            }
            if (prepareStatus.compareAndSet(-1, -1)) {
                long time = toSourceTime(startTime);
                // If the decoder is more than 600,000 source units ahead of the request, it seeks
                // back; for example a request for 5,000,000 with the decoder at 5,700,000 seeks,
                // while 5,500,000 does not.
                if (source.getDecodePosition() > time + 1000 * 600) {
                    source.seekTo(time);
                    lastSeekTime = startTime;
                }
            }
        }
    }

    @Override
    public int getPrepareStatus() {
        return prepareStatus.get();
    }

    /**
     * Releases the decoder once the cache has been built.
     */
    @Override
    public void releaseCache() {
        synchronized(prepareStatus) {
            // Only -1 moves to -3, so a second call or a call during preparing does nothing.
            if (prepareStatus.compareAndSet(-1, -3)) {
                // 只有缓存建立了才需要release
                source.releaseDecoder();
                ALog.i(tag, "releaseCache" + path);
            }
        }
    }

    @Override
    public void seekTo(long pos) {
        // Inside the drawable's range a seek either prepares a released decoder or seeks the
        // source directly.
        if(hasDraw(pos)) {
            synchronized(prepareStatus){
                lastSeekTime = pos;
                if(prepareStatus.get() == -3) {
                    prepareCache(pos);
                }else{
                    long time = toSourceTime(pos);
                    source.seekTo(time);
                }
            }
        }else if(pos <= startTime && pos > startTime - 2 * 1000){
            prepareCache(pos);
        }
    }

    public final void updateBuffers()  {
        if(matrixDirty) {
            // contentRect corners in triangle-strip order (top-left, top-right, bottom-left,
            // bottom-right) are mapped onto the canvas, then the canvas onto -1..1; for a
            // 1080-wide canvas x = 540 becomes 0 and y = 0 becomes -1.
            final RectF clipRect = new RectF(-1,-1,1,1);
            float[] vtx = {  contentRect.left, contentRect.top, contentRect.right,
                    contentRect.top, contentRect.left, contentRect.bottom, contentRect.right, contentRect.bottom};
            matrix.mapPoints(vtx);
            Matrix clipMat = new Matrix();
            clipMat.setRectToRect(canvasRect,clipRect, Matrix.ScaleToFit.FILL);
            clipMat.mapPoints(vtx);

            vertexBuffer.clear();
            vertexBuffer.put(vtx);
            vertexBuffer.position(0);

            textureBuffer.clear();
            float[] tex = {  textureRect.left, textureRect.top, textureRect.right,
                    textureRect.top, textureRect.left, textureRect.bottom, textureRect.right, textureRect.bottom};
            // Texture corners start from textureRect and are flipped in Y, then X, before upload.
            if(flipY) {
                TextureRotationUtil.flipTex(tex, true);
            }
            if(flipX) {
                TextureRotationUtil.flipTex(tex, false);
            }
            textureBuffer.put(tex);
            textureBuffer.position(0);

            matrixDirty = false;
        }
    }

    public final void markDirty(){
        matrixDirty = true;
        updateBuffers();
    }


    @Override
    public void sourceTimeOf(long sourceStart, long sourceEnd) {
        super.sourceTimeOf(sourceStart, sourceEnd);
        long videoEnd;
        // The source end is startOffset plus the range length times speed; startOffset 2000, range
        // 0..5000 and speed 2 give 12000, which is clamped to the duration (for example 10000)
        // when it exceeds it or overflows below zero.
        if(!looping){
            videoEnd = (long) (startOffset + (sourceEnd - sourceStart) * speed);
            if(videoEnd > source.getDuration()/ 1000 || videoEnd < 0L){
                videoEnd = source.getDuration() / 1000;
            }
        }else{
            videoEnd = (1 << 30) - 1;
        }
        // Both bounds are multiplied by 1000 into source units.
        source.setPlayRange(startOffset * 1000,  videoEnd * 1000 );
    }

    @Override
    public int getFrameCount(){
        //TODO K帧信息
        return source.getFrameCount();
    }

    // converts a source time in microseconds to a timeline time
    public final long toFrameTime(long sourceTime){
        // Integer division drops sub-unit precision first: with startOffset 2000, speed 2 and
        // startTime 10000, source time 7,000,000 gives (7000 - 2000) / 2 + 10000 = 12500.
        return (long)((sourceTime/1000 - startOffset)/speed + startTime);
    }

    /**
     * Inverse of toFrameTime: 12500 with the same values gives 2000 + 2 * 2500 = 7000, then
     * 7,000,000; times at or before startTime give the offset itself.
     */
    public final long toSourceTime(long frameTime){
        if(frameTime <= startTime){
            return  startOffset * 1000;
        }
        long targetFrameTime = startOffset + (long)(speed * ( frameTime - startTime ));
        long time = targetFrameTime * 1000;
        // A zero duration returns 0 before the modulo below could divide by zero.
        if(source.getDuration() == 0){
            return 0;
        }
        if(looping) {
            time = time % source.getDuration();
        }else if(time >= source.getDuration()){
            time = source.getDuration();
        }
        return time;
    }

    @Override
    public boolean drawToPos(long timestamp, FrameBuffer fbo){
        if(hasDraw(timestamp)) {
            if(renderer == null) {
                return false;
            }

            long sourceTime = toSourceTime(timestamp);
            FrameData fd = source.getFrame(sourceTime);
            if(fd == null){
                ALog.e(tag, "drawToPos get null time:" + timestamp);
                return false;
            }
            // Lag of the returned frame behind the requested time in timeline units; only a lag of
            // 100 to 299 while the source is still decoding with at most one pending frame is
            // reported to the timeline.
            long sys = timestamp - toFrameTime(fd.timestamp);
            //对于100ms - 300ms部分的偏差进行校正
            if( sys >= 100 && sys < 300 && !source.isFinished() && source.getPendingFrameCount() <= 1){
                timeline.correctDrift(timestamp, sys);
            }

            // A rotated frame is drawn first into a pooled framebuffer sized to the display with
            // the rotated coordinates, then that texture is drawn to the target; opacity applies
            // only to the second pass, and the framebuffer is recycled after it.
            if (rotation != 0) {
                FrameBufferSpec spec = new FrameBufferSpec((int)getDisplayWidth(), (int)getDisplayHeight());
                FrameBuffer rotateBuffer = bufferPool.getFrameBufferCache().obtain(spec);
                rotateBuffer.bind();
                rotateBuffer.clear();
                renderer.draw(fd.textureId, this.rotateBuffer , rotateTexBuffer, rotateBuffer);
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(rotateBuffer.textures[0], this.vertexBuffer, textureBuffer,fbo);
                renderer.setOpacity(1f);
                bufferPool.getFrameBufferCache().recycle(rotateBuffer);
            } else {
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(fd.textureId , this.vertexBuffer, textureBuffer,fbo);
                renderer.setOpacity(1f);
            }
        }
        // Returns false only when the renderer or a frame is missing; a time outside the range
        // draws nothing and still returns true.
        return true;
    }

    @Override
    public boolean drawToFrameBuffer(long timestamp, FrameBuffer fbo){
        if(hasDraw(timestamp)) {
            if(renderer == null) {
                return false;
            }
            long sourceTime = toSourceTime(timestamp);
            FrameData fd = source.getFrame(sourceTime);
            if(fd == null){
                ALog.e(tag, "drawToFB get null time:" + timestamp);
                return false;
            }
            long sys = timestamp - toFrameTime(fd.timestamp);
            //对于100ms - 300ms部分的偏差进行校正
            if( sys >= 100 && sys < 300 && !source.isFinished() && source.getPendingFrameCount() <= 1){
                timeline.correctDrift(timestamp, sys);
            }
            if (rotation != 0) {
                FrameBufferSpec spec = new FrameBufferSpec((int)getDisplayWidth(), (int)getDisplayHeight());
                FrameBuffer rotateBuffer = bufferPool.getFrameBufferCache().obtain(spec);
                rotateBuffer.bind();
                rotateBuffer.clear();
                renderer.draw(fd.textureId, this.rotateBuffer , rotateTexBuffer, rotateBuffer);
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(rotateBuffer.textures[0], fbo);
                renderer.setOpacity(1f);
                bufferPool.getFrameBufferCache().recycle(rotateBuffer);
            } else {
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(fd.textureId , fbo);
                renderer.setOpacity(1f);
            }
        }
        return true;
    }

    @Override
    public boolean drawToBuffer(long timestamp, FrameBuffer fbo, FloatBuffer vtxBuff , FloatBuffer texBuff){
        if(hasDraw(timestamp)) {
            if(renderer == null) {
                return false;
            }

            long sourceTime = toSourceTime(timestamp);
            FrameData fd = source.getFrame(sourceTime);
            if(fd == null){
                ALog.e(tag, "drawToPos get null time:" + timestamp);
                return false;
            }
            long sys = timestamp - toFrameTime(fd.timestamp);
            //对于100ms - 300ms部分的偏差进行校正
            if( sys >= 100 && sys < 300 && !source.isFinished() && source.getPendingFrameCount() <= 1){
                timeline.correctDrift(timestamp, sys);
            }

            if (rotation != 0) {
                FrameBufferSpec spec = new FrameBufferSpec((int)getDisplayWidth(), (int)getDisplayHeight());
                FrameBuffer rotateBuffer = bufferPool.getFrameBufferCache().obtain(spec);
                rotateBuffer.bind();
                rotateBuffer.clear();
                renderer.draw(fd.textureId, this.rotateBuffer , rotateTexBuffer, rotateBuffer);
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(rotateBuffer.textures[0], vtxBuff, texBuff,fbo);
                renderer.setOpacity(1f);
                bufferPool.getFrameBufferCache().recycle(rotateBuffer);
            } else {
                fbo.use();
                renderer.setOpacity(opacity);
                renderer.draw(fd.textureId , vtxBuff, texBuff,fbo);
                renderer.setOpacity(1f);
            }
        }
        return true;
    }

    public void setSpeed(float speed) {
        long exactVideoEnd;
        if(!looping) {
            // Finds the source position reached at currentTime under the old speed, then
            // recomputes elapsedTime under the new one so currentTime maps to that same position;
            // startOffset 0, startTime 0, currentTime 4000 and a change from speed 1 to 2 give
            // elapsedTime 2000 and currentTime 2000.
            exactVideoEnd = (long) (startOffset + (currentTime - startTime) * this.speed);
            if (exactVideoEnd > source.getDuration() / 1000 || exactVideoEnd < 0L) {
                exactVideoEnd = source.getDuration() / 1000;
            }
        }else{
            exactVideoEnd = (1 << 29) - 1;
        }
        this.speed = speed;
        elapsedTime = (long)((exactVideoEnd-startOffset) / this.speed);
        currentTime = startTime + elapsedTime;
    }

    @Override
    public int getWidth() {
        return source.getWidth();
    }

    @Override
    public int getHeight() {
        return source.getHeight();
    }

    @Override
    public long getCacheFrame(long timestamp) {
        // The decode position, or the duration once finished, is converted to timeline time; -1 is
        // passed through unconverted.
        long realTime = source.isFinished() ? source.getDuration() : source.getCurrentTime();
        if(realTime != -1){
            realTime = (long) ((realTime/1000L - startOffset)/ speed) + startTime;
        }
        if(source.isFinished()) {
            // A finished source reports at least lastSeekTime, otherwise the requested timestamp.
            if(realTime < lastSeekTime){
                return lastSeekTime;
            }
            return timestamp;
        }
        // A decoder more than 40,000 timeline units behind the request skips forward, but this
        // call still returns the old position.
        if(realTime < timestamp - 40 * 1000){
            long sourceTime = toSourceTime(timestamp);
            source.skipTo(sourceTime);
        }
        return realTime;
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(formatVersion);
            // Type tag 1 marks ExtractorSource and 2 FallbackSource; loadFromCache restores only
            // type 1.
            if(source instanceof ExtractorSource){
                dos.writeInt(1);
            }else if(source instanceof FallbackSource){
                dos.writeInt(2);
            }else{
                dos.writeInt(0);
            }
            boolean success = source.writeTo(dos);
            // A source that cannot write itself yields null, so the constructor stores nothing.
            if(!success) {
                return null;
            }

            return bos.toByteArray();
        } catch (IOException e) {
            ALog.e(tag, e);
        }finally {
            try {
                dos.close();
            } catch (IOException e) {
                ALog.e(tag, e);
            }
        }
        return null;
    }

    /**
     * Returns true only after a matching version and a type-1 source that reports success; any
     * other tag, a failed source or any exception returns false and leaves source unset, so the
     * constructor probes the file instead.
     */
    public boolean loadFromCache(PlayerContext2 playContext, SvTimeline2 timeline, String path, byte[] cache) {
        ByteArrayInputStream bis = new ByteArrayInputStream(cache);
        DataInputStream dis = new DataInputStream(bis);
        try {
            int ver = dis.readInt();
            if(ver != formatVersion ) {
                return false;
            }
            int type = dis.readInt();
            if(type == 1){
                boolean[] ok = new boolean[]{false};
                ExtractorSource src = new ExtractorSource(playContext.getContext(), timeline, path,tag, dis, ok);
                // ok[0] is read after the ExtractorSource constructor returns, and the source is
                // kept only when it is true.
                if(ok[0]){
                    this.source = src;
                }else{
                    return false;
                }
            }else if(type== 2){
                return false;
            }else{
                return false;
            }

            return true;
        } catch (Exception e) {
            ALog.e(tag, e);
            return false;
        }finally {
            try {
                dis.close();
            } catch (IOException e) {
                ALog.e(tag, e);
            }
        }
    }
}
