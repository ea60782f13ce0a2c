/*
 * Inflates a layout containing a video container and hands it a header view that the caller stores
 * with setHeadView. afterCreate reads the binding that onCreateView sets, so it depends on the
 * view already being inflated.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VideoContainerBinding
import com.duowan.live.R
import com.duowan.live.common.framework.BaseFragment

class VideoHomeMorePlayMethodFragment : BaseFragment() {
    private lateinit var binding: VideoContainerBinding

    var mHeadView: View? = null

    /**
     * Only the view stored before afterCreate runs reaches the container; later calls just update
     * the field.
     */
    fun setHeadView(view: View) {
        mHeadView = view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.home_play_mode_fragment, container, false)
        binding = VideoContainerBinding.bind(view)
        return view
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        binding.videoContainer.setHeadView(mHeadView)
    }

    companion object {
        const val TAG = "VideoHomeMorePlayMethodFragment"
    }
}
