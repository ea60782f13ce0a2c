package com.dallevex.hybrid.react.views.image;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.views.image.ReactImageManager;

/**
 * The image view of HY pages, registered with JS as "HYRNTImageView": React Native's image view
 * and props, one manager per bridge package.
 */
public class HYRNImageViewManager extends ReactImageManager {

    private static final String REACT_CLASS = "HYRNTImageView";

    public HYRNImageViewManager(ReactInstanceManager reactInstanceManager) {
        super();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
