/*
 * Exposes HYRNUserLevelView to React Native as "HYRNUserLevelView" and applies its "source" map
 * prop.
 */
package com.dallevex.live.noble.rn

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dallevex.hybrid.react.utils.ReactHelper

/**
 * 等级manager
 */
class HYRNUserLevelViewManager : SimpleViewManager<HYRNUserLevelView>() {
    override fun getName(): String {
        return "HYRNUserLevelView"
    }

    @ReactProp(name = "source")
    fun setView(userLevelView: HYRNUserLevelView, config: ReadableMap) {
        // Only the level key is read, with 0 as the default, and it is passed straight to
        // setLevel.
        userLevelView.setLevel(
            ReactHelper.safelyParseInt(config, "level", 0),
        )
    }

    public override fun createViewInstance(reactContext: ThemedReactContext): HYRNUserLevelView {
        return HYRNUserLevelView(reactContext)
    }

}
