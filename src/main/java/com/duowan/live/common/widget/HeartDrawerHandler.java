/*
 * Keeps the hearts being animated. add queues new hearts, and draw, run each frame, moves queued
 * hearts into the drawing list, draws each one at the current uptime and moves those past the
 * bounds into a cache that add reuses. copyList swaps the queue out under the object lock and
 * decides whether there is anything to draw.
 */
package com.duowan.live.common.widget;

import android.os.SystemClock;

import com.duowan.auk.gl.camera.KGLAbsCamera;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.unit.KGLUnit2D;
import com.duowan.auk.util.FP;

import java.util.ArrayList;
import java.util.List;

public class HeartDrawerHandler {

    /**
     * Draw order: back hearts first, then front hearts, so the front ones paint last.
     */
    private List<HeartView> mDrawingList = new ArrayList<HeartView>();
    private List<HeartView> mAddingList = new ArrayList<HeartView>();
    private List<HeartView> mCachedList = new ArrayList<HeartView>();

    /**
     * Set by copyList when neither new nor drawing hearts exist, letting draw skip the frame.
     */
    private volatile boolean mIsEmpty;

    public HeartDrawerHandler() {
    }

    public void add(HeartView view) {
        mAddingList.add(view);
    }

    public void add(KGLUnit2D unit, float maxWidth, float maxHeight, boolean front) {
        HeartView view;
        // Reuses a cached heart by re-initialising it instead of allocating a new one.
        if (mCachedList.size() > 0) {
            view = mCachedList.remove(0);
            view.init(unit, maxWidth, maxHeight, front);
        } else {
            view = new HeartView(unit, maxWidth, maxHeight, front);
        }
        add(view);
    }

    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera) {
        List<HeartView> newViews = copyList();
        if(mIsEmpty){
            return;
        }

        // --- start add views: back views go before the front ones ---
        if(!FP.empty(newViews)){
            // Finds where back views end and front views begin. Example: [back, back, front] gives
            // 2. With no front view, the index stays at the list size.
            int parterIndex = mDrawingList.size();
            for (int i = 0; i < mDrawingList.size(); i ++) {
                if (mDrawingList.get(i).isFront()) {
                    parterIndex = i;
                    break;
                }
            }
            for (HeartView view : newViews) {
                if (view.isFront()) {
                    mDrawingList.add(view);
                } else {
                    // Incrementing keeps several new back hearts in arrival order, just before the
                    // first front heart.
                    mDrawingList.add(parterIndex++, view);
                }
            }
        }
        // --- end add views ---

        // --- start draw views and filter redundant views ---
        long currentTimeMillis = SystemClock.uptimeMillis();
        for (int i = 0; i < mDrawingList.size(); i++) {
            HeartView heartView = mDrawingList.get(i);
            heartView.draw(coordinate, camera, currentTimeMillis);
            if(heartView.isExceedBounds()){
                mDrawingList.remove(heartView);
                synchronized (this){
                    mCachedList.add(heartView);
                    // Removal shifts later items left, so the index steps back to visit the one
                    // that moved in.
                    i--;
                }
            }
        }
        // --- end draw views and filter redundant views ---
    }

    private synchronized List<HeartView> copyList(){
        List<HeartView> tmpList = new ArrayList<HeartView>(mAddingList);
        mAddingList.clear();
        mIsEmpty = FP.empty(tmpList) && FP.empty(mDrawingList);
        return tmpList;
    }
}
