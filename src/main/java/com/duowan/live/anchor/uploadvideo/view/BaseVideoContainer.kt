/*
 * Base for video containers that carry a title and can be fully released with releaseView, which
 * stops the container and then destroys it.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer

abstract class BaseVideoContainer<T : BasePresenter?> : BaseViewContainer<T> {

    /**
     * Set during construction by calling the abstract getDefaultTitle. That call runs before the
     * subclass's own properties are initialised, so an override should not read them.
     */
    var titleName: String? = getDefaultTitle()
        private set

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun onLoadData()

    abstract fun getDefaultTitle(): String?

    /**
     * Creates the presenter again, for containers whose presenter was released on detach.
     */
    protected fun initPresenter() {
        mBasePresenter = createPresenter()
    }

    open fun setTitle(title: String?) {
        this.titleName = title
    }

    fun releaseView() {
        onStop()
        onDestroy()
    }
}
