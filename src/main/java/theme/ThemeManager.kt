/*
 * Drives one of two mutually exclusive renderers for each frame, either a static ThemeController
 * or an AnimThemeRenderer. generateConfig loads the template, adjusts layer visibility from the
 * avatar config, and then builds a config holding either the animated template or static
 * ThemeParams. updateTheme starts, updates or swaps the matching renderer and releases the other
 * one. dispatchFrame hands each texture to whichever renderer exists. setSize has to run before an
 * animated config arrives, because setup reads the stored width and height, which start at 0.
 */
package theme

import android.text.TextUtils
import anim.theme.AnimThemeRenderer
import app.template.Template
import app.template.Template.TemplateElement
import avatar.AvatarConfig
import com.duowan.auk.util.L
import com.dallevex.anchor.cherry.theme.ThemeController
import com.dallevex.anchor.cherry.theme.ThemeParams
import java.io.File
import templateloader.ThemeLoader
import app.theme.LayerType
import app.theme.ThemeManager as TH
import app.theme.ThemeAnimFlag
import themeconfig.ThemeConfigLoader

/**
 * 直播间主题能力管理器
 */
class ThemeManager {

    /**
     * After any updateTheme call, at most one of liveTheme and animRenderer is non-null.
     */
    private var liveTheme: ThemeController? = null
    private var animRenderer: AnimThemeRenderer? = null
    private var width = 0
    private var height = 0

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /**
     * @return 是否处理
     */
    fun dispatchFrame(textureId: Int): Boolean {
        // The static theme is checked first, and the return inside apply leaves dispatchFrame, so
        // only one renderer draws a frame; false means no theme handled it.
        liveTheme?.apply {
            drawFrame(textureId)
            return true
        }

        animRenderer?.apply {
            drawFrame(textureId)
            return true
        }
        return false
    }

    fun updateTheme(o: Any?) {
        // Any input that is not a ThemeManagerConfig, including null, tears down both renderers.
        if (o !is ThemeManagerConfig) {
            L.info("ThemeManager", "updateTheme: is not ThemeManagerConfig, o = $o")
            release()
            return
        }
        val config = o.themeConfig
        // themeConfig wins over resourcesBean, although each constructor sets only one of them.
        if (config != null) {
            L.info("ThemeManager", "updateTheme: StaticTheme")
            releaseAnimRenderer()

            // An existing controller is updated in place rather than stopped and restarted.
            if (liveTheme == null) {
                liveTheme = ThemeController()
                liveTheme?.start(config)
                L.info("ThemeManager", "start: ")
            } else {
                liveTheme?.updateParams(config)
                L.info("ThemeManager", "updateInputParams: ")
            }
            return
        }
        val animRes = o.resourcesBean
        if (animRes != null) {
            L.info("ThemeManager", "updateTheme: AnimTheme")
            releaseLiveTheme()

            if (animRenderer == null) {
                animRenderer = AnimThemeRenderer()
            }
            // setup runs on every animated update, including for a reused renderer, with the
            // current width and height.
            animRenderer?.setup(animRes, width, height)
            return
        }
        L.info("ThemeManager", "updateTheme: mThemeConfig == null && mThemeResourcesBean == null")
        // Reached by a config built with null ThemeParams, for example when ThemeConfigLoader
        // fails in generateConfig, so a failed static load ends up releasing everything.
        release()
    }

    fun release() {
        L.info("ThemeManager", "release: ")
        releaseLiveTheme()
        releaseAnimRenderer()
    }

    fun releaseLiveTheme() {
        liveTheme?.stop()
        liveTheme = null
        L.info("ThemeManager", "release LiveTheme")
    }

    fun releaseAnimRenderer() {
        animRenderer?.release()
        animRenderer = null
        L.info("ThemeManager", "release AnimThemeRenderer")
    }

    /**
     * The primary constructor sets only themeConfig, and the secondary one sets only resourcesBean
     * while themeConfig stays null; the private setters keep both fixed after construction.
     */
    class ThemeManagerConfig(themeConfig: ThemeParams?) {
        var resourcesBean: Template? = null
            private set
        var themeConfig: ThemeParams? = null
            private set

        init {
            this.themeConfig = themeConfig
        }

        constructor(resourcesBean: Template?) : this(null as ThemeParams?) {
            this.resourcesBean = resourcesBean
        }
    }

