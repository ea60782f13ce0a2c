/*
 * Reports whether the context's current configuration has night mode switched on.
 */
package com.dallevex.hybrid.webview.utils

import android.content.Context
import android.content.res.Configuration

object DarkModeUtils {
    /**
     * 是否是深色模式
     */
    fun isDark(context: Context): Boolean {
        // Masks uiMode down to its night bits before comparing, so an undefined night setting
        // counts as not dark.
        return (context.resources.configuration.uiMode
            and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
