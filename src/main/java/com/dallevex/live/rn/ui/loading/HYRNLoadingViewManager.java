/*
 * Registers HYRNLoadingView with React Native under the component name HYRNTLoadingView and
 * forwards the text prop to the view's tip label.
 */
package com.dallevex.live.rn.ui.loading;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class HYRNLoadingViewManager extends SimpleViewManager<HYRNLoadingView> {

    /**
     * The name JavaScript must use for this component; it differs from the Java class name.
     */
    private static final String REACT_CLASS = "HYRNTLoadingView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * A null or empty text leaves the current tip unchanged.
     */
    @ReactProp(name = "text")
    public void setLoadingText(final HYRNLoadingView loadingView, String text) {
        loadingView.setLoadingTip(text);
    }

    @ReactProp(name = "bgColor")
    public void setBgColor(final HYRNLoadingView loadingView, String bgColor) {

    }

    /**
     * Each instance starts its animation inside the constructor.
     */
    @Override
    public HYRNLoadingView createViewInstance(ThemedReactContext reactContext) {
        return new HYRNLoadingView(reactContext);
    }
}
