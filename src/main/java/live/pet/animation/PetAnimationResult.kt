/*
 * Defines fixed result codes for each pet animation step (download, unzip, push, file lookup and
 * playback), each a shared PetAnimationResult under the PET_ANIMATION category.
 */
package live.pet.animation

import ok.BaseCodeMessage

class PetAnimationResult(code: Int, msg: String) : BaseCodeMessage(code, msg) {


    /**
     * Successes use a positive multiple of 1000 per step. Each failure is the negated success code
     * minus one, as with 1000 and -1001. The fields are var, so they can be reassigned.
     */
    object Status2{
        /** 下载成功 */
        var DOWNLOAD_SUCCESS: PetAnimationResult =  PetAnimationResult(1000, "下载成功")
        /** 下载失败 */
        var DOWNLOAD_FAILED: PetAnimationResult = PetAnimationResult(-1001, "下载失败")
        /** 解压成功 */
        var UNZIP_SUCCESS: PetAnimationResult = PetAnimationResult(2000, "解压成功")
        /** 解压失败 */
        var UNZIP_FAILED: PetAnimationResult = PetAnimationResult(-2001, "解压失败")
        /** 收到推送*/
        var PUSH_RECEIVED: PetAnimationResult = PetAnimationResult(3000, "收到推送")
        /** 获取文件成功 */
        var FILE_FETCHED: PetAnimationResult = PetAnimationResult(4000, "获取文件成功")
        /** 文件不存在 */
        var FILE_MISSING: PetAnimationResult = PetAnimationResult(-4001, "文件不存在")
        /** 播放成功 */
        var PLAY_SUCCESS: PetAnimationResult = PetAnimationResult(5000, "播放成功")
        /** 播放失败*/
        var PLAY_FAILED: PetAnimationResult = PetAnimationResult(-5001, "播放失败")
    }

    override fun func(): String {
        return "PET_ANIMATION"
    }


}
