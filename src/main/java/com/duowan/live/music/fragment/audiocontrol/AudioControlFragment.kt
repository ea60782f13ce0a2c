/*
 * Dialog that sets a volume value and the accompaniment/voice remix balance with two seek bars.
 * initViews loads the current LiveProperties values into the bars and labels, then registers this
 * fragment as the listener for both bars. onProgress sends each bar's changes to onVolumeProgress
 * or onRemixProgress. These refresh the labels and, for user changes, write LiveProperties and
 * LiveSPConfig. Reset calls both handlers as though the user moved the bars, headset events reload
 * the saved volume, and the remix row shows only while the mic remix service reports running.
 */
package com.duowan.live.music.fragment.audiocontrol

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.core.LiveConfigManager
import math.MathUtils2
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.audiokit.HeadSetUtils
import com.duowan.live.receiver.event.HeadsetPlugEvent
import com.duowan.live.music.BaseMusicManager
import com.duowan.live.music.widget.HiddenTextSeekBar
import com.duowan.live.one.util.NavigationUtil
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.live.utils.DensityUtil
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import rankdata.IntValueHolder

class AudioControlFragment : CommonDialogFragment(), View.OnClickListener, HiddenTextSeekBar.SeekBarProgressListener {
    private var mTvReset: TextView? = null
    private var mTvVolume: TextView? = null
    private var mPercentAcc: TextView? = null
    private var mPercentVoice: TextView? = null
    private var mSbVol: HiddenTextSeekBar? = null
    private var mSbRemix: HiddenTextSeekBar? = null
    /**
     * Set through setAudioChangeCallBack and cleared in onDestroy; onVolumeProgress uses it to
     * switch the audio change on or off.
     */
    private var mAudioChangeCallBack: BaseMusicManager.AudioChangeCallBack? = null

    private var mLlRemix: View? = null

    private var mTextAcc: TextView? = null
    /**
     * Set by initMicRemixState: 176 when the remix row is visible, 138 when it is hidden.
     */
    private var mDialogHeight = 176f

    companion object {

        private const val TAG = "AudioControlFragment"

        @JvmStatic
        fun getInstance(manager: FragmentManager): AudioControlFragment {
            // Returns the fragment already added under TAG if one exists, so a repeated open
            // reuses it.
            return manager.findFragmentByTag(TAG) as AudioControlFragment? ?: AudioControlFragment()
        }
    }

    override fun getWindowWidth(): Int {
        return DensityUtil.dpToPx(ArkValue.gContext, 375f) + NavigationUtil.getNavX()
    }

    override fun initViews() {
        mTvReset = findViewById(R.id.tv_reset)
        mTvVolume = findViewById(R.id.tv_volume)
        mPercentAcc = findViewById(R.id.percent_acc)
        mPercentVoice = findViewById(R.id.percent_voice)
        mSbVol = findViewById(R.id.sb_volume)
        mSbRemix = findViewById(R.id.sb_remix)
        mLlRemix = findViewById(R.id.ll_remix)
        mTextAcc = findViewById(R.id.text_acc)

        mTvReset?.setOnClickListener(this)

        //音量大小
        mSbVol?.setProgress((LiveProperties.changeAudio.get().toFloat() * 100).toInt())
        // The bar works in whole percent while changeAudio holds a fraction, so 0.8 becomes
        // progress 80, and the label shows that bar value.
        mTvVolume?.setText(mSbVol?.getProgress().toString())
        mSbVol?.setProgressListener(this)

        //混音
        val maxRemixVol = LiveProperties.maxRemixVol.get()
        val remixVol = LiveProperties.remixVol.get()
        mTextAcc?.setText(if (LiveConfigManager.getInstance().isChannelSwitchEnabled()) R.string.hyzs_volume_setting_remix_game else R.string.hyzs_volume_setting_remix)
        mSbRemix?.setMax(maxRemixVol)
        mSbRemix?.setMin(0)
        mSbRemix?.setProgress(remixVol)
        // The accompaniment share is remixVol over the divisor, rounded to a percent, and voice
        // gets the rest: with a divisor of 110 and remixVol 55, pro is 50, which shows 50% and
        // 50%.
        val pro = Math.round((remixVol / MathUtils2.safeDivisor(maxRemixVol, 110).toFloat()) * 100)
        mPercentAcc?.setText(String.format("%d%%", pro))
        mPercentVoice?.setText(String.format("%d%%", 100 - pro))
        mSbRemix?.setProgressListener(this)

        //初始化混音状态
        initMicRemixState()
    }

