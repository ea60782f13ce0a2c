/*
 * Wraps a native render frame buffer. The constructor creates a native context handle, and every
 * later native call receives that handle: linking to a video stream, unlinking, frame-render
 * notification, rendering and release. On the Java side it keeps a direct ByteBuffer and the frame
 * layout. The buffer is sized from width, height and bits per pixel and is reallocated only when
 * the dimensions change. The layout covers the format, YUV plane sizes and offsets, timestamps and
 * SEI bytes, all set by setYUVBufferInfo, which forwards non-empty SEI to a listener. Each public
 * wrapper checks that the library is loaded before using the handle, and release ends by zeroing
 * the handle.
 */
package com.dallevex.sdk.live.video;

import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.render7.MultiViewConfig;

public class RenderFrameBuffer {

  /**
   * Plain holder for RGB565 pixels; setImage stores the caller's array reference rather than a
   * copy.
   */
  public static class RGB565ImageWithNoPadding {
    public byte[] mData;
    public int mHeight;
    public int mWidth;

    public void setImage(byte[] data, int width, int height) {
      this.mData = data;
      this.mWidth = width;
      this.mHeight = height;
    }
  }

  public static final int FORMAT_RGB = 0;
  public static final int FORMAT_NV12 = 1;
  public static final int FORMAT_I420 = 2;
  public static final int FORMAT_RGB565 = 3;
  public static final int FORMAT_UNKNOWN = 4;

  /**
   * Native handle; stays 0 if the library was not loaded at construction, and returns to 0 after
   * release.
   */
  private long mContext = 0;

  private ByteBuffer mFrameBuffer = null;
  private int mWidth = 0;
  private int mHeight = 0;
  private int mPixWidth = 0;

  /**
   * Stays FORMAT_UNKNOWN until the constructor is called with useTexture false, which sets RGB565,
   * or until setYUVBufferInfo supplies a format.
   */
  private int mFrameFormat = FORMAT_UNKNOWN;
  private int mWidthY = 0;
  private int mHeightY = 0;
  private int mWidthUV = 0;
  private int mHeightUV = 0;

  private int mOffsetY = 0;
  private int mOffsetU = 0;
  private int mOffsetV = 0;
  /**
   * 从视频帧接收sei数据.
   */
  private byte[] mSeiData = null;

  private long mRenderPts = 0;
  private long mOriginPts = 0;

  /**
   * Default listener with empty methods, so forwarding SEI does nothing until setSeiDataListener
   * replaces it; setting null turns forwarding off through the null check in setYUVBufferInfo.
   */
  private HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
    @Override
    public void onSeiData(byte[] finalSei, int type, int index, int length, int data) {
    }

    @Override
    public void onSeiDataAndType(byte[] finalSei, int type, int index, int length, int data) {
    }

    @Override
    public void onSeiDataEx(byte[] finalSei) {
    }

