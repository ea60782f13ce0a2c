/*
 * Supplies URLs, cache files, notice text and bitmap callbacks for DIY mount effects. URLs append
 * the mount id and a path to BASE_URL, and cache files sit in a per-pet folder under the
 * AppResManager cache directory. setupVapResources gives a VapRender a fetcher that fills named
 * image slots with grade or per-character score bitmaps and recycles them on release.
 * buildDynamicUrl and buildNoticeText both switch on iChangedType, handling 0, 1 and 3 and
 * returning an empty string for other types.
 */
package brirolio

import android.graphics.Bitmap
import com.duowan.HUYA.UserDIYMountsChanged
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.anchor.vap.VapRender
import com.dallevex.anchor.vap.inter.IFetchResource
import com.dallevex.anchor.vap.mix.SrcSnapshot
import com.dallevex.live.utils.StringUtils2
import com.dallevex.noble.AppResManager
import com.dallevex.noble.AppResourceHelper
import java.io.File

/**
 * DIY坐骑资源管理
 * 负责资源相关的逻辑处理
 */
object BriroLioResources {

    /**
     * A var read at call time by every URL builder below, so reassigning it changes only URLs
     * built afterwards.
     */
    @JvmField
    var BASE_URL = "https://cdn.example/brirolio/"

    /**
     * 构建完整的资源URL
     */
    @JvmStatic
    fun buildResourceUrl(mountsId: String, isCard: Boolean, resourceId: String): String {
        // Example: mountsId "42", isCard true, resourceId "a" gives BASE_URL +
        // "42/zhushou/card/a.mp4"; isCard false puts "vertical" in place of "card".
        return "${BASE_URL}${mountsId}/zhushou/${if (isCard) "card" else "vertical"}/${resourceId}.mp4"
    }

