/*
 * Holds a nickname, an optional avatar URL and a bitmap that can be replaced later.
 */
package app.text2

import android.graphics.Bitmap

data class GuideExitInfo(
    val nickName: String,
    val avatarUrl: String?,
    var bitmap: Bitmap?
){
    override fun toString(): String {
        return "GuideExitInfo(nickName=$nickName, avatarUrl=$avatarUrl, bitmap=$bitmap)"
    }


}