    companion object {

        @JvmStatic
        fun generateConfig(width: Int, height: Int): ThemeManagerConfig? {
            var config: ThemeManagerConfig? = null
            ThemeLoader.loadTemplate(TH.getResourcePath())?.let { t ->
                val avatarConfig: AvatarConfig? = TH.getAvatarConfig()
                // With avatars enabled, visible avatar layers and default-editable image layers in
                // the top layer are hidden; isReturnNative hides only the image layers.
                if (avatarConfig != null && avatarConfig.isEnabled) {
                    disableNoneAnimLayers(t.topLayer)
                    disableImageLayers(t.topLayer)
                }
                if (avatarConfig != null && avatarConfig.isReturnNative) {
                    disableImageLayers(t.topLayer)
                }
                // Evaluated after hiding, so layers hidden above do not count as animated.
                val isLayoutAnim = hasVapLayer(t.topLayer) || hasVapLayer(t.bottomLayer)
                val isRandomAnim = "random_image" == avatarConfig?.type
                val isRaldaDexAnim = ("ai_comic" == avatarConfig?.type && "anim" == avatarConfig?.mode)
                // Any of the three triggers still needs enableThemeAnim; without it the static
                // path is taken.
                val isAnimTheme = if (isLayoutAnim || isRandomAnim || isRaldaDexAnim) {
                    ThemeAnimFlag.enableThemeAnim.get()
                } else {
                    false
                }
                L.info("ThemeManager", "generateConfig isLayoutAnim:$isLayoutAnim isRandomAnim:$isRandomAnim isRaldaDexAnim:$isRaldaDexAnim enableThemeAnim:${ThemeAnimFlag.enableThemeAnim.get()} isAnimTheme:$isAnimTheme")
                if (isAnimTheme) {
                    // The video background is retyped as an image and appended to the top layer
                    // before initLayers sorts it into place.
                    t.videoLayer.bg?.let {
                        it.type = "image"
                        t.topLayer.add(it)
                    }
                    // initLayers prefixes paths, which is not idempotent, so it must run only once
                    // per freshly loaded template.
                    initLayers(t.topLayer)
                    initLayers(t.bottomLayer)

                    config = ThemeManagerConfig(t)
                } else {
                    val themeConfig = ThemeConfigLoader.loadConfig(width, height)
                    if (themeConfig == null) {
                        L.error("ThemeManager", "generateConfig: themeConfig == null")
                    }
                    config = ThemeManagerConfig(themeConfig)
                }
            }
            return config
        }

        private fun disableNoneAnimLayers(layers: List<TemplateElement>?) {
            if (layers == null) return
            for (templateElement in layers) {
                // Hides visible avatar layers. Layers with preview == 1 are always left alone.
                if (templateElement.isVisible && templateElement.preview != 1 && templateElement.avatar == 1) {
                    templateElement.isVisible = false
                }
            }
        }

        /**
         * Hides visible non-preview layers of type image that are not avatar layers and whose
         * canEdit equals LayerType.DEFAULT.
         */
        private fun disableImageLayers(layers: List<TemplateElement>?) {
            if (layers == null) return
            for (templateElement in layers) {
                if (templateElement.isVisible && templateElement.preview != 1 && ("image" == templateElement.type && templateElement.avatar != 1) && templateElement.canEdit == LayerType.DEFAULT) {
                    templateElement.isVisible = false
                }
            }
        }

        /**
         * Sorts in place, then visits only visible layers with preview other than 1. When static
         * texts exist, a text layer whose id maps to a non-empty path becomes an image at that
         * path, and an unmapped text layer is left untouched. Every other layer has its paths
         * prefixed with the resource path, for example vapPath a.mp4 becoming the resource path, a
         * separator, then a.mp4.
         */
        private fun initLayers(layers: MutableList<TemplateElement>?) {
            if (layers == null) return
            layers.sort()
            val iconMap: Map<Int, String>? = TH.getStaticTexts()
            for (templateElement in layers) {
                if (!templateElement.isVisible) continue
                if (templateElement.preview == 1) continue
                if (iconMap != null && "text" == templateElement.type) {
                    val icon = iconMap[templateElement.id]
                    if (!TextUtils.isEmpty(icon)) {
                        templateElement.type = "image"
                        templateElement.adrPath = icon
                    }
                } else {
                    if (!TextUtils.isEmpty(templateElement.vapPath)) {
                        templateElement.vapPath = TH.getResourcePath() + File.separator + templateElement.vapPath
                    }
                    if (!TextUtils.isEmpty(templateElement.adrPath)) {
                        templateElement.adrPath = TH.getResourcePath() + File.separator + templateElement.adrPath
                    }
                    // Avatar layers then override the prefixed path: in anim mode with a path set,
                    // vapPath takes it; with only a path, adrPath takes it; otherwise adrPath
                    // falls back to the avatar image path.
                    if (templateElement.avatar == 1) {
                        val avatarConfig = TH.getAvatarConfig()
                        if ("anim" == avatarConfig?.mode && !TextUtils.isEmpty(avatarConfig?.path)) {
                            templateElement.vapPath = avatarConfig?.path
                        } else if (!TextUtils.isEmpty(avatarConfig?.path)) {
                            templateElement.adrPath = avatarConfig?.path
                        } else {
                            templateElement.adrPath = TH.getAvatarImagePath()
                        }
                        L.info("ThemeManager", "initLayers avatar vapPath" + templateElement.vapPath)
                        L.info("ThemeManager", "initLayers avatar path" + templateElement.adrPath)
                    }
                }
            }
        }

        /**
         * Returns at the first visible non-preview layer that has a vapPath, and returns false for
         * a null or empty list.
         */
        private fun hasVapLayer(layers: List<TemplateElement>?): Boolean {
            if (layers == null) return false
            for (templateElement in layers) {
                if (templateElement.isVisible &&
                    templateElement.preview != 1 &&
                    !TextUtils.isEmpty(templateElement.vapPath)
                ) {
                    return true
                }
            }
            return false
        }
    }
}
