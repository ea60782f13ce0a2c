package com.duowan.live.anchor.uploadvideo.presenter

import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo

/**
 * Hands the loaded drafts to the presenter's view, if that view is still alive.
 */
class LoadDraftsRunnable : Runnable{
    constructor(videoDraftPresenter: VideoDraftPresenter?, videoDraftInfos: MutableList<VideoDraftInfo>?) {
        this.presenter = videoDraftPresenter
        this.videoDraftInfos = videoDraftInfos
    }

    private val presenter: VideoDraftPresenter?
    private val videoDraftInfos: MutableList<VideoDraftInfo>?

    override fun run() {
        // Does nothing if the presenter is null or its view was collected; videoDraftInfos must be
        // non-null here, or the !! throws.
        presenter?.viewRef?.get()?.setData(videoDraftInfos!!)
    }
}
