/*
 * Lets the user pick a video filter from a horizontal list and tune its intensity with a seek bar,
 * sending each change to the listener in mWeak as a preview. oldFilterConfig holds the last
 * committed filter: setDefaultData or setCurrentData set it, save overwrites it with the current
 * pick, and back re-selects it and restores its intensity. setData must run first, since every
 * index lookup goes against filterList. Intensity is kept as a 0–1 float in currIntensity and
 * shown as a 0–100 percent on the seek bar, for example 0.75 shown as 75%.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.FilterAdapter
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipStickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig
import app.video.util.VideoEditResources
import ui.EdgeSpacingDecoration
import util.SafeLists

class FilterView : BaseActionView {
    val TAG = "FilterView"
    /**
     * Snapshot that back restores, replaced only in setDefaultData, setCurrentData and
     * onSaveClick.
     */
    var oldFilterConfig: FilterConfig? = null

    private val mRvList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.ve_view_rv) }
    private val mSeekLy: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ve_seek_ly) }
    private val mProgressTv: TextView by lazy { findViewById<TextView>(R.id.ve_progress_tv) }
    private val mSeekBar: SeekBar by lazy { findViewById<SeekBar>(R.id.ve_intensitySeekBar) }

    private val adapter = FilterAdapter()
    private val currentSelect: Int
        get() = adapter.selectedPosition

    private var filterList: List<FilterConfig> = ArrayList()
    /**
     * Only onSaveClick and onBackClick write this into a list entry, so drags alone leave
     * filterList unchanged.
     */
    private var currIntensity = 1.0f

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    override fun onBackClick() {
        super.onBackClick()
        oldFilterConfig?.let {
            val index = VideoEditResources.indexOfFilter(filterList, it)
            // Position 0 and intensity-disabled filters hide the seek bar.
            setSeekVisibility(if (index == 0 || it.isIntensityDisable) View.GONE else View.VISIBLE)
            setCurrentSelect(index)
            currIntensity = it.filterIntensity
            setSeekBarProgress((currIntensity * 100).toInt())
            L.info(TAG, "onBackClick name=${it.name}  filterIntensity=${it.filterIntensity} mCurrentIntensity $currIntensity")
        }
        // Writes the restored intensity into the entry now selected and reports it; when
        // oldFilterConfig is null, this sends the current pick with whatever intensity is pending.
        SafeLists.get(filterList, currentSelect, null)?.let {
            it.filterIntensity = currIntensity
            mWeak?.get()?.onFilterSelected(it)
        }
    }

    override fun onSaveClick() {
        super.onSaveClick()
        // Commits the pending intensity into the selected entry, then snapshots it so a later back
        // returns here; with no entry at currentSelect the snapshot becomes null.
        SafeLists.get(filterList, currentSelect, null).apply {
            this?.filterIntensity = currIntensity
        }.also {
            oldFilterConfig = it?.clone()
        }
        L.info(TAG, "onSaveClick name= ${oldFilterConfig?.name}  filterIntensity= ${oldFilterConfig?.filterIntensity}")
        mWeak?.get()?.onConfirm()
    }

    fun initView(context: Context) {
        mRvList.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        mRvList.addItemDecoration(EdgeSpacingDecoration(15, 20))
        adapter.setOnItemClickListener(object : SimpleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Ignores out-of-range positions and a tap on the filter already selected, so the
                // same filter is not applied twice.
                if (position < 0 || position >= filterList.size || currentSelect == position) return
                setCurrentSelect(position)
                filterList[position].let { data ->
                    if (data.isIntensityDisable) {
                        setSeekVisibility(GONE)
                    } else {
                        setSeekVisibility(VISIBLE)
                        currIntensity = data.filterIntensity
                        setSeekBarProgress((currIntensity * 100).toInt())
                    }
                    mWeak?.get()?.onFilterApplied(data.clone())
                }
            }
        })
        mRvList.adapter = adapter
        mSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set through setSeekBarProgress arrives with fromUser false and is
                // skipped here, which is why that method sets the label itself. For example, a
                // drag to progress 40 gives intensity 0.4.
                if (fromUser) {
                    mProgressTv.text = "$progress%"
                    currIntensity = progress / 100f
                    mWeak?.get()?.onBrightnessChanged(currIntensity)
                    L.debug(TAG, "onProgressChanged mCurrentIntensity $currIntensity mOldFilterConfig ${oldFilterConfig?.filterIntensity}")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    fun setCurrentSelect(position: Int) {
        adapter.selectedPosition = position
        // Scrolls so the restored or tapped item is visible.
        mRvList.scrollToPosition(position)
    }

    fun setSeekVisibility(visibility: Int) {
        mSeekLy.visibility = visibility
    }

    fun setSeekBarProgress(progress: Int) {
        mProgressTv.text = "$progress%"
        mSeekBar.progress = progress
    }


    override fun getLayoutId(): Int {
        return R.layout.ve_view_filter_list
    }

    override fun getSaveViewId(): Int {
        return R.id.ve_filter_finish_img
    }

    override fun getBackViewId(): Int {
        return R.id.ve_close_img
    }

    fun setData(list: List<FilterConfig>) {
        filterList = list
        // Keeps filterList and the adapter on the same list so positions match between them.
        adapter.setDatas(list)
    }

    fun setDefaultData(clipInfo: ClipStickerInfo) {
        val mFilterConfig = clipInfo.filterConfig
        val index = VideoEditResources.indexOfFilter(filterList, mFilterConfig)
        // For example, an intensity of 0.6 ends as seek bar progress 60 and the label 60%.
        currIntensity = mFilterConfig.filterIntensity
        oldFilterConfig = clipInfo.filterConfig.clone()

        setSeekVisibility(if (index == 0 || mFilterConfig.isIntensityDisable) View.GONE else View.VISIBLE)
        setCurrentSelect(index)

        setSeekBarProgress((currIntensity * 100).toInt())
    }

    /**
     * Same steps as setDefaultData, but starting from a FilterConfig passed in directly.
     */
    fun setCurrentData(mFilterConfig: FilterConfig) {
        val index = VideoEditResources.indexOfFilter(filterList, mFilterConfig)
        oldFilterConfig = mFilterConfig.clone()
        val intensity = mFilterConfig.filterIntensity
        currIntensity = intensity
        setSeekVisibility(if (index == 0 || mFilterConfig.isIntensityDisable) View.GONE else View.VISIBLE)
        setCurrentSelect(index)

        setSeekBarProgress((intensity * 100).toInt())
    }
}
