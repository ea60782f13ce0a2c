/*
 * View helpers for React Native screens: finding a native view by its React tag and drawing views
 * into bitmaps. getActivityOptionsByUrl reads a view tag and a ReactInstanceManager hash code from
 * a URI and finds the registered manager with that hash code. It resolves the view through the
 * NativeViewHierarchyManager, reached by reflection, and builds a thumbnail scale-up transition
 * from a snapshot of that view.
 */
package com.dallevex.hybrid.react.utils;

import android.app.ActivityOptions;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.dallevex.hybrid.react.ReactLog;

import java.lang.reflect.Field;
import java.util.Set;

public class CommonUtils {

    public static final String TAG = "CommonUtils";

    /**
     * Returns null unless both "animateviewtag" and "reactinstancemanager" are nonzero, some
     * registered manager's hashCode equals the latter, that manager has a current React context,
     * and the tag resolves to a view. The thumbnail animation starts at the view's top-left corner
     * (0, 0).
     */
    public static ActivityOptions getActivityOptionsByUrl(Uri lInUri) {
        ActivityOptions mActivityOptions = null;
        int tagsUrl = ReactUriHelper.readInt(lInUri, "animateviewtag", 0);

        int reactInstanceManagerTag = ReactUriHelper.readInt(lInUri, "reactinstancemanager", 0);

        if (tagsUrl != 0 && reactInstanceManagerTag != 0) {
            Set<ReactInstanceManager> reactInstanceManagerList = ReactMapManager.get().getReactInstanceManagerSet();

            ReactInstanceManager lInReactInstanceManager = null;
            for (ReactInstanceManager reactInstanceManager : reactInstanceManagerList) {
                if (reactInstanceManager != null && reactInstanceManager.hashCode() == reactInstanceManagerTag) {
                    lInReactInstanceManager = reactInstanceManager;
                    break;
                }
            }

            if (lInReactInstanceManager != null) {
                ReactContext mContext = lInReactInstanceManager.getCurrentReactContext();
                if (mContext == null) return mActivityOptions;
                View view = reactGetViewByTag(mContext, tagsUrl);

                if (view != null) {
                    Bitmap bitmap = getBitmapFromView(view);
                    mActivityOptions = ActivityOptions.makeThumbnailScaleUpAnimation(view, bitmap, 0, 0);
                }
            }
        }
        return mActivityOptions;
    }


    /**
     * Draws the view at full size into an ARGB_8888 bitmap. If creating or drawing throws, for
     * example for a zero width or height, it logs the error and returns a 1×1 bitmap, so this
     * overload never returns null.
     */
    public static Bitmap getBitmapFromView(View pInView) {
        try {
            Bitmap bmp = Bitmap.createBitmap(pInView.getWidth(), pInView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            pInView.draw(canvas);

            return bmp;
        } catch (Throwable e) {
            e.printStackTrace();
            ReactLog.error(TAG, "getBitmapFromView error:%s", e.getMessage());
        }
        // 默认返回
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reaches the private fields mOperationsQueue on the UIImplementation and
     * mNativeViewHierarchyManager on UIViewOperationQueue by reflection. A missing field, an
     * access failure or a failed UIManagerModule lookup is caught and gives null.
     */
    private static NativeViewHierarchyManager getNativeViewHierarchyManager(ReactContext mContext) {
        try {
            UIImplementation uiImplementation = mContext.getNativeModule(UIManagerModule.class).getUIImplementation();
            Field mOperationsQueuefield = uiImplementation.getClass().getDeclaredField("mOperationsQueue");
            mOperationsQueuefield.setAccessible(true);
            UIViewOperationQueue uiViewOperationQueueobj = (UIViewOperationQueue) mOperationsQueuefield.get(uiImplementation);


            Field mNativeViewHierarchyManagerfield = UIViewOperationQueue.class.getDeclaredField("mNativeViewHierarchyManager");
            mNativeViewHierarchyManagerfield.setAccessible(true);
            return (NativeViewHierarchyManager) mNativeViewHierarchyManagerfield.get(uiViewOperationQueueobj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取ReactView对象
     */
    public static View reactGetViewByTag(ReactContext pInReactContext, int pInTagUrl) {
        // Gives null when the hierarchy manager cannot be reached or when resolveView throws for
        // the tag.
        NativeViewHierarchyManager mNativeViewHierarchyManager = getNativeViewHierarchyManager(pInReactContext);

        if (mNativeViewHierarchyManager == null) {
            return null;
        }
        try {
            return mNativeViewHierarchyManager.resolveView(pInTagUrl);
        } catch (Exception e) {
            ReactLog.error(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 根据scale缩放获取View的bitmap
     *
     * @return 缩放后的bitmap
     */
    public static Bitmap getBitmapFromView(View v, float Scale) {
        // Unlike the one-argument overload, this returns null for a null or zero-sized view. The
        // bitmap is the view size times Scale, truncated to int, and the canvas is scaled by the
        // same factor so the whole view fits. For example, a 300×200 view at 0.5 gives a 150×100
        // bitmap.
        if (v == null) {
            return null;
        }
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        Bitmap screenshot = Bitmap.createBitmap((int) (v.getWidth() * Scale), (int) (v.getHeight() * Scale), Bitmap.Config.ARGB_8888);
        if (screenshot == null) {
            return null;
        }
        Canvas c = new Canvas(screenshot);
        c.scale(Scale, Scale);
        v.draw(c);
        return screenshot;
    }

}
