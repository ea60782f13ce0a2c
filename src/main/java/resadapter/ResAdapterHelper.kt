/*
 * Adapts the video encode size to a device limit stored as "x,y" in LiveSPConfig.
 * updateEncodeResolution saves the limit, fits the living params' video size to it with
 * fitResolution, and writes the result back as both video and encode size. fitResolution edits its
 * points in place. It works with x as the long side, scales the long side and then the short side
 * to fit, and aligns the results to multiples of 16.
 */
package resadapter

import android.graphics.Point
import android.text.TextUtils
import math.MathUtils2
import app.core.LiveConfigManager
import com.duowan.auk.util.L
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import parse.NumberParser
import util.SafeLists

object ResAdapterHelper {
    private const val TAG = "ResAdapterHelper"
    private const val ENCODER_ALIGN_NUM = 16
    private const val MAX_SUPPORT_RESOLUTION_KEY = "max_support_resolution"

    fun getMaxSupportResolution():Point?{
        // Returns null when nothing is stored or the value does not split into exactly two parts.
        // Each part goes through NumberParser.parseInt with 0 as its fallback.
        val resolution = LiveSPConfig.config().getString(MAX_SUPPORT_RESOLUTION_KEY,null)
        if(!TextUtils.isEmpty(resolution)){
            val splitArray = resolution.split(",")
            if(splitArray.size!=2)return null
            return Point(NumberParser.parseInt(SafeLists.get(splitArray, 0, null),0),NumberParser.parseInt(SafeLists.get(splitArray, 1, null),0))
        }
        return null
    }

    fun getResAdapterEnabled():Int = if((LiveProperties.enableResAdapter.get())){1}else{0}

    //调整分辨率大小，对齐的同时保持原始宽高比
    fun fitResolution(srcSize:Point?, targetSize:Point?, isLandscape:Boolean): Boolean{
        // A null or zero dimension leaves both points untouched and returns false.
        if(srcSize == null || targetSize == null ||targetSize.x == 0 ||targetSize.y == 0 ||srcSize.x == 0 ||srcSize.y == 0){
            return false
        }

        var changeSize = false
        // Turns the target landscape in place, so that x is its long side in every check below.
        if(targetSize.y > targetSize.x){
            val x = targetSize.x
            targetSize.x = targetSize.y
            targetSize.y = x
        }
        // Remembers that the source was portrait, so its order can be restored at the end.
        var isExchange = false
        if(srcSize.y > srcSize.x){
            val x = srcSize.x
            srcSize.x = srcSize.y
            srcSize.y = x
            isExchange = true
        }

        // Floors the long side to a multiple of 16 and keeps the aspect ratio. For example, source
        // 1920x1080 and target 1000x700 give x 992, then y 558 rounded to 560.
        if(srcSize.x > targetSize.x){
            val ratio = srcSize.y * 1f / MathUtils2.coerceAtLeast(srcSize.x,1)
            srcSize.x = targetSize.x - targetSize.x %16
            srcSize.y = (srcSize.x * ratio).toInt()
            val align = srcSize.y % ENCODER_ALIGN_NUM
            // Rounds to the nearest 16: a remainder below 8 rounds down, otherwise up. This can
            // push y slightly above the exact value, which the short-side check below then
            // catches.
            if(align<8) {
                srcSize.y -=  align
            }else {
                srcSize.y -=  align
                srcSize.y += ENCODER_ALIGN_NUM
            }
            changeSize = true
            L.debug(TAG,"长边固定缩放后:$srcSize")
        }

        // Runs after the long-side pass, so it also handles a short side that ended up too large.
        // For example, source 1920x1200 and target 1920x1000 give y 992, x 1587.2 truncated to
        // 1587, then rounded to 1584.
        if(srcSize.y > targetSize.y){
            val ratio = srcSize.x * 1f / MathUtils2.coerceAtLeast(srcSize.y,1)
            val align = targetSize.y % ENCODER_ALIGN_NUM
            srcSize.y = targetSize.y - align
            srcSize.x = (srcSize.y * ratio).toInt()
            val ret = srcSize.x % ENCODER_ALIGN_NUM
            if(ret<8) {
                srcSize.x -=  ret
            }else {
                srcSize.x -=  ret
                srcSize.x += ENCODER_ALIGN_NUM
            }
            changeSize = true
            L.debug(TAG,"短边固定缩放后:$srcSize")
        }

        //如果横屏
        if(isExchange && isLandscape){
            val temp = srcSize.x
            srcSize.x = srcSize.y
            srcSize.y = temp
        }
        // True only when a scaling branch ran; an orientation swap alone does not count.
        return changeSize
    }

    fun saveMaxSupportResolution(size: Point) {
        val resolution = "${size.x},${size.y}"
        LiveSPConfig.config().setString(MAX_SUPPORT_RESOLUTION_KEY, resolution)
    }

    /**
     * 记录设备支持的最大分辨率，并更新编码宽高
     */
    fun updateEncodeResolution(newSize: Point, supportSize: Point): Point? {
        // Saved before fitResolution swaps supportSize in place, so the stored value keeps the
        // caller's order.
        saveMaxSupportResolution(supportSize)

        val setting = LiveConfigManager.getInstance().livingParams ?: return null
        // A fresh Point, so the settings change only through the copies below.
        val originSize = Point(setting.videoWidth, setting.videoHeight)
        fitResolution(originSize, supportSize, true)
        setting.videoWidth = originSize.x
        setting.videoHeight = originSize.y
        setting.encodeWidth = originSize.x
        setting.encodeHeight = originSize.y

        // newSize is used only in this log line; the result comes from the stored video size and
        // supportSize.
        L.info(TAG, "updateResolutionParam supportSize:$supportSize,newSize:$newSize,setSize:$originSize")
        return originSize
    }
}
