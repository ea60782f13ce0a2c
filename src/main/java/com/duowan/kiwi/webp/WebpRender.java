/*
 * Runs a drawing loop on its own thread. Each pass takes a frame from a WebpDecoder, turns it into
 * a Bitmap and draws it stretched to mWidth x mHeight on the SurfaceHolder's canvas. The loop ends
 * when close clears mRunning, when a bitmap or canvas cannot be obtained, or on an exception; an
 * exception also blanks the screen and closes the decoder. cleanScreen shares mSynchObj with the
 * draw step, so a blanking and a frame draw never interleave their lock and post calls.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.nostra13.universalimageloader.utils.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebpRender extends  Thread{

    private static final String TAG = "WebpRender";

    private WebpDecoder  mWebpDecoder = null;
    private SurfaceHolder mSurfaceHolder = null;
    private int mHeight = 0;
    private int mWidth = 0;

    /**
     * Once cleanScreen sets this false, frames keep being taken and dropped until openCanvas sets
     * it back.
     */
    private AtomicBoolean mIsCanvasOpened = new AtomicBoolean(true);
    volatile boolean isPause = false;
    private AtomicBoolean mRunning = new AtomicBoolean(true);

    //为解决cleanScreen()和绘制线程的冲突问题，创建此同步锁
    private Object mSynchObj = new Object();
    
    public WebpRender(WebpDecoder webpDecoder, SurfaceHolder holder, int height, int width) {
    	mWebpDecoder = webpDecoder;
    	mSurfaceHolder = holder;
        mHeight = height;
        mWidth = width;
    }

    public void openCanvas() {
        mIsCanvasOpened.set(true);
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume(){
        isPause = false;
    }

    public void close(){
        mRunning.set(false);
    }

    @Override
    public void run() {
        Canvas c = null;
        try{
            while (mRunning.get()) {
                WebpFrameData webpFrameData = mWebpDecoder.getFrameData();
                // Checked again after getFrameData so a close made during that call skips the
                // draw.
                if (!mRunning.get()) {
                    break;
                }
                // While paused, the frame just taken is dropped, not kept for resume.
                if(!isPause && webpFrameData != null){
                    webpFrameData.mImageHeight = webpFrameData.mFrameHeight;
                    webpFrameData.mImageWidth  = webpFrameData.mFrameWidth;
                    Bitmap bitmap = WebpUtils.generateWebpFrameBitmap(webpFrameData);
                    if(null == bitmap){
                            break;
                    }

                    if (!mIsCanvasOpened.get()) {
                            continue;
                    }

                    synchronized (mSynchObj) {
                    //获取Canvas对象
                        c = mSurfaceHolder.lockCanvas();
                        if(null == c){
                            // A null canvas ends the thread rather than retrying.
                            break;
                        }
                    //使用Clear模式清除画布
                        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //画笔模式==>抗锯齿
                        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        //画到新的位置
                        c.drawBitmap(bitmap, null, new Rect(0, 0, mWidth, mHeight), null);
                        mSurfaceHolder.unlockCanvasAndPost(c);
                    }
               }
	   }
        }catch(Exception e){
            Log.e(TAG, "webpRender thread exception");
            cleanScreen();
              mWebpDecoder.closeDecoder();

            if (e != null) {
              L.e(TAG, e.getMessage());
            }

        }finally{
            // With the holder nulled, a cleanScreen after the thread ends returns without touching
            // the surface.
            mWebpDecoder = null;
            mSurfaceHolder = null;
        }
    }

    public void cleanScreen() {
       // Set before taking the lock, so frames that reach the open check afterwards are skipped
       // until openCanvas.
       mIsCanvasOpened.set(false);
        synchronized (mSynchObj) {
          SurfaceHolder holder = mSurfaceHolder;
          if (holder == null) {
              return;
          }
          Canvas c = holder.lockCanvas();

          if (c != null) {
              c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
              holder.unlockCanvasAndPost(c);
          }
        }
    }
    
    
}
