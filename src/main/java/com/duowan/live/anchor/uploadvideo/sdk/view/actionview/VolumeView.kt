/*
 * Shows a seek bar with a percentage label for volume and sends each drag by the user to the
 * listener reached via mWeak, through onStrengthChanged, as a fraction. setProgress seeds both the
 * bar and the stored value from before editing. onBackClick sends that stored value back, undoing
 * the drags. The label changes only on user drags or through setText.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import com.duowan.live.R

class VolumeView : BaseActionView {

    /**
     * Volume before editing as a fraction, so setProgress(80) stores 0.8F; it is 0 until
     * setProgress is called.
     */
    private var progress: Float = 0F

    private val mSbVolume: SeekBar by lazy {
        findViewById(R.id.sb_volume)
    }

    private val mTvVolume: TextView by lazy {
        findViewById(R.id.tv_volume)
    }


    constructor(context: Context) : super(context) {
        initSeekBar(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSeekBar(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSeekBar(context)
    }


    override fun getLayoutId(): Int {
        return R.layout.ve_view_volume
    }

    override fun onBackClick() {
        super.onBackClick()
        // Restore the volume that was set before editing
        mWeak?.get()?.onStrengthChanged(progress)
    }

    override fun getBackViewId(): Int {
        return R.id.ve_close_img
    }

    override fun getSaveViewId(): Int {
        return R.id.ve_volume_finish_img
    }

    fun initSeekBar(context: Context) {
        mSbVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set in code also reaches this callback with fromUser false, so
                // setProgress notifies no one and leaves the label as it was.
                if (fromUser) {
                    mTvVolume.text = "${progress}%"
                    // Progress is an integer percentage, so 50 becomes 0.5f before it is sent.
                    val volume = progress / 100f
                    mWeak?.get()?.onStrengthChanged(volume)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    fun setText(str: String) {
        mTvVolume.text = str
    }

    /**
     * Updates the stored restore value and the bar, but not the label, so callers pair this with
     * setText.
     */
    fun setProgress(progress: Int) {
        this.progress = progress / 100F
        mSbVolume.progress = progress

    }
}
