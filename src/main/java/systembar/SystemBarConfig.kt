/*
 * Holds an immutable set of system bar options read by NavigationBarUtils.applyBarStyle. The
 * constructor is private, so instances come only from SystemBarConfigBuilder.
 */
package systembar

/**
 * 系统导航和状态栏
 *
 * @param transparent 透明导航栏、状态栏（仅 Android 11 及以上设备有效）
 */
class SystemBarConfig private constructor(
    val enabled: Boolean,
    val transparent: Boolean,
    val hideStatusBar: Boolean,
    val hideNavigation: Boolean,
    val lightNavigation: Boolean
) {

    class SystemBarConfigBuilder {
        /**
         * The defaults are enabled, hideStatusBar and hideNavigation true, and transparent and
         * lightNavigation false. A plain build() therefore makes applyBarStyle take the legacy
         * path.
         */
        private var enabled = true
        private var transparent = false
        private var hideStatusBar = true
        private var hideNavigation = true
        private var lightNavigation = false

        /**
         * build() copies the current values, so setter calls made afterwards do not change a
         * config already built; each setter returns the builder for chaining.
         */
        fun build() = SystemBarConfig(enabled, transparent, hideStatusBar, hideNavigation, lightNavigation)

        /**
         * 透明状态栏和导航栏（仅 Android 11 及以上设备有效）
         */
        fun setTransparent(transparent: Boolean): SystemBarConfigBuilder {
            this.transparent = transparent
            return this
        }

        fun setHideStatusBar(hideStatusBar: Boolean): SystemBarConfigBuilder {
            this.hideStatusBar = hideStatusBar
            return this
        }

        fun setLightNavigation(lightNavigation: Boolean): SystemBarConfigBuilder {
            this.lightNavigation = lightNavigation
            return this
        }

        fun setEnabled(enabled: Boolean): SystemBarConfigBuilder {
            this.enabled = enabled
            return this
        }

        fun setHideNavigation(hideNavigation: Boolean): SystemBarConfigBuilder {
            this.hideNavigation = hideNavigation
            return this
        }

    }
}
