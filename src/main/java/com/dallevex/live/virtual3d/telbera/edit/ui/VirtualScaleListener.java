/*
 * Forwards gestures from VirtualTouchFrameLayout to VirtualScaleController: scale changes are
 * added as deltas, and horizontal offset changes are used as a rotation value that is both
 * uploaded and stored.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import telbera.manager.VirtualScaleController;

import com.dallevex.live.virtual3d.telbera.edit.ui.view.VirtualTouchFrameLayout;

import app.virtual.delegate.VirtualLogDelegate;

public class VirtualScaleListener implements VirtualTouchFrameLayout.Listener {
    @Override
    public void onScaleChange(float change) {
        VirtualLogDelegate.info("Virtual3DScaleListener", "onScaleChange: scale  = " + change);
        VirtualScaleController.addScale(change);
    }

    @Override
    public void onOffsetXChange(float change) {
        float offsetX = change;
        VirtualLogDelegate.info("Virtual3DScaleListener", "onOffsetXChange: offsetX  = " + offsetX);
        // The upload happens before the store, and both use the same raw offset.
        VirtualScaleController.uploadRotation(offsetX);
        VirtualScaleController.storeRotation(offsetX);
    }
}
