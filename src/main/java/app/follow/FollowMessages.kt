/*
 * Picks the user-facing string resource for a follow or subscribe outcome, or for the anchor
 * label. Callers pass one of the TYPE_ constants to getMessageResId. The remote flag
 * WebUrls.enableFollow decides between "follow" wording and "subscribe" wording.
 */
package app.follow

import androidx.annotation.StringRes
import app.presenter2.WebUrls
import com.duowan.live.R

object FollowMessages {
    const val TYPE_ANCHOR = 0 // 主播
    const val TYPE_SUCCESS = 1 // 关注/订阅成功
    const val TYPE_FAIL = 2 // 关注/订阅失败
    const val TYPE_ALREADY = 3
    const val TYPE_TOO_MANY = 4
    const val TYPE_UNFOLLOW_FAIL = 5 // 取消关注/订阅失败
    const val TYPE_UNFOLLOW_SUCCESS = 6// 取消关注/订阅成功

    /**
     * Reads the flag on every call, so the wording follows the flag's current value. Any type
     * outside 0..6 leaves resId at 0, which is not a valid string resource, so callers must pass
     * one of the constants above.
     */
    @JvmStatic
    @StringRes
    fun getMessageResId(type: Int): Int {
        var resId = 0
        if (WebUrls.enableFollow.get()) {
            if (type == TYPE_ANCHOR) {
                resId = R.string.hyzs_common_anchor_follow
            } else if (type == TYPE_SUCCESS) {
                resId = R.string.hyzs_follow_success
            } else if (type == TYPE_FAIL) {
                resId = R.string.hyzs_follow_fail
            } else if (type == TYPE_ALREADY) {
                resId = R.string.hyzs_follow_on_ok
            } else if (type == TYPE_TOO_MANY) {
                resId = R.string.hyzs_follow_too
            } else if (type == TYPE_UNFOLLOW_FAIL) {
                resId = R.string.hyzs_unfollow_fail
            } else if (type == TYPE_UNFOLLOW_SUCCESS) {
                resId = R.string.hyzs_unfollow_success
            }
        } else {
            // The flag is off here, so each type maps to its subscribe-worded counterpart, in the
            // same order as the follow branch.
            if (type == TYPE_ANCHOR) {
                resId = R.string.hyzs_common_anchor_subscribe
            } else if (type == TYPE_SUCCESS) {
                resId = R.string.hyzs_subscribe_success
            } else if (type == TYPE_FAIL) {
                resId = R.string.hyzs_subscribe_fail
            } else if (type == TYPE_ALREADY) {
                resId = R.string.hyzs_mobile_live_focus_on_ok
            } else if (type == TYPE_TOO_MANY) {
                resId = R.string.hyzs_subscribed_too
            } else if (type == TYPE_UNFOLLOW_FAIL) {
                resId = R.string.hyzs_unsubscribe_fail
            } else if (type == TYPE_UNFOLLOW_SUCCESS) {
                resId = R.string.hyzs_unsubscribe_success
            }
        }
        return resId
    }
}
