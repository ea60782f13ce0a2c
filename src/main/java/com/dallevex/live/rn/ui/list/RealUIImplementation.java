/*
 * Builds a React Native UIImplementation whose view operations run through a
 * RealUIViewOperationQueue, so layout updates for RealRecyclerItem views are dropped. The shorter
 * constructors wrap the view managers in a ViewManagerRegistry and pass a null queue on to the
 * full constructor.
 */
package com.dallevex.live.rn.ui.list;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.List;

/**
 * UIImplementation that uses a RealUIViewOperationQueue; the passed-in operation queue is not used.
 */
public class RealUIImplementation extends UIImplementation {

    public RealUIImplementation(ReactApplicationContext reactContext, List<ViewManager> viewManagerList, EventDispatcher eventDispatcher, int minTimeLeftInFrameForNonBatchedOperationMs) {
        this(reactContext, new ViewManagerRegistry(viewManagerList), eventDispatcher, minTimeLeftInFrameForNonBatchedOperationMs);
    }

    private RealUIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagerRegistry, EventDispatcher eventDispatcher, int minTimeLeftInFrameForNonBatchedOperationMs) {
        this(reactContext, viewManagerRegistry, null, eventDispatcher, minTimeLeftInFrameForNonBatchedOperationMs);
    }

    public RealUIImplementation(ReactApplicationContext reactContext, ViewManagerRegistry viewManagerRegistry, UIViewOperationQueue operationsQueue, EventDispatcher eventDispatcher, int minTimeLeftInFrameForNonBatchedOperationMs) {
        // The queue and its NativeViewHierarchyManager are built from the same registry, so tags
        // the queue resolves refer to views those managers created.
        super(reactContext, viewManagerRegistry, new RealUIViewOperationQueue(reactContext, new NativeViewHierarchyManager(viewManagerRegistry), minTimeLeftInFrameForNonBatchedOperationMs), eventDispatcher);
    }
}
