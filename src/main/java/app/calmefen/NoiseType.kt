package app.calmefen

import ok.BaseCodeMessage

/**
 * The constructor is private, so calmeFen and promptClick are the only instances. Both share the
 * "NOISE_CHECK" func.
 */
class NoiseType private constructor(code: Int, message: String) :
    BaseCodeMessage(code, message) {
    companion object {
        var calmeFen = NoiseType(1000, "噪点检测")
            private set
        var promptClick = NoiseType(2000, "提示点击")
            private set
    }

    override fun func(): String {
        return "NOISE_CHECK"
    }
}
