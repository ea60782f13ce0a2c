/*
 * Shows a horizontal list of sound effects and reports picks to the listener held in mWeak. A tap
 * marks the item in the adapter and applies it at once, but selectedChanges keeps only the value
 * last given to setCurrentSelectChanges. Back reports that stored value, so a tap stays a preview
 * until something else commits it. setCurrentSelectChanges keeps all three selection holders in
 * step.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.ChangeSoundAdapter
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.SoundEffectData
import com.dallevex.svkit.basic.entity.Changes

class ChangeSoundView : BaseActionView {
    var currChanges: Changes? = null
    /**
     * Taps never change this, and it stays null until setCurrentSelectChanges is called, so back
     * may report null.
     */
    var selectedChanges: Changes? = null
    var adapter: ChangeSoundAdapter? = null
    private val mRvChangeSound: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_change_sound) }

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
        mWeak?.get()?.onChangesApplied(selectedChanges)
    }

    fun initView(context: Context) {
        adapter = ChangeSoundAdapter().apply {
            val soundEffects = SoundEffectData.getSoundEffects()
            setDatas(soundEffects)
        }
        // This runs from the constructors while currChanges is still null, so the adapter starts
        // on Changes.None until setCurrentSelectChanges is called.
        adapter?.selectedChanges = currChanges ?: Changes.None

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mRvChangeSound.layoutManager = layoutManager
        mRvChangeSound.adapter = adapter
        adapter?.setOnItemClickListener(object : SimpleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // If getItem yields null, the tap neither highlights nor applies anything.
                adapter?.getItem(position)?.let {
                    adapter?.selectedChanges = it.changes
                    mWeak?.get()?.onChangesApplied(it.changes)
                }
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.ve_view_change_sound
    }

    override fun getSaveViewId(): Int {
        return R.id.ve_change_sound_finish_img
    }

    override fun getBackViewId(): Int {
        return R.id.ve_close_img
    }

    fun setCurrentSelectChanges(changes: Changes) {
        selectedChanges = changes
        currChanges = changes
        adapter?.selectedChanges = changes
    }
}
