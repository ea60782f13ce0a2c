/*
 * Code-and-message statuses for real-name certification, in category 3 and tagged CERTIFICATION;
 * Constants shares start (0), success (2000) and error (-2001) instances.
 */
package certification

import ok.BaseCodeMessage

class CertificationType(code: Int, message: String?) : BaseCodeMessage(code, message, 3) {
    override fun func(): String {
        return "CERTIFICATION"
    }

    object Constants {
        @JvmField var startState = CertificationType(0, "实名认证开始")
        @JvmField var successState = CertificationType(2000, "实名认证成功")
        @JvmField var errorState = CertificationType(-2001, "实名认证错误")
    }

}
