/*
 * Loads video drafts off the main thread and hands them to a view that is held only weakly.
 * LoadDraftsRunnable, run on the main thread, calls setData only if viewRef still resolves, so
 * drafts for a view that has been collected are dropped.
 */
package com.duowan.live.anchor.uploadvideo.presenter

import app.video.util.VideoDraftManager
import app.video2.VideoProperties
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.mtp.utils.ThreadUtils
import java.lang.ref.WeakReference

/**
 * 草稿列表Presenter
 */
class VideoDraftPresenter(view: IVideoDraftView) : BasePresenter() {
    /**
     * Weak, so a pending load does not keep the view alive; LoadDraftsRunnable reads this field.
     */
    val viewRef: WeakReference<IVideoDraftView> = WeakReference<IVideoDraftView>(view)

    /**
     * Reads drafts on the pool thread, then passes them to ThreadUtils.runOnMainThread wrapped in
     * LoadDraftsRunnable.
     */
    fun loadDrafts() = ThreadPoolUtil.executorAsync({
        val drafts = VideoDraftManager.loadDrafts(VideoProperties.recordTime)
        ThreadUtils.runOnMainThread(LoadDraftsRunnable(this,drafts))
    })

    interface IVideoDraftView{
        fun setData(drafts: List<VideoDraftInfo>)
    }
}
