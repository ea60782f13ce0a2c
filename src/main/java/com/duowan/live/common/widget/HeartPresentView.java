/*
 * GL surface view that draws hearts through a HeartRender on a translucent, continuously rendered
 * surface. add, addUnique and addShare bump a per-kind counter and queue that kind's runnable on
 * the GL thread, which takes the whole count and resets it to 0, so calls that pile up before the
 * GL thread runs are merged. Example: three add calls before the first runnable runs pass 3 to the
 * renderer once and 0 twice.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.duowan.live.R;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartPresentView extends GLSurfaceView {

    /**
     * Counter shared between the calling thread and the GL thread, hence atomic.
     */
    private abstract class RenderRunnable implements Runnable {

        private AtomicInteger mCount = new AtomicInteger(0);

        public void setCount(int i) {
            mCount.set(i);
        }

        public int getCount() {
            return mCount.get();
        }

    }

    private HeartRender mRender;

    private RenderRunnable mAdd;

    private RenderRunnable mAddUnique;

    private RenderRunnable mAddShare;

    /**
     * Read from XML attribute index 0; true puts the surface above the window, false only above
     * other media surfaces.
     */
    private boolean isOnTop = false;

    public HeartPresentView(Context context) {
        super(context);
        init();
    }

    public HeartPresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, which reads isOnTop.
        parseAttr(context, attrs);
        init();
    }

    private void parseAttr(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeartPresentView);
        isOnTop = a.getBoolean(0, false);
        a.recycle();
    }

    private void init() {
        if (isOnTop){
            setZOrderOnTop(true);
        }else{
            setZOrderMediaOverlay(true);
        }
        setEGLContextClientVersion(2);
        // 8-bit RGBA with alpha for the translucent format, a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mAdd = new RenderRunnable() {
            @Override
            public void run() {
                if (null != mRender) {
                    mRender.add(super.mCount.getAndSet(0));
                }
            }
        };
        mAddUnique = new RenderRunnable() {
            @Override
            public void run() {
                if (null != mRender) {
                    mRender.addUnique(super.mCount.getAndSet(0));
                }
            }
        };
        mAddShare = new RenderRunnable() {
            @Override
            public void run() {
                if (null != mRender) {
                    mRender.addShare(super.mCount.getAndSet(0));
                }
            }
        };
        mRender = new HeartRender();
        setRenderer(mRender);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void add() {
        mAdd.mCount.incrementAndGet();
        queueEvent(mAdd);
    }

    public void addUnique() {
        mAddUnique.mCount.incrementAndGet();
        queueEvent(mAddUnique);
    }

    public void addShare(){
        mAddShare.mCount.incrementAndGet();
        queueEvent(mAddShare);
    }
}
