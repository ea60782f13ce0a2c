/*
 * Declares the contract for opening jump targets, component fragments and floating web dialogs
 * from a url, a component entry or prebuilt JumpParams. The overloads differ in how many optional
 * display fields they take and whether they accept a JumpListener.
 */
package com.dallevex.live.action

import android.app.Activity
import androidx.fragment.app.Fragment
import com.duowan.HUYA.PresenterFunctionEntry
import com.dallevex.live.interact.game.api.bean.ComponentInfo

/**
 * 监听子组件跳转
 */
interface IHyActionService {

    /**
     * In HyActionService, every jumpUrl and onComponentInfoClick overload ends up here with fully
     * built params.
     */
    fun actionJump( data: JumpParams)

    /**
     * 获取常用子模组的跳转view
     */
    fun getComponentInfoView(data: ComponentInfo, activity: Activity?): Fragment?

    /**
     * 跳转
     * @param activity 需要为FragmentActivity
     */
    fun jumpUrl(url: String, from: String, activity: Activity?)

    fun onComponentInfoClick(data: PresenterFunctionEntry, from: String, activity: Activity?)

    fun openFloatWeb(url: String, activity: Activity?);

    /**
     * 跳转
     * @param activity 需要为FragmentActivity
     */
    fun jumpUrl(url: String, from: String, activity: Activity?,listener:JumpListener?)

    fun onComponentInfoClick(data: ComponentInfo, from: String, activity: Activity?)

    /**
     * 跳转
     */
    fun jumpUrl(
        url: String,
        from: String,
        activity: Activity?,
        title: String?,
        rightTitle: String?,
        rightUrl: String?,
        listener:JumpListener?
    )
}
