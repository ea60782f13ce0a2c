/*
 * Keeps one pending image-picker callback in a process-wide object: a caller registers a listener,
 * and the first dispatchResult or cancel after that clears it, so each registration is answered at
 * most once.
 */
package com.duowan.live.common

import android.content.Intent
import android.net.Uri

object ImgPickerCache {
    
    private var listener: ImgPickerListener? = null
    
    @JvmStatic
    fun setListener(listener: ImgPickerListener?) {
        this.listener = listener
    }
    
    /**
     * 消费并处理一次图片选择结果，处理后清空监听。
     *
     * @return true 表示本次结果已被消费（即当前确实存在等待中的回调）。
     */
    @JvmStatic
    @Synchronized
    fun dispatchResult(cropped: Boolean, intent: Intent?): Boolean {
        if (listener == null) return false
        
        intent?.let {
            val cropPath = it.getStringExtra("key_crop_image_path")
            val md5 = it.getStringExtra("md5")
            listener?.onImagePicked(cropped, it.getData(), cropPath, md5)
        }
        
        // The listener is cleared even when intent is null, so cancel drops it without calling
        // onImagePicked.
        listener = null
        return true
    }
    
    @JvmStatic
    fun cancel() {
        dispatchResult(false, null)
    }
    
    interface ImgPickerListener {
        fun onImagePicked(isCrop: Boolean, uri: Uri?, cropImgPath: String?, md5: String?)
    }
}
