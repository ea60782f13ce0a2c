/*
 * Provides the link-PK melee settings panel, where the room owner starts or stops a melee and
 * picks its duration and scoring, while other hosts only see the current duration. A time pick is
 * stored in LinkConfig.galveBexState and, for the owner, pushed through sendContext. The switch
 * click arms waitingSendContext, and sendContextCallback sends the start request only once the
 * echoed MeleeLimitTime matches the pick. Start and stop replies and the isStartGalveBex property
 * events then lock or unlock the options. Event slots only fire while the view is attached, and
 * linkData, sytaToManager and setMeOwner must be set by the host before these paths do anything.
 */
package com.dallevex.live.link.galvebex

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import app.link.LinkConfig
import app.live.model3.EmptyModelJ
import app.live.model3.IntWrapper
import app.live.model3.MicActionResponse
import anchorlink.SytaToSnapshot
import com.duowan.HUYA.StopSytaToPKRsp
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.notify.PropertySet
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.dallevex.live.link.multilink.module.SytaToManager
import com.dallevex.live.link.multilink.module.SytaToStatUtils
import com.dallevex.live.link.ui.view.PkRadioGroup
import galvebex.GalveBexHelper
import galvebex.StartPkResult
import galvebex.StopPkResult
import parse.NumberParser
import pk.PkIntegralHelper
import util.SafeMaps

/**
 * 连麦PK设置
 * PK设置状态条 :
 *          1. -> 开启pk混战 --> 禁用混战设置
 *          2. -> 关闭pk混战 --> 启动混战设置
 */
class GalveBexInfoContainer: FrameLayout {
    /**
     * Implemented by the host, and only invoked from onStopLink.
     */
    interface Callback {
        fun onLinkStopped()
    }

    /**
     * Stays null until initView, so updateSwitchState returns early for any call made before the
     * layout is inflated.
     */
    private var tvSwitch: TextView? = null
    /**
     * Handed to meleeHelper in initScoringViews, which drives the scoring choices from then on.
     */
    private lateinit var mRgScoring: PkRadioGroup
    private lateinit var mTvScoring: TextView

    /**
     * Assigned in initRadioButtons, so reading any of these before initView throws
     * UninitializedPropertyAccessException. The six time options stand for 0 (no limit), 2, 5, 15,
     * 20 and 30 minutes.
     */
    private lateinit var rbNoLimit: RadioButton
    private lateinit var rb2min: RadioButton
    private lateinit var rb5min: RadioButton
    private lateinit var rb15min: RadioButton
    private lateinit var rb20min: RadioButton
    private lateinit var rb30min: RadioButton
    /**
     * Shown only to non-owners, kept disabled, with its text written by updateCountDown.
     */
    private lateinit var rbGuest: RadioButton

    /**
     * The option currently shown as checked and bold; onTimeOptionChecked unchecks it by hand when
     * another option is picked.
     */
    private var checkedRadio: RadioButton? = null

    /**
     * 连麦管理器
     */
    var sytaToManager: SytaToManager? = null

    // 积分设置
    private val meleeHelper = PkIntegralHelper()

    var callback: Callback? = null

    /**
     * Local mirror of LinkConfig.isStartGalveBex, changed only through setStartGalveBex.
     */
    private var startGalveBex = false
    /**
     * Read only by syncMeleeSettings, so a new value takes effect on the next setMeOwner call.
     */
    var lRoomOwnerPid: Long = 0

    /**
     * 混战设置需主播可以修改
     */
    private var isMeOwner = false
    /**
     * Used by the start and stop paths, sendContext and refreshRadioGroup; while it is null,
     * starting and stopping only show toasts.
     */
    var linkData: SytaToSnapshot? = null

    /**
     * 结束pk混战Dialog
     */
    private var stopAlert: LiveAlert? = null

