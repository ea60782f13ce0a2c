/*
 * Holds an assist's saved layout, a rectangle plus the preview width and height, in a form Gson
 * can serialize. Its setters return this, so calls can be chained.
 */
package com.dallevex.live.assist.api

import android.graphics.Rect

import com.google.gson.annotations.SerializedName

class AssistLayoutConfig {
    /**
     * 预览宽
     */
    val previewWidth: Int
        get() = mPreviewWidth
    
    /**
     * 预览高
     */
    val previewHeight: Int
        get() = mPreviewHeight
    
    @SerializedName("rect")
    val rect:Rect = Rect()
    
    /**
     * The serialized names match the private field names, so Gson reads and writes these fields
     * directly while the getters above stay read-only.
     */
    @SerializedName("mPreviewHeight")
    private var mPreviewHeight: Int = 0
    
    @SerializedName("mPreviewWidth")
    private var mPreviewWidth: Int = 0
    
    fun setPreviewWidth(value: Int): AssistLayoutConfig {
        mPreviewWidth = value
        return this
    }
    
    fun setPreviewHeight(value: Int): AssistLayoutConfig {
        mPreviewHeight = value
        return this
    }
    
    /**
     * Copies the values into the existing Rect rather than keeping the caller's object, so later
     * changes to the argument do not affect this config.
     */
    fun setRect(rect: Rect): AssistLayoutConfig {
        this.rect.set(rect)
        return this
    }
    
    fun setRect(left: Int, top: Int, right: Int, bottom: Int): AssistLayoutConfig {
        rect.set(left, top, right, bottom)
        return this
    }
}
