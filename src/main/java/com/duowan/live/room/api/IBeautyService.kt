/*
 * Provides device details (a CPU/APU type code and a library path), beauty panel data and menu
 * configuration, and builds the beauty presenter. In getLiveBeautyManager, beautyCallback defaults
 * to null but comes before required parameters. Kotlin callers that leave it out must therefore
 * name the later arguments.
 */
package com.duowan.live.room.api

import androidx.fragment.app.FragmentActivity
import com.dallevex.live.beauty.provider.api.IBeautyCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback
import app.device.BeautyPanelBean
import live.reddot.RedDotButtonHolder
import app.beauty12.BaseBeautyPresenter
import app.beauty12.BeautifyMenuShowConfig

interface IBeautyService {
    fun getCpuApuType():Int
    fun getQcomLibraryPath():String
    fun getBeautyPanelBean(): BeautyPanelBean
    fun getBeautifyMenuShowConfig(visible: Boolean, isSupport: Boolean): BeautifyMenuShowConfig
    fun getLiveBeautyManager(
        activeActivity: FragmentActivity,
        holder: RedDotButtonHolder,
        callback: IBeautyManagerCallback?,
        beautyCallback: IBeautyCallback? = null,
        frame: Int,
        entId: Int,
        hadInitStatus: Boolean
    ): BaseBeautyPresenter

}