    @Override
    public void onMultiViewInfo(MultiViewConfig multiViewConfig) {

    }
  };

  public RenderFrameBuffer() {
  }

  /**
   * If the library is not loaded, returns early with no native context created and the format left
   * unknown.
   */
  public RenderFrameBuffer(boolean useTexture){

    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.RenderFrameBuffer");

      return;
    }

    if(useTexture == false) {
      mFrameFormat = FORMAT_RGB565;
    }
    mContext = createRenderFrameBufferContext(useTexture);
  }

  /**
   * Reallocates only when width, height or pixwidth differ from the stored values or no buffer
   * exists, so bpp alone does not trigger it; for example, 16 bpp at 1280x720 gives 2*1280*720 =
   * 1843200 bytes. If allocation throws, the error is logged and the previous buffer is returned,
   * although the stored dimensions are already updated.
   */
  public ByteBuffer createByteBufferIfNeed(int width, int height, int bpp, int pixwidth){

    ByteBuffer res = mFrameBuffer;

    if(mWidth != width || mHeight != height || mPixWidth != pixwidth || mFrameBuffer == null){
      mWidth = width;
      mHeight = height;
      mPixWidth = pixwidth;

      YCLog.info("createByteBufferIfNeed", "width " + width + " height " + height + " pixwidth " + pixwidth);

      try {
        res = ByteBuffer.allocateDirect(bpp / 8 * width * height);
        mFrameBuffer = res;
      } catch (Throwable e) {
        YCLog.error(this, e.getMessage());
      }
      
    }

    return res;
  }

  public long getContext(){
    return mContext;
  }

  public ByteBuffer getFrame(){
    return mFrameBuffer;
  }

  public int getFrameFormat()
  {
    return mFrameFormat;
  }

  public byte[] getSeiData() {
    return mSeiData;
  }

  /**
   * The int timestamps widen to the long fields. The SEI array is stored even when null or empty,
   * but only a non-empty array reaches the listener.
   */
  public void setYUVBufferInfo(int frameFormat, int widthY, int heightY, int widthUV, int heightUV,
          int offsetY, int offsetU, int offsetV, int renderPts, int originPts,
          byte[] seiData) {
    mFrameFormat = frameFormat;
    mWidthY = widthY;
    mHeightY = heightY;
    mWidthUV = widthUV;
    mHeightUV = heightUV;
    mOffsetY = offsetY;
    mOffsetU = offsetU;
    mOffsetV = offsetV;

    mRenderPts = renderPts;

    mOriginPts = originPts;

    /**
     * 接收到SEI数据
     */
    mSeiData = seiData;

    if (mSeiDataListener != null && seiData != null && seiData.length != 0) {
      YCLog.debug(this, "softdecode onSeiDataEx: finalSei: " + Arrays.toString(mSeiData) + " seiIndex:" + mSeiData.length);
      mSeiDataListener.onSeiDataEx(seiData);
    }
  }

  public int getWidth(){
    return mWidth;
  }

  public int getHeight(){
    return mHeight;
  }

  public int getPixWidth(){
    return mPixWidth;
  }

  public int getWidthY() {return mWidthY;}
  public int getHeightY() {return mHeightY;}
  public int getWidthUV() {return mWidthUV;}
  public int getHeightUV() {return mHeightUV;}
  public int getOffsetY() {return mOffsetY;}
  public int getOffsetU() {return mOffsetU;}
  public int getOffsetV() {return mOffsetV;}

  public long getRenderPts(){
    return mRenderPts;
  }

  public long getOriginPts(){
    return mOriginPts;
  }

  public boolean linkToStream(long groupId, long streamId){
    
    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.linkToStream");

      return false;
    }
    

    int linkRes = linkToVideoStream(mContext, groupId, streamId);
    // Logs each id as its upper 32 bits followed by the full value.
    YCLog.info(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d", (groupId >> 32), groupId, (streamId >> 32), streamId, linkRes, mContext);

    // The native link call reports success as 0.
    return linkRes == 0;
  }

  public boolean unLinkFromStream(long groupId, long streamId){
    
    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.unLinkFromStream");

      return false;
    }
    
    // Same protocol as linkToStream: a native result of 0 means success.
    int unlinkRes = unLinkFromVideoStream(mContext, groupId, streamId);
    YCLog.info(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d", (groupId >> 32), groupId, (streamId >> 32), streamId, unlinkRes, mContext);

    return unlinkRes == 0;
  }

  public boolean onRenderNofity(int time_ms){
    
    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.onRenderNofity");

      return false;
    }
    

    // Passes the native result straight through; time_ms goes to the native side unchanged.
    return onFrameRender(mContext, time_ms);
  }

  public boolean render(){
    
    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.render");

      return false;
    }
    
    return renderFrame(mContext);
  }

  public void release(){
    
    if (!MediaInterface.isLibraryLoaded()) {
      YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.release");

      return;
    }
    
    YCLog.info(this, "[call] RenderFrameBuffer.release");
    // The native context is freed first; the buffer reference and the handle are then cleared so
    // getters see no stale frame.
    release(mContext);
    mFrameBuffer = null;
    mContext = 0;
  }

  public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener seiDataLis) {
    YCLog.info(this, "setSeiDataListener:"+seiDataLis);
    mSeiDataListener = seiDataLis;
  }

  private native long createRenderFrameBufferContext(boolean useTexture);
  private native boolean onFrameRender(long context, int time_ms);
  private native void release(long context);
  private native int linkToVideoStream(long context, long groupId, long streamId);
  private native int unLinkFromVideoStream(long context, long groupId, long streamId);
  private native boolean renderFrame(long context);
  /**
   * Static native entry that needs no context handle.
   */
  public native static int LoadTest();

}
