/*
 * Exposes HYRNPrivilegeAvatarView to React Native as "HYRNPrivilegeAvatarView". Each time the
 * "source" map prop is set, its four fields are read and passed to setAvatar.
 */
package com.dallevex.live.noble.rn

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dallevex.hybrid.react.utils.ReactHelper

/**
 * 头像贵族manager
 */
class HYRNPrivilegeAvatarManager : SimpleViewManager<HYRNPrivilegeAvatarView>() {
    override fun getName(): String {
        return "HYRNPrivilegeAvatarView"
    }

    @ReactProp(name = "source")
    fun setView(privilegeAvatarView: HYRNPrivilegeAvatarView, config: ReadableMap) {
        // The defaults are an empty string for uri and 0 for the numbers. An iconSize of 0 gives
        // the noble icon zero width and height. A level of 0 leaves the background and the icon as
        // they were.
        val url = ReactHelper.safelyParseString(config, "uri", "")
        val nobleLevel = ReactHelper.safelyParseInt(config, "nobleLevel", 0)
        val nobleType = ReactHelper.safelyParseInt(config, "nobleType", 0)
        val iconSize = ReactHelper.safelyParseInt(config, "iconSize", 0)
        privilegeAvatarView.setAvatar(url, nobleLevel,nobleType,iconSize)
    }

    public override fun createViewInstance(reactContext: ThemedReactContext): HYRNPrivilegeAvatarView {
        return HYRNPrivilegeAvatarView(reactContext)
    }

}
