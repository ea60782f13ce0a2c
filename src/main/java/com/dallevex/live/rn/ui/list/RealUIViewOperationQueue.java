/*
 * Filters React Native layout updates: before queuing one, it looks up the native view for the tag
 * and skips the update when that view is a RealRecyclerItem, so RealRecyclerView keeps control of
 * those rows' size. All other updates go to the base queue unchanged.
 */
package com.dallevex.live.rn.ui.list;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIViewOperationQueue;

/**
 * Operation queue that skips layout updates for RealRecyclerItem views.
 */
public class RealUIViewOperationQueue extends UIViewOperationQueue {

    /**
     * A reference is kept here so resolveView can look up tags.
     */
    private final NativeViewHierarchyManager mNativeViewHierarchyManager;

    public RealUIViewOperationQueue(ReactApplicationContext reactContext, NativeViewHierarchyManager nativeViewHierarchyManager, int minTimeLeftInFrameForNonBatchedOperationMs) {
        super(reactContext, nativeViewHierarchyManager, minTimeLeftInFrameForNonBatchedOperationMs);
        mNativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    @Override
    public void enqueueUpdateLayout(int parentTag, int reactTag, int x, int y, int width, int height) {
        View view = resolveView(reactTag);
        // Returning early means the row keeps the height RealRecyclerView set.
        if (view != null && view instanceof RealRecyclerItem) {
            return;
        }
        super.enqueueUpdateLayout(parentTag, reactTag, x, y, width, height);
    }

    /**
     * Any lookup failure yields null, and the update then proceeds normally.
     */
    private View resolveView(int tag) {
        try {
            return mNativeViewHierarchyManager.resolveView(tag);
        } catch (Exception e) {
            return null;
        }
    }

}
