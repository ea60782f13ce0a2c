package com.dallevex.hybrid.react.ui;

import com.dallevex.hybrid.react.controller.ViewController;

/**
 * The page that started an RN application in an HYReactRootView; the root view tells it when the
 * content first appeared.
 */
public interface ReactRootComponentCallback extends ViewController {

    void onContentAppeared();
}