    /**
     * Both shorter constructors chain into the three-argument one, which does all the setup.
     */
    constructor(context: Context): this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Runs before initView, so tvSwitch is still null and only the flag is stored; initView
        // then draws the switch from it.
        setStartGalveBex(LinkConfig.isStartGalveBex.get())
        initView(context)
    }

    private fun onSwitchClick(v: View) {
        toggleMelee()
    }

    // 等待 sendContext 回调后再请求开始乱斗
    private var waitingSendContext = false

    /**
     * Unchecked events are ignored. Example: picking rb5min unchecks and un-bolds the previous
     * option (its false event is dropped), sets galveBexState to 5 and, for the owner, calls
     * sendContext(false), which also clears a pending waitingSendContext.
     */
    private fun onTimeOptionChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Re-checking the current option, as restoreCheckedRadio can do, must not uncheck it,
            // so the swap is skipped.
            val isTheSame = (checkedRadio == buttonView)
            if (!isTheSame) {
                setRadioChecked(checkedRadio, false)
                checkedRadio = buttonView as RadioButton
                checkedRadio?.setTypeface(null, Typeface.BOLD)
            }
            // rbGuest matches no branch and has no listener, so it never changes the stored time.
            when (buttonView) {
                rbNoLimit -> {
                    LinkConfig.galveBexState = 0
                }

                rb2min -> {
                    LinkConfig.galveBexState = 2
                }

                rb5min -> {
                    LinkConfig.galveBexState = 5
                }

                rb15min -> {
                    LinkConfig.galveBexState = 15
                }

                rb20min -> {
                    LinkConfig.galveBexState = 20
                }

                rb30min -> {
                    LinkConfig.galveBexState = 30
                }
            }

            if (isMeOwner) {
                sendContext(false)
            }
        }
    }

    /**
     * Computes the seat position: 0 for the owner or when no seat of ours is found, otherwise our
     * seat's iPos (a guest in seat 3 sends 3). The position and session go to setSeatOperation.
     */
    fun sendContext(waitCallback: Boolean) {
        val sytaToStat = linkData?.sytaToStat
        val isSelfOwner = sytaToStat != null && SytaToStatUtils.isSelfUid(sytaToStat.lOwnerUid)
        val selfSeat = SytaToStatUtils.findSelfSeat(linkData?.sytaToStat, linkData?.seats)
        val position = (if (isSelfOwner || selfSeat == null) 0 else selfSeat.iPos)
        // Without sytaToStat nothing is sent and waitingSendContext keeps its previous value.
        val stat = linkData?.sytaToStat ?: return
        val sessionId = stat.lSessionId
        L.info(TAG, "sendContext: pos:$position session:$sessionId")
        sytaToManager?.setSeatOperation(position, sessionId)
        // Only a true value lets sendContextCallback go on to request the start.
        waitingSendContext = waitCallback
    }

    /**
     * A repeated status is a no-op, so the switch and options are redrawn only on a change.
     */
    private fun setStartGalveBex(status: Boolean) {
        if (startGalveBex != status) {
            this.startGalveBex = status
            updateSwitchState(status)
        }
    }

    /**
     * Order matters: the radio buttons must be assigned before updateSwitchState enables or
     * disables them. isMeOwner is still false here, so the switch is hidden and the guest label is
     * shown until setMeOwner(true).
     */
    fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_container_pk_melee_info, this)
        L.info(TAG, "iinitView..")

        tvSwitch = findViewById(R.id.tv_switch)
        tvSwitch?.setOnClickListener(this@GalveBexInfoContainer::onSwitchClick)
        initRadioButtons()
        updateSwitchState(startGalveBex)
        initScoringViews()
        updateSwitchVisibility()
    }

    /**
     * Listeners are attached before refreshRadioGroup. When no melee is running, checking
     * rbNoLimit there fires the listener and resets LinkConfig.galveBexState to 0.
     */
    fun initRadioButtons() {
        rbNoLimit = findViewById(R.id.rb_no_limit)
        rb2min = findViewById(R.id.rb_2min)
        rb5min = findViewById(R.id.rb_5min)
        rb15min = findViewById(R.id.rb_15min)
        rb20min = findViewById(R.id.rb_20min)
        rb30min = findViewById(R.id.rb_30min)

        rbGuest = findViewById(R.id.rb_guest)

        val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> onTimeOptionChecked(buttonView, isChecked) }
        rbNoLimit.setOnCheckedChangeListener(checkedListener)
        rb2min.setOnCheckedChangeListener(checkedListener)
        rb5min.setOnCheckedChangeListener(checkedListener)
        rb15min.setOnCheckedChangeListener(checkedListener)
        rb20min.setOnCheckedChangeListener(checkedListener)
        rb30min.setOnCheckedChangeListener(checkedListener)

        refreshRadioGroup()
    }

    /**
     * Clears stateListAnimator and pairs the text color and background with the enabled state, so
     * both must be switched together.
     */
    fun setRadioEnabled(button: RadioButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.stateListAnimator = null
        if (enabled) {
            button.setTextColor(resources.getColor(R.color.hyzs_gray22))
            button.setBackgroundResource(R.drawable.hyzs_pk_white_selector)
        } else {
            button.setTextColor(resources.getColor(R.color.hyzs_link_text_transparent))
            button.setBackgroundResource(R.drawable.hyzs_pk_white_unenable_selector)
        }
    }

    /**
     * The scoring views must be bound before the helper gets its backgrounds and colors.
     */
    fun initScoringViews() {
        mTvScoring = findViewById(R.id.tv_title_scoring) as TextView
        mRgScoring = findViewById(R.id.rg_scoring) as PkRadioGroup

        // bind view
        meleeHelper.bind(mRgScoring, mTvScoring)

        // this go with layout
        val selectorWhiteItemBg: Int = R.drawable.hyzs_pk_white_selector
        val unenableSelectorWhiteItemBg: Int = R.drawable.hyzs_pk_white_unenable_selector

        meleeHelper.setItemSpacing(selectorWhiteItemBg, unenableSelectorWhiteItemBg)
        // A failure to load the color lists is only logged, so inflation still completes.
        try {
            val linkTextSelectColor: ColorStateList = ArkValue.gContext.getResources().getColorStateList(R.color.hyzs_pk_radio_white_select_text_color)
            val linkTextUnenableSelectColor: ColorStateList = ArkValue.gContext.getResources().getColorStateList(R.color.hyzs_pk_radio_white_unenble_select_text_color)
            meleeHelper.setTextColors(linkTextSelectColor, linkTextUnenableSelectColor)
        } catch (e: Exception) {
            L.error(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * A null button is ignored. Setting isChecked on a time option fires its change listener, so
     * this also updates galveBexState when it checks.
     */
    fun setRadioChecked(button: RadioButton?, enabled: Boolean) {
        if (button != null) {
            button.isChecked = enabled
        }
        if (button != null) {
            button.setTypeface(null, if (enabled) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Registration ties the IASlot handlers to attachment, so events sent while the view is
     * detached are not received.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ArkUtils.register(this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ArkUtils.unregister(this)
    }

    /**
     * 同步积分设置，仅处理 0 和 1
     */
    @IASlot(executorID = 1)
    fun onPkSyncSetting(event: IntWrapper) {
        // Values other than 0 and 1 are logged and dropped.
        L.info(TAG, "onPkSyncSetting:${event.value}")
        val first = event.value
        if (first == 0 || first == 1) {
            meleeHelper.applySyncSetting(first)
        }
    }

    //      接受退出多人连麦消息
    @IASlot(executorID = 1)
    fun onStopLink(stopLink: EmptyModelJ) {
        // Does no cleanup of its own and only forwards to the host callback.
        L.info(TAG, "onStopLink: isMeOwner:${isMeOwner} linkData:${linkData}")
        callback?.onLinkStopped()
    }

    /**
     * Uses the snapshot captured when the dialog was built, not the current linkData. Only the
     * positive button reports and sends the stop request.
     */
    fun onStopConfirm(it: SytaToSnapshot, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            GalveBexReport.GalveBexReporter.reportEndRequest(it.sessionId, "close")
            GalveBexHelper.reqStopGalveBex(it.sessionId)
        }
    }

    /**
     * Returns if a stop dialog is already showing, so repeated clicks cannot stack dialogs.
     */
    fun showStopConfirm() {
        if (stopAlert?.isShowing == true) {
            return
        }
        val it = linkData ?: run {
            ArkToast.show("结束乱斗失败")
            return
        }
        stopAlert = LiveAlert.Builder(context)
                .setTitle(R.string.hyzs_confirm_stop_pk_melee_title)
                .setMessage(R.string.hyzs_confirm_stop_pk_melee_msg)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener { dialog, which -> onStopConfirm(it, dialog, which) }
                .show()
    }

    /**
     * A running melee leads to the stop confirmation. Otherwise at least one joined seat is
     * required, and the start request is not sent here: sendContext(true) arms waitingSendContext
     * and sendContextCallback sends it.
     */
    fun toggleMelee() {
        val data = linkData

        if (startGalveBex) {
            showStopConfirm()
        } else {
            if ((data == null || data.countJoinedSeats() < 1)) {
                ArkToast.show("人数不足，请邀请至少2位主播~")
                return
            }
            sendContext(true)
        }
    }

    /**
     * Start shows the stop style and locks the options, and stop shows the start style and unlocks
     * them; without the switch view nothing changes.
     */
    fun updateSwitchState(start: Boolean) {
        val tvSwitch = tvSwitch ?: return
        L.info(TAG, "updateTvSwitchState status:$start")
        if (start) {
            tvSwitch.setBackgroundResource(R.drawable.hyzs_shape_interact_stop)
            tvSwitch.setText(R.string.hyzs_link_pk_melee_stop)
            disableRadioButtons()
        } else {
            tvSwitch.setBackgroundResource(R.drawable.hyzs_pk_button_selector)
            tvSwitch.setText(R.string.hyzs_link_pk_melee_start)
            enableRadioButtons()
        }
    }

    /**
     * 启用时长选项，房主同时启用积分设置
     */
    fun enableRadioButtons() {
        setRadioEnabled(rbNoLimit, true)
        setRadioEnabled(rb2min, true)
        setRadioEnabled(rb5min, true)
        setRadioEnabled(rb15min, true)
        setRadioEnabled(rb20min, true)
        setRadioEnabled(rb30min, true)
        if (isMeOwner) {
            meleeHelper.setSettingsEnabled(true)
        }
    }

    fun disableRadioButtons() {
        setRadioEnabled(rbNoLimit, false)
        setRadioEnabled(rb2min, false)
        setRadioEnabled(rb5min, false)
        setRadioEnabled(rb15min, false)
        setRadioEnabled(rb20min, false)
        setRadioEnabled(rb30min, false)
        meleeHelper.setSettingsEnabled(false)
    }

    /**
     * sendContext 的回调，所选时长与回调一致时请求开始乱斗
     */
    @IASlot
    fun sendContextCallback(notify: MicActionResponse) {
        val context = notify.extras
        if (context == null) {
            L.warn(TAG, "sendContextCallback notify.context == null")
            return
        }
        if (!waitingSendContext) {
            return
        }
        val choose = LinkConfig.galveBexState
        val context_limitTime: String = SafeMaps.get(context, "MeleeLimitTime", "") as String
        L.info(TAG, "sendContextCallback choose:" + choose + " context_limitTime:" + context_limitTime)
        if ((choose != 0) && context_limitTime != (choose * 60).toString()) {
            L.warn(TAG, "sendContextCallback time not equals wait")
            return
        }
        // Clearing the flag first means one sendContext(true) yields at most one start request.
        // With linkData null the wait still ends but no request is sent.
        waitingSendContext = false
        val data = linkData
        if (data != null) {
            val sessionId: Long = data.sessionId
            GalveBexReport.GalveBexReporter.reportRequestStart(sessionId, context_limitTime)
            GalveBexHelper.reqStartGalveBex(sessionId)
        }
    }

    /**
     * Values outside the six options check nothing.
     */
    fun restoreCheckedRadio() {
        val choose = LinkConfig.galveBexState
        when (choose) {
            0 -> {
                setRadioChecked(rbNoLimit, true)
            }

            2 -> {
                setRadioChecked(rb2min, true)
            }

            5 -> {
                setRadioChecked(rb5min, true)
            }

            15 -> {
                setRadioChecked(rb15min, true)
            }

            20 -> {
                setRadioChecked(rb20min, true)
            }

            30 -> {
                setRadioChecked(rb30min, true)
            }
        }
    }

    /**
     * Updates visibility and scoring setup but not enabled state, so enableRadioButtons only picks
     * up the new ownership when next called.
     */
    fun setMeOwner(isMe: Boolean) {
        isMeOwner = isMe
        updateSwitchVisibility()
        syncMeleeSettings()
    }

    fun updateRadioVisibility() {
        if (isMeOwner) {
            rbNoLimit.visibility = VISIBLE
            rb2min.visibility = VISIBLE
            rb5min.visibility = VISIBLE
            rb15min.visibility = VISIBLE
            rb20min.visibility = VISIBLE
            rb30min.visibility = VISIBLE
            rbGuest.visibility = GONE
        } else {
            rbNoLimit.visibility = GONE
            rb2min.visibility = GONE
            rb5min.visibility = GONE
            rb15min.visibility = GONE
            rb20min.visibility = GONE
            rb30min.visibility = GONE
            rbGuest.visibility = VISIBLE
            rbGuest.isEnabled = false
        }
    }

    /**
     * 开始PK混战请求的回包
     * @param rsp
     */
    @IASlot(executorID = 1)
    fun startGalveBexRsp(rsp: StartPkResult) {
        // On failure the message falls back to a fixed text when errMsg is empty. The reported
        // code is the string "null" when rsp.rsp is absent, and the options are unlocked so the
        // owner can retry.
        val result = rsp.rsp
        if (result == null || result.iRetCode != 0) {
            ArkToast.show(if (TextUtils.isEmpty(rsp.errMsg)) "开始乱斗失败" else rsp.errMsg)
            GalveBexReport.GalveBexReporter.reportStartFailure(rsp.rsp?.iRetCode.toString(), rsp.errMsg)
            enableRadioButtons()
            return
        }
        GalveBexReport.GalveBexReporter.reportStartSuccess()
        // On success the options lock until stopGalveBexRsp or a false isStartGalveBex unlocks them.
        disableRadioButtons()
        notifySytaToManager()
    }

    /**
     * Called only after a successful start.
     */
    fun notifySytaToManager() {
        sytaToManager?.stopLinkPlay()
    }

    @IASlot(executorID = 1, mark = ["isStartGalveBex"])
    fun startStopGalveBex(value: PropertySet<Boolean>) {
        // Missing link data reports zeros for session, owner and seat count instead of skipping
        // the report.
        val sessionId: Long = linkData?.sessionId ?: 0L
        val ownerUid: Long = linkData?.sytaToStat?.lOwnerUid ?: 0L
        val time = LinkConfig.galveBexCountDownTime.get()
        val joinTotalCount = linkData?.seats?.size ?: 0

        // Reports compare against the old startGalveBex, so they must run before setStartGalveBex
        // overwrites it. A repeated event with the same value reports nothing.
        if (startGalveBex != value.newValue) {
            if (value.newValue) {
                GalveBexReport.GalveBexReporter.reportCallbackStart(sessionId, ownerUid, time, joinTotalCount)
            } else {
                GalveBexReport.GalveBexReporter.reportCallbackEnd(sessionId, ownerUid, time, joinTotalCount)
            }
        }

        setStartGalveBex(value.newValue)
        L.info(TAG, "startStopGalveBex: " + value + " linkData:" + linkData)
        // setStartGalveBex only redraws on change. The owner with link data gets the switch and
        // options redrawn on every event.
        if (isMeOwner && linkData != null) {
            updateSwitchState(startGalveBex)
        }
    }

    /**
     * 结束PK混战请求的回包
     * @param rsp
     */
    @IASlot(executorID = 1)
    fun stopGalveBexRsp(rsp: StopPkResult) {
        // A failed stop keeps the options locked, since the melee is still running.
        val result: StopSytaToPKRsp? = rsp.rsp
        if (result == null || result.iRetCode != 0) {
            ArkToast.show("结束乱斗失败")
            GalveBexReport.GalveBexReporter.reportEndFailure(rsp.rsp?.iRetCode.toString(), rsp.errMsg)
            return
        }
        GalveBexReport.GalveBexReporter.reportEndSuccess()
        enableRadioButtons()
        resetSytaTo()
    }

    /**
     * Called only after a successful stop.
     */
    fun resetSytaTo() {
        sytaToManager?.stopLinkPlayer()
    }

    /**
     * 非房主显示当前乱斗时长
     * @param limitTime 秒
     */
    fun updateCountDown(limitTime: Int?) {
        // The owner's view has no guest label, so only non-owners are updated. Example: 300
        // seconds gives 5 minutes, and 90 gives 1 through integer division. 30 and null both give
        // 0 and show the no-limit text.
        if (isMeOwner) {
            return
        }
        val limitMins = if (limitTime != null) limitTime / 60 else 0
        if (limitMins != 0) {
            rbGuest.text = limitMins.toString() + "分钟"
        } else {
            rbGuest.text = "不限时长"
        }
        rbGuest.isEnabled = false
    }

    /**
     * 乱斗时长变化
     * @param time
     */
    @IASlot(executorID = 1, mark = ["galveBexCountDownTime"])
    fun updateLimitTime(time: PropertySet<Int>) {
        // Fired by galveBexCountDownTime property changes while attached.
        updateCountDown(time.newValue)
    }

    /**
     * Must run after ownership changes. The switch and the time options are owner-only, and
     * rbGuest is their counterpart.
     */
    fun updateSwitchVisibility() {
        tvSwitch?.apply {
            visibility = if (isMeOwner) View.VISIBLE else View.GONE
        }
        updateRadioVisibility()
    }

    fun syncMeleeSettings() {
        // Passes the current isMeOwner and lRoomOwnerPid, so this must be called again whenever
        // either changes.
        meleeHelper.configure(9, isMeOwner, lRoomOwnerPid, false)
    }

    /**
     * When a melee is running, the options are locked and the stored pick is re-checked; otherwise
     * no limit is checked. The guest label is then filled from MeleeLimitTime in the link context,
     * which is parsed with 0 as the fallback.
     */
    fun refreshRadioGroup() {
        L.info(TAG, "updateRadioGroup: ")
        // retore countdown selection
        if (startGalveBex) {
            disableRadioButtons()
            // Checking a button fires onTimeOptionChecked. That rewrites galveBexState with the
            // same value and, for the owner, sends the context again.
            restoreCheckedRadio()
        } else {
            setRadioChecked(rbNoLimit, true)
        }

        val context = linkData?.sytaToStat?.tContext
        var limitTime: String? = null
        if (context != null) {
            limitTime = SafeMaps.get(context, "MeleeLimitTime", "")
        }

        updateCountDown(NumberParser.parseInt(limitTime, 0))
    }

    companion object {

        private const val TAG: String = "GalveBexInfoContainer"
    }
}