    /**
     * 设置VAP资源获取器
     */
    @JvmStatic
    fun setupVapResources(vapRender: VapRender, petId: String, grade: String?, score: String?) {
        // Replaces any fetcher already on vapRender; petId, grade and score are captured, so every
        // later request is answered with the values from this call.
        vapRender.fetchResource = object : IFetchResource {
            override fun fetchText(srcSnapshot: SrcSnapshot, result: (String?) -> Unit) {
                // No text slots are filled; every text request gets null.
                result.invoke(null)
            }

            override fun fetchImage(srcSnapshot: SrcSnapshot, result: (Bitmap?) -> Unit) {
                // A null grade or score skips all slots and falls through to the null result at
                // the end.
                if (grade != null && score != null) {
                    // Each matched branch calls result once and returns; an unknown path, or a
                    // score too short for the slot, falls through to result(null), so each request
                    // gets one callback.
                    when (srcSnapshot.path) {
                        "end" -> {
                            // The "end" bitmap goes here only for a score of five or more
                            // characters, following the fifth character in iscore_5; shorter
                            // scores get null.
                            if (score.length >= 5) {
                                result.invoke(
                                    AppResourceHelper.getMountScoreBitmap(
                                        petId,
                                        "end"
                                    )
                                )
                                return
                            }
                        }
                        "grade" -> {
                            result.invoke(AppResourceHelper.getMountGradeBitmap(petId, grade))
                            return
                        }
                        "iscore_1" -> {
                            // First character slot: for score "837" this shows the bitmap for "8";
                            // an empty score gets null.
                            if (score.isNotEmpty()) {
                                result.invoke(
                                    AppResourceHelper.getMountScoreBitmap(
                                        petId,
                                        score[0].toString()
                                    )
                                )
                                return
                            }
                        }
                        "iscore_2" -> {
                            // Slots 2 to 5 share one pattern: slot n shows character n-1 of score
                            // when it exists, shows "end" when score is exactly n-1 long, and is
                            // null when shorter. Example with "837": iscore_2 shows "3", iscore_3
                            // "7", iscore_4 "end", iscore_5 null.
                            when {
                                score.length >= 2 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            score[1].toString()
                                        )
                                    )
                                    return
                                }
                                score.length == 1 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            "end"
                                        )
                                    )
                                    return
                                }
                            }
                        }
                        "iscore_3" -> {
                            when {
                                score.length >= 3 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            score[2].toString()
                                        )
                                    )
                                    return
                                }
                                score.length == 2 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            "end"
                                        )
                                    )
                                    return
                                }
                            }
                        }
                        "iscore_4" -> {
                            when {
                                score.length >= 4 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            score[3].toString()
                                        )
                                    )
                                    return
                                }
                                score.length == 3 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            "end"
                                        )
                                    )
                                    return
                                }
                            }
                        }
                        "iscore_5" -> {
                            when {
                                score.length >= 5 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            score[4].toString()
                                        )
                                    )
                                    return
                                }
                                score.length == 4 -> {
                                    result.invoke(
                                        AppResourceHelper.getMountScoreBitmap(
                                            petId,
                                            "end"
                                        )
                                    )
                                    return
                                }
                            }
                        }
                    }
                }
                result.invoke(null)
            }

            override fun releaseResources(resources: MutableList<SrcSnapshot>) {
                // 回收bitmap
                resources.forEach {
                    // Each snapshot's bitmap, if any, is recycled, so it must not be drawn or
                    // reused after this call.
                    it.bitmap?.recycle()
                }
            }
        }
    }

    /**
     * 构建动态资源URL
     */
    @JvmStatic
    fun buildDynamicUrl(notice: UserDIYMountsChanged): String {
        // Types 0, 1 and 3 give the same path, BASE_URL + lMountsId + "/zhushou/dynamic/" +
        // sEffectName + ".mp4"; any other type gives an empty string instead of a URL.
        return when (notice.iChangedType) {
            1, 0 -> "${BASE_URL}${notice.lMountsId}/zhushou/dynamic/${notice.sEffectName}.mp4"
            3 -> "${BASE_URL}${notice.lMountsId}/zhushou/dynamic/${notice.sEffectName}.mp4"
            else -> ""
        }
    }

    /**
     * 获取坐骑对应的文件夹
     */
    @JvmStatic
    fun getPetDirectory(petId: String): File {
        // mkdirs runs only when the folder is missing and its result is not checked, so the same
        // File is returned whether or not creation succeeded.
        val file = File(AppResManager.getInstance().getCacheDirPath() + File.separator + petId)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
    /**
     * 获取文件
     */
    @JvmStatic
    fun getPetFile(fileName: String,petId:String):File{
        // Unlike getPetDirectory, this neither creates the folder nor checks for the file; it only
        // joins the cache directory, petId and fileName.
        return File(AppResManager.getInstance().getCacheDirPath() + File.separator + petId + File.separator + fileName)
    }
    /**
     * 构建通知文本
     */
    @JvmStatic
    fun buildNoticeText(notice: UserDIYMountsChanged): String {
        // The nickname passes through StringUtils2.truncate with a limit of 10 before it is
        // formatted in.
        val nickName = StringUtils2.truncate(notice.sUserNickName, 10)
        // Each handled type picks its own string resource: 0 formats nickname and mount name, 1
        // adds sLevel, and 3 uses sModuleName with sLevel. Other types give an empty string,
        // matching the types buildDynamicUrl accepts.
        val text = when (notice.iChangedType) {
            0 -> {
                // 拥有坐骑
                ArkValue.gContext.getString(
                    R.string.hyzs_buy_mount_text,
                    nickName,
                    notice.sMountsName
                )
            }
            1 -> {
                // 坐骑评分变化 （升级）
                ArkValue.gContext.getString(
                    R.string.hyzs_grade_mount_text,
                    nickName,
                    notice.sMountsName,
                    notice.sLevel
                )
            }

            3 -> {
                // 模型评分变化 （升级）
                ArkValue.gContext.getString(
                    R.string.hyzs_grade_module_text,
                    nickName,
                    notice.sModuleName,
                    notice.sLevel
                )
            }

            else -> ""
        }

        return text
    }
}
