/*
 * Presents the available playback speeds in a horizontal list and sends each tapped speed at once,
 * through onSaturationChanged, to the listener reached via mWeak. Two speeds are tracked:
 * currSpeedData is the speed in force before editing, set from outside with setCurrSpeedData, and
 * selectedSpeedData is the last tap. Backing out re-sends currSpeedData, undoing any taps. Every
 * constructor calls initRecyclerView after the superclass constructor, so that is the first time
 * the lazy list view looks up rv_video_speed.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoSpeedAdapter
import com.duowan.live.anchor.uploadvideo.adapter.VideoSpeedAdapter.SpeedData
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter

class VideoSpeedView : BaseActionView {

    private val mRvVideoSpeed: RecyclerView by lazy { findViewById(R.id.rv_video_speed) }

    private val adapter = VideoSpeedAdapter()

    /**
     * Last tapped speed; it starts at Speed_1 and is the entry highlighted when the list is first
     * built.
     */
    private var selectedSpeedData: SpeedData? = SpeedData.Speed_1

    /**
     * Speed active before this editing session and the value onBackClick sends back; only
     * setCurrSpeedData changes it.
     */
    private var currSpeedData: SpeedData = SpeedData.Speed_1


    constructor(context: Context) : super(context) {
        initRecyclerView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initRecyclerView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initRecyclerView(context)
    }


    override fun getLayoutId(): Int {
        return R.layout.ve_view_video_speed_list
    }

    override fun onBackClick() {
        super.onBackClick()
        // Restore the speed that was active before editing
        mWeak?.get()?.onSaturationChanged(currSpeedData.speed)
    }

    override fun getBackViewId(): Int {
        return R.id.ve_close_img
    }

    override fun getSaveViewId(): Int {
        return R.id.ve_video_speed_finish_img
    }

    /**
     * Fills the adapter with VideoSpeedAdapter.speedOptions, highlights selectedSpeedData and lays
     * the items out left to right.
     */
    fun initRecyclerView(context: Context) {
        adapter.datas = VideoSpeedAdapter.speedOptions
        adapter.setSelectedSpeed(selectedSpeedData)
        mRvVideoSpeed.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        mRvVideoSpeed.adapter = adapter
        adapter.setOnItemClickListener(object : SimpleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val speedData = adapter.getSpeedData(position)
                // A position with no speed entry is ignored, so the selection and playback stay
                // unchanged.
                if (speedData == null) {
                    return
                }

                // Highlights, remembers and applies the tapped speed; currSpeedData is left alone,
                // so back can still undo it.
                adapter.setSelectedSpeed(speedData)
                selectedSpeedData = speedData
                mWeak?.get()?.onSaturationChanged(speedData.speed)

            }
        })
    }

    /**
     * Sets the value onBackClick will restore and highlights it. selectedSpeedData is not changed
     * here.
     */
    fun setCurrSpeedData(speedData: SpeedData) {
        this.currSpeedData = speedData
        adapter.setSelectedSpeed(speedData)
    }

}
