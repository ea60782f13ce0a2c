/*
 * Exposes HYRNNobleView to React Native under the name returned by getName, and forwards its
 * "source" map prop to setNobleLevel.
 */
package com.dallevex.live.noble.rn

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dallevex.hybrid.react.utils.ReactHelper

/**
 * 贵族图标 manager
 */
class HYRNNobleViewManager: SimpleViewManager<HYRNNobleView>() {
    override fun getName(): String {
        return "HYRNNobleView"
    }

    @ReactProp(name = "source")
    fun setView(nobleView: HYRNNobleView, config: ReadableMap) {
        // Reads nobleLevel and nobleType from the map with 0 given as the default. A level of 0
        // leaves the view invisible.
        nobleView.setNobleLevel(
            ReactHelper.safelyParseInt(config, "nobleLevel", 0),
            ReactHelper.safelyParseInt(config, "nobleType", 0),
        )
    }

    public override fun createViewInstance(reactContext: ThemedReactContext): HYRNNobleView {
        return HYRNNobleView(reactContext)
    }

}
