package com.dallevex.hybrid.framework.ui;

/**
 * An activity that hosts a cross-platform (web or react) page: it hands out its frame and toolbar.
 */
public interface CrossPlatformFragmentHost {

    CrossPlatformFrameHost onGetFrameHost();

    CrossPlatformToolbarHost onGetToolbarHost();
}
