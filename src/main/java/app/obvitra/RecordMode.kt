/*
 * Defines a closed set of RecordMode values, each pairing an integer code with a message through
 * BaseCodeMessage. The first group reports the stages of internal recording, and the second group
 * numbers live scenes from 1 to 9. Every value returns the same func() tag, so only the code and
 * message tell them apart.
 */
package app.obvitra

import ok.BaseCodeMessage

class RecordMode constructor(code: Int, message: String) : BaseCodeMessage(code, message) {
    

    override fun func(): String {
        return "MIC_REMIX"
    }

    /**
     * In the first group each failure code sits next to its stage's success code with a minus
     * sign: 2000 is paired with -2001 to -2003, 3000 with -3001 and 4000 with -4001. No two
     * constants share a code.
     */
    companion object {
        val Recording: RecordMode = RecordMode(1000, "内录")
        val Start: RecordMode = RecordMode(0, "内录开始")
        val ParamsCreated: RecordMode = RecordMode(2000, "内录参数创建成功")
        val Unauthorized: RecordMode = RecordMode(-2001, "未授权")
        val ProjectionFailed: RecordMode = RecordMode(-2002, "MediaProjection创建失败")
        val AudioNotInitialized: RecordMode = RecordMode(-2003, "录音未初始化")
        val InitSuccess: RecordMode = RecordMode(3000, "内录初始化成功")
        val InitFailed: RecordMode = RecordMode(-3001, "内录初始化失败")
        val StartSuccess: RecordMode = RecordMode(4000, "内录启动成功")
        val StartFailed: RecordMode = RecordMode(-4001, "内录启动失败")

        val GameLive: RecordMode = RecordMode(1, "gameLive")
        val FaceScore: RecordMode = RecordMode(2, "faceScore")
        val Huwai: RecordMode = RecordMode(3, "huwai")
        val VoiceChat: RecordMode = RecordMode(4, "voiceChat")
        val StartShow: RecordMode = RecordMode(5, "startShow")
        val GamePc: RecordMode = RecordMode(6, "gamePc")
        val CameraPc: RecordMode = RecordMode(7, "cameraPc")
        val ScreenPhonePush: RecordMode = RecordMode(8, "screenPhonePush")
        val CameraPhonePush: RecordMode = RecordMode(9, "cameraPhonePush")
    }
}
