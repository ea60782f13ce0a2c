/*
 * Forwards touch-layout gestures to the static VirtualScaleController: each horizontal offset is
 * logged, uploaded and then stored as a rotation, and each final scale value is logged and passed
 * to addScale.
 */
package com.duowan.live.virtual.fragment;

import telbera.manager.VirtualScaleController;

import com.duowan.auk.util.L;
import com.dallevex.live.virtual3d.telbera.edit.ui.view.VirtualTouchFrameLayout;

public class Virtual3DScaleListener implements VirtualTouchFrameLayout.Listener {
        private static final String TAG = "Virtual3DScaleListener";
        @Override
        public void onOffsetXChange(float offsetX) {
            L.info(TAG, "onOffsetXChange: offsetX  = " + offsetX);

            VirtualScaleController.uploadRotation(offsetX);
            VirtualScaleController.storeRotation(offsetX);
        }

        @Override
        public void onScaleChange(float finalScale) {
            L.info(TAG, "onScaleChange: scale  = " + finalScale);

            VirtualScaleController.addScale(finalScale);
        }
    }