    private fun initMicRemixState() {
        L.debug(TAG, "initMicRemixState...")
        val service = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        // A missing IMicRemixService counts as off, which hides the remix row and picks the
        // shorter 138 height.
        val micRemixOn = service?.isMicRemixRunning() ?: false
        mLlRemix?.visibility = if (!micRemixOn) View.GONE else View.VISIBLE
        mDialogHeight = if (!micRemixOn) 138f else 176f
    }

    override fun getFragmentTag(): String? {
        return TAG
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_fragment_audio_control
    }

    /**
     * Reset puts the volume at 100 (changeAudio 1.0) and the remix at defRemixVol. It passes
     * fromUser true, so both values are stored as if the user had dragged the bars.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_reset) {
            mSbVol?.setProgress(100)
            mTvVolume?.text = (mSbVol?.getProgress().toString())
            onVolumeProgress(100, true)

            var defRemixVol= LiveProperties.defRemixVol.get()

            mSbRemix?.setProgress(defRemixVol)
            val progress = defRemixVol.toFloat()
            // The !! throws if the remix bar is not set, so initViews must have run before a
            // click.
            val maxProgress = mSbRemix?.getMax()!!
            val pro = Math.round((progress / MathUtils2.safeDivisor(maxProgress, 110).toFloat()) * 100)
            mPercentAcc?.setText(String.format("%d%%", pro))
            mPercentVoice?.setText(String.format("%d%%", 100 - pro))
            onRemixProgress(defRemixVol, true)
        }
    }

    //混音调整回调
    private fun onRemixProgress(progress: Int, fromUser: Boolean) {
        val remixProgress = progress.toFloat()
        val maxProgress = mSbRemix?.getMax()!!
        val pro = Math.round((remixProgress / MathUtils2.safeDivisor(maxProgress, 110).toFloat()) * 100)
        mPercentAcc?.setText(String.format("%d%%", pro))
        mPercentVoice?.setText(String.format("%d%%", 100 - pro))
        // Only non-negative positions made by the user are written; moves made in code refresh the
        // labels only.
        if (fromUser && progress >= 0) {
            LiveProperties.remixVol.set(progress)
            //保存值
            LiveSPConfig.setRemixAudio(progress)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAudioChangeCallBack = null
    }

    @IASlot(executorID = 1)
    fun onHeadsetPlug(onHeadsetPlug: HeadsetPlugEvent) { //耳机插入拔出
        // Reads the value saved for the new headset state, so 0.6 gives progress 60;
        // LiveProperties.changeAudio is not written here.
        val plug = onHeadsetPlug.plugged
        val volume = ((if (plug) LiveSPConfig.getAudioChangeWithHeadSet() else LiveSPConfig.getAudioChange()) * 100).toInt()
        mSbVol?.setProgress(volume)
        mTvVolume?.text = volume.toString()
    }

    //音量调整回调
    private fun onVolumeProgress(progress: Int, fromUser: Boolean) {
        mTvVolume?.text = progress.toString()
        // Moves made in code stop after the label update, so nothing is stored or broadcast.
        if (!fromUser) {
            return
        }

        val changeAudio = LiveProperties.changeAudio
        changeAudio.set(progress / 100f)

        // Zero with dual stream turns the audio change off, and a nonzero value without dual
        // stream turns it on; the other two combinations leave it as it is.
        if (progress == 0 && LiveConfigManager.getInstance().isDualStream()) {
            mAudioChangeCallBack?.onAudioChangeOff()
        } else if (progress != 0 && !LiveConfigManager.getInstance().isDualStream()) {
            mAudioChangeCallBack?.onAudioChangeOn()
        }

        // Broadcasts the new percent, including zero, through ArkUtils.
        ArkUtils.send(IntValueHolder(progress))

        // Zero is not persisted, so the saved value stays at the last nonzero level, and a headset
        // event restores that level instead of silence.
        if (progress == 0) {
            return
        }
        // The headset state picks which saved slot gets the value, the same two slots that
        // onHeadsetPlug reads.
        if (HeadSetUtils.isHeadsetPlugged()) {
            LiveSPConfig.setAudioChangeWithHeadSet(changeAudio.get().toFloat())
        } else {
            LiveSPConfig.setAudioChange(changeAudio.get().toFloat())
        }
    }

    override fun onProgress(bar: HiddenTextSeekBar?, progress: Int, fromUser: Boolean) {
        if (bar == null) {
            return
        }
        // Bars are matched against the two fields; any other bar is ignored.
        when (bar) {
            mSbVol -> {
                onVolumeProgress(progress, fromUser)
            }
            mSbRemix -> {
                onRemixProgress(progress, fromUser)
            }
        }
    }

    fun setAudioChangeCallBack(callBack: BaseMusicManager.AudioChangeCallBack) {
        this.mAudioChangeCallBack = callBack
    }
}
