/*
 * Defines gift animation status messages reported under the GIFT_ANIMATION function name. Each
 * step's success has a positive code and its failure a negative one: download 1000 and -1001,
 * unzip 2000 and -2001, play 5000 and -5001. Receiving a push is 0.
 */
package gift

import ok.BaseCodeMessage

class GiftAnimationStatus(code: Int, s: String?) : BaseCodeMessage(code, s, 4) {

    override fun func(): String {
        return "GIFT_ANIMATION"
    }

    /**
     * Declared as var, so these shared instances can be reassigned at runtime.
     */
    object GiftAnimationCodes {
        //-------------------------------------------------正值
        var downloadSuccess = GiftAnimationStatus(1000, "下载成功")

        var unzipSuccess = GiftAnimationStatus(2000, "解压成功")

        var pushReceived = GiftAnimationStatus(0, "收到推送")

        var playSuccess = GiftAnimationStatus(5000, "播放成功")

        //-------------------------------------------------负值
        var downloadFailure = GiftAnimationStatus(-1001, "下载失败")
        var unzipFailure = GiftAnimationStatus(-2001, "解压失败")
        var playFailure = GiftAnimationStatus(-5001, "播放失败")

    }
}
