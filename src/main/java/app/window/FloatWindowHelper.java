/*
 * Static geometry helpers for a floating overlay window and its pointer arrow. Sizes are pixel
 * values converted from dp once at class load, except currentWidth, which getPopupRect reads.
 * moveWindow shifts the window's WindowManager params, clamps the result with keepPointOnScreen
 * and then applies it. The reset methods rewrite the window's x and the arrow's left margin.
 * Methods that cast layout params need WindowManager or RelativeLayout params, or they throw
 * ClassCastException.
 */
package app.window;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ScreenUtils;

public class FloatWindowHelper {
    public static final int FLOAT_HEIGHT_DP_A = DisplayUtil.dpToPx(225.0F);
    public static final int FLOAT_HEIGHT_DP_B = DisplayUtil.dpToPx(54.0F);
    public static final int FLOAT_HEIGHT_DP_C = DisplayUtil.dpToPx(73.0F);
    public static final int FLOAT_WIDTH_DP_D = DisplayUtil.dpToPx(287.0F);
    public static final int FLOAT_WIDTH_DP_E = DisplayUtil.dpToPx(287.0F);

    //单位是px
    public static int currentWidth = FLOAT_WIDTH_DP_D;

    /**
     * Shifts the point by the overflow so the measured rectangle fits the screen; e.g. screen
     * width 1080, x 1000 and width 200 give right 1200, overflow 120 and new x 880. Only one edge
     * per axis is corrected, left before right and top before bottom.
     */
    public static Point keepPointOnScreen(int x, int y, View child) {
        Point point = new Point(x, y);

        if (child == null) {
            return point;
        }

        Rect childRect = new Rect(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        Point dm = ScreenUtils.getScreenSize();
        // Keep the view on the screen
        if (childRect.left < 0) {
            point.x = x - childRect.left;
        } else if (childRect.right > dm.x) {
            point.x = x - (childRect.right - dm.x);
        }

        if (childRect.top < 0) {
            point.y = y - childRect.top;
        } else if (childRect.bottom > dm.y) {
            point.y = y - (childRect.bottom - dm.y);
        }

        return point;
    }

    /**
     * Left, top and right are the same in both branches, and the right edge adds half the child's
     * measured width plus currentWidth. With the broadcast list the height is 225dp plus half the
     * child's height; without it the height is a fixed 73dp.
     */
    public static Rect getPopupRect(View child, boolean showBroadcastList, int offsetLeft, int offsetTop) {
        Rect rect = new Rect();
        if (child == null) {
            return rect;
        }

        if (showBroadcastList) {
            rect.left = offsetLeft;
            rect.right = offsetLeft + child.getMeasuredWidth() / 2 + currentWidth;
            rect.top = offsetTop;
            rect.bottom = offsetTop + FLOAT_HEIGHT_DP_A + child.getMeasuredHeight() / 2;
        } else {
            rect.left = offsetLeft;
            rect.right = offsetLeft + child.getMeasuredWidth() / 2 + currentWidth;
            rect.top = offsetTop;
            rect.bottom = offsetTop + FLOAT_HEIGHT_DP_C;
        }
        return rect;
    }

    public static int lerpInt(float weight, int from, int to) {
        // The cast truncates toward zero: weight 0.5 from 10 to 25 gives 10 + (int) 7.5 = 17.
        return from + (int) ((to - from) * weight);
    }

    public static int getRotationDegrees(WindowManager windowManager) {
        if (windowManager == null) {
            return 0;
        } else {
            // Maps the display rotation constant to degrees; ROTATION_0 and any other value give
            // 0.
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
            }
            return 0;
        }
    }

    public static Rect getArrowOffsetRect(View child, boolean align) {
        Rect rect = new Rect();
        if (child == null) {
            return rect;
        }
        // Either value of align yields this left offset with every other edge 0; e.g. measured
        // width 100 where 2dp is 4px gives 46.
        int offset = child.getMeasuredWidth() / 2 - DisplayUtil.dpToPx(2.0F);

        // Set The Position.
        if (align) {
            rect.left = offset;
            rect.top = 0;
            rect.right = 0;
            rect.bottom = 0;
        } else {
            rect.left = offset;
            rect.top = 0;
            rect.bottom = 0;
            rect.right = 0;
        }
        return rect;
    }

    public static int computeArrowLeftOffset(int arrowOffset) {
        // Zero passes through as zero; otherwise the result is 54dp minus the offset plus 2.5dp,
        // all in pixels.
        if (arrowOffset == 0) {
            return 0;
        } else {
            return FLOAT_HEIGHT_DP_B - arrowOffset + DisplayUtil.dpToPx(2.5f);
        }
    }

    /**
     * Reset the Arrow/Windows Position
     */
    public static void resetLayoutPosition(View view, View arrowView, WindowManager wm) {
        // A null arrow skips both resets, the window's included. The window is relaid only when x
        // is not already 0, which saves an updateViewLayout call.
        if (arrowView == null) {
            return;
        }

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        if (params.x != 0) {
            params.x = 0;
            wm.updateViewLayout(view, params);
        }
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        // A negative margin shifts the arrow left by half its own measured width.
        rparams.leftMargin = -arrowView.getMeasuredWidth() / 2;
        arrowView.setLayoutParams(rparams);
    }

    public static void resetArrowMargin(View arrowView) {
        if (arrowView == null) {
            return;
        }

        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        rparams.leftMargin = 0;
        arrowView.setLayoutParams(rparams);
    }

    public static boolean isAlignedLeft(View view) {
        if (view == null) {
            return false;
        }
        int[] src = new int[2];
        view.getLocationOnScreen(src);
        // The result depends only on the window params x being 0.
        return ((WindowManager.LayoutParams) view.getLayoutParams()).x == 0;
    }

    public static void moveWindow(int dx, int dy, ViewGroup windowView, WindowManager windowManager) {
        if (windowView == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) windowView.getLayoutParams();
        // The target is the current params plus the delta, clamped using the window view's
        // measured size; e.g. x 50 with dx -80 gives -30, which keepPointOnScreen moves back to 0.
        Point outPoint = keepPointOnScreen(layoutParams.x + dx, layoutParams.y + dy, windowView);
        layoutParams.x = outPoint.x;
        layoutParams.y = outPoint.y;
        windowManager.updateViewLayout(windowView, layoutParams);
    }
}
