/*
 * Exposes HYRNImageView to React Native under the name HYRNTImageView, turning JS props into view
 * setters. Each view gets one shared Fresco controller builder, the manager's load listener and
 * caller context, and the debug URI and source interceptor read from the context passed to the
 * constructor. Setters only stage values on the view; onAfterUpdateTransaction calls commitUpdates
 * once per update so the view applies them together. The exported event map links four load events
 * to their JS handler names.
 */
package com.dallevex.kiwi.hyreact.impl.views.image;

import android.graphics.PorterDuff;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.k;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.annotations.ReactPropGroup;
import com.facebook.react.uimanager.l;
import com.facebook.react.views.image.GlobalImageLoadListener;
import com.facebook.react.views.image.ImageResizeMethod;
import com.facebook.react.views.image.e;
import com.facebook.yoga.YogaConstants;

import java.util.Map;

public class HYRNImageViewManager extends SimpleViewManager<HYRNImageView> {
    private static final String REACT_CLASS = "HYRNTImageView";

    /**
     * Both stay null when the constructor gets a null context, and are then handed as null to
     * every view.
     */
    private String mBridgeDebugUri = null;
    private e mReactImageSourceInterceptor = null;

    private GlobalImageLoadListener mGlobalImageLoadListener;

    private AbstractDraweeControllerBuilder mDraweeControllerBuilder = null;
    /**
     * Final and null, so getCallerContext returns null to each new view.
     */
    private final Object mCallerContext = null;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    public HYRNImageViewManager(k reactContext) {
        // Reads the object stored under the key imageInterceptor, cast to e, and a debug URI
        // through the context's b().k() chain.
        if (reactContext != null) {
            mReactImageSourceInterceptor = (e)reactContext.b("imageInterceptor");
            mBridgeDebugUri = reactContext.b().k();
        }
    }

    public AbstractDraweeControllerBuilder getDraweeControllerBuilder() {
        // Lazily created on first use, then reused by every view this manager creates.
        if (mDraweeControllerBuilder == null) {
            mDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        }
        return mDraweeControllerBuilder;
    }

    public Object getCallerContext() {
        return mCallerContext;
    }

    @Override
    public HYRNImageView createViewInstance(ThemedReactContext themedContext) {
        HYRNImageView imageView = new HYRNImageView(
                themedContext,
                getDraweeControllerBuilder(),
                mGlobalImageLoadListener,
                getCallerContext());
        imageView.setDebugUriAndInterceptor(mBridgeDebugUri, mReactImageSourceInterceptor);
        return imageView;
    }

    @ReactProp(name = "source")
    public void setSource(HYRNImageView view, ReadableMap source) {
        // A null source is ignored, so the view keeps its previous source; a map holding a uris
        // key is routed to the animation setter instead.
        if (source != null) {
            if (source.hasKey("uris")) {
                view.setAnimationSource(source);
            }
            else {
                view.setSource(source);
            }
        }
    }

