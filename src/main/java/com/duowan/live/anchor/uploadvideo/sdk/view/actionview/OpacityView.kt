/*
 * Shows an opacity seek bar whose drags are sent to the listener in mWeak through
 * onContrastChanged as previews. The opacity field holds the committed value, set only by
 * setProgress, and back sends it again to undo the preview. The percent label is updated on drag
 * and through setText, not by setProgress.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import com.duowan.live.R

class OpacityView : BaseActionView {
    /**
     * Float in the 0–1 range; for example, setProgress(80) stores 0.8.
     */
    var opacity: Float = 0f
    private val mSbOpacity: SeekBar by lazy { findViewById<SeekBar>(R.id.sb_opacity) }
    private val mTvOpacity: TextView by lazy { findViewById<TextView>(R.id.tv_opacity) }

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
        // Resends the stored value so any dragged preview is rolled back.
        mWeak?.get()?.onContrastChanged(opacity)
    }

    fun initView(context: Context) {
        mSbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mTvOpacity.text = "$progress%"
                    // Only previews the value; the stored opacity stays for restoring on back
                    val previewOpacity = progress / 100.0f
                    mWeak?.get()?.onContrastChanged(previewOpacity)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.ve_view_opacity_list
    }

    override fun getSaveViewId(): Int {
        return R.id.ve_opacity_finish_img
    }

    override fun getBackViewId(): Int {
        return R.id.ve_close_img
    }

    fun setProgress(progress: Int) {
        opacity = progress / 100.0f
        // This reaches the listener with fromUser false, so no preview is sent and the label stays
        // as it was until setText is called.
        mSbOpacity.progress = progress
    }

    fun setText(text: String) {
        mTvOpacity.text = text
    }
}
