package com.dallevex.live.textwidget.bean

/**
 * ViewType常量配置
 */

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class LiveStickerViewTypeCons