    @ReactProp(name = "options")
    public void setOptions(HYRNImageView view, ReadableMap options) {
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(HYRNImageView view, float blurRadius) {
        view.setBlurRadius(blurRadius);
    }

    @ReactProp(name = "loadingIndicatorSrc")
    public void setLoadingIndicatorSource(HYRNImageView view, String name) {
        view.setLoadingIndicatorSource(name);
    }

    @ReactProp(name = "borderColor", customType = "Color")
    public void setBorderColor(HYRNImageView view, Integer borderColor) {
        // Null means the prop was removed; 0 is the packed ARGB value for fully transparent.
        if (borderColor == null) {
            view.setBorderColor(0);
        }
        else {
            view.setBorderColor(borderColor);
        }
    }

    @ReactProp(name = "overlayColor")
    public void setOverlayColor(HYRNImageView view, Integer overlayColor) {
        // Same null-to-0 reset as borderColor.
        if (overlayColor == null) {
            view.setOverlayColor(0);
        }
        else {
            view.setOverlayColor(overlayColor);
        }
    }

    @ReactProp(name = "borderWidth")
    public void setBorderWidth(HYRNImageView view, float width) {
        view.setBorderWidth(width);
    }

    @ReactPropGroup(
            names = {"borderRadius", "borderTopLeftRadius", "borderTopRightRadius", "borderBottomRightRadius", "borderBottomLeftRadius"},
            defaultFloat = 1.0E21F
    )
    public void setBorderRadius(HYRNImageView view, int position, float borderRadius) {
        // Defined radii pass through l.a before use; values YogaConstants judges undefined go to
        // the view as they are.
        if (!YogaConstants.isUndefined(borderRadius)) {
            borderRadius = l.a(borderRadius);
        }

        // Position is the index in names: 0 (borderRadius) uses the single-argument setter, and 1
        // to 4 become corner indexes 0 to 3, e.g. borderTopRightRadius is position 2 and calls
        // setBorderRadius(r, 1).
        if (position == 0) {
            view.setBorderRadius(borderRadius);
        } else {
            view.setBorderRadius(borderRadius, position - 1);
        }
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(HYRNImageView view, String resizeMode) {
        view.setScaleType(com.facebook.react.views.image.c.a(resizeMode));
    }

    @ReactProp(name = "resizeMethod")
    public void setResizeMethod(HYRNImageView view, String resizeMethod) {
        // Null and auto both give AUTO; any other text, such as crop, throws
        // JSApplicationIllegalArgumentException.
        if (resizeMethod == null || "auto".equals(resizeMethod)) {
            view.setResizeMethod(ImageResizeMethod.AUTO);
        } else if ("resize".equals(resizeMethod)) {
            view.setResizeMethod(ImageResizeMethod.RESIZE);
        } else if ("scale".equals(resizeMethod)) {
            view.setResizeMethod(ImageResizeMethod.SCALE);
        } else {
            throw new JSApplicationIllegalArgumentException("Invalid resize method: '" + resizeMethod + "'");
        }
    }

    @ReactProp(name = "tintColor", customType = "Color")
    public void setTintColor(HYRNImageView view, Integer tintColor) {
        if (tintColor == null) {
            view.clearColorFilter();
        } else {
            // SRC_IN paints the tint color wherever the image has content, keeping the image's
            // alpha, so shapes keep their outline but take one color.
            view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @ReactProp(name = "progressiveRenderingEnabled")
    public void setProgressiveRenderingEnabled(HYRNImageView view, boolean enabled) {
        view.setProgressiveRenderingEnabled(enabled);
    }

    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(HYRNImageView view, int durationMs) {
        view.setFadeDuration(durationMs);
    }

    @ReactProp(name = "shouldNotifyLoadEvents")
    public void setLoadHandlersRegistered(HYRNImageView view, boolean shouldNotifyLoadEvents) {
        view.setShouldNotifyLoadEvents(shouldNotifyLoadEvents);
    }
    @ReactProp(name = "headers")
    public void setHeaders(HYRNImageView view, ReadableMap headers) {
        view.setHeaders(headers);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Keys are built by b.b with 4, 2, 1 and 3 and paired in that order with onLoadStart,
        // onLoad, onError and onLoadEnd as each entry's registrationName.
        return com.facebook.react.common.b.a(
                com.facebook.react.views.image.b.b(4),
                com.facebook.react.common.b.a("registrationName", "onLoadStart"),
                com.facebook.react.views.image.b.b(2),
                com.facebook.react.common.b.a("registrationName", "onLoad"),
                com.facebook.react.views.image.b.b(1),
                com.facebook.react.common.b.a("registrationName", "onError"),
                com.facebook.react.views.image.b.b(3),
                com.facebook.react.common.b.a("registrationName", "onLoadEnd"));
    }

    @Override
    protected void onAfterUpdateTransaction(HYRNImageView view) {
        // commitUpdates is called after super, once every prop setter of this update has run.
        super.onAfterUpdateTransaction(view);
        view.commitUpdates();
    }
}
