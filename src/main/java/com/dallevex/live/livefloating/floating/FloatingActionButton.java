package com.dallevex.live.livefloating.floating;

import android.content.Context;
import android.view.WindowManager;

import screencapture.WindowParamsFactory;

/**
 * The floating live tool button's window parameters: every floating window of the live tool (the
 * button, its menu items, guides, toasts) is an overlay window placed from the screen's top start
 * corner.
 */
public class FloatingActionButton {

    public static class FloatParamsFactory {

        /**
         * A wrap-content overlay that shows only (touches pass through it), e.g. a floating toast.
         */
        public static WindowManager.LayoutParams createParams(Context context) {
            WindowManager.LayoutParams params = createLayoutParams(context);
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            return params;
        }

        /**
         * A wrap-content, non-focusable overlay at x = 0, y = 0; callers set size and position.
         */
        public static WindowManager.LayoutParams createLayoutParams(Context context) {
            WindowManager.LayoutParams params = WindowParamsFactory.createDefaultLayoutParams();
            params.x = 0;
            params.y = 0;
            return params;
        }
    }
}
