/*
 * In game builds, swaps each case-sensitive occurrence of one fixed name for another; other builds
 * return the input unchanged.
 */
package text

import com.dallevex.live.common.base.feature.AppFeature

object GameNameRewriter {
    fun rewriteGameName(str: String): String {
        return if (AppFeature.isGameApp) {
            str.replace("星河直播台", "星河游戏",false)
        } else {
            str
        }
    }
}
