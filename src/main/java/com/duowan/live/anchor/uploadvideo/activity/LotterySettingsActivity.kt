/*
 * Lets the user edit one lucky-draw setting (prize name, prize count, who may join, draw time,
 * acceptance of the rules) and hands it back to the calling screen. A LuckyDrawInfo comes from the
 * "bundle" extra under "key_lottery_setting", or a default one is built, and that single object is
 * the state every listener writes into. Each input change calls updateConfirmButton, which enables
 * saving only when all inputs are valid. Saving returns the object as an activity result with
 * RESULT_OK, deleting returns RESULT_OK with no extra, and the back button closes without setting
 * a result.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import app.binding.LotteryActivityBinding
import common.util.StatusBarUtils
import app.feature.flags.FeatureFlags
import com.dallevex.live.ui.InputLengthFilter
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.LuckyDrawInfo
import com.duowan.live.anchor.uploadvideo.videoupload.RequestCheckConfigHelper
import com.duowan.live.anchor.uploadvideo.widget.BottomAlert
import com.duowan.live.anchor.uploadvideo.widget.lotterytimepicker.DatePickerDialogFragment
import com.duowan.live.anchor.uploadvideo.widget.lotterytimepicker.IndieDatePickerView
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IWebviewApi
import com.dallevex.mtp.utils.FP
import ui.HighlightSpan
import java.util.Calendar
import java.util.Date

/**
 * Also serves as the click listener for the two participant options, the comment option, save and
 * delete, told apart in onClick by view identity.
 */
class LotterySettingsActivity : LoadingBaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate only after the startup checks pass; every use comes from listeners
     * registered in initData, so none runs when onCreate finishes early.
     */
    private lateinit var binding: LotteryActivityBinding

    /**
     * 开奖时间范围（距离当前时间的天数）
     */
    private val drawRangeDays = 30

    /**
     * 开奖时间起始时间（距离当前时间的分钟数）
     */
    private val leadMinutes = 15

    /**
     * Never null once initData has run, which is why updateConfirmButton can use !! on it.
     */
    private var luckyDrawInfo: LuckyDrawInfo? = null
    /**
     * Becomes false only when no setting was passed in, and then the delete button is hidden.
     */
    private var hasExistingSettings = true
    /**
     * Chosen draw time in milliseconds; while it is null the save button stays disabled, and on
     * save it becomes lEndTime in seconds.
     */
    private var drawDate: Date? = null
    /**
     * When no policy link is configured, the terms checkbox no longer gates saving.
     */
    private var clausesUrlEmpty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        // Without the global context or a ready base API the screen closes before inflating, so no
        // listener and no binding use can occur.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            L.error("base api FeatureFlags.baseApiReady=" + FeatureFlags.baseApiReady)
            this.finish()
            return
        }
        StatusBarUtils.setActivityStatusBar(this, true, true)
        binding = LotteryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }

    /**
     * Order matters: the intent is read and defaults filled first, then listeners are attached,
     * then views are filled from the object (which fires those listeners), and the button state is
     * computed last.
     */
    private fun initData() {
        binding.backButton.setOnClickListener {
            LotterySettingsActivity@ finish()
        }
        val bundleExtra = intent.getBundleExtra("bundle")
        if (bundleExtra != null) {
            luckyDrawInfo = bundleExtra.getParcelable("key_lottery_setting")
        }
        L.info(TAG, "mLuckInfo=$luckyDrawInfo")
        // Defaults: one prize, iType 0 (the all-participants option) and an end time one day ahead
        // in seconds, e.g. now 1,700,000,000 s gives 1,700,086,400.
        if (luckyDrawInfo == null) {
            luckyDrawInfo = LuckyDrawInfo()
            luckyDrawInfo!!.iPresentCount = 1
            luckyDrawInfo!!.iType = 0
            luckyDrawInfo!!.lEndTime = System.currentTimeMillis() / 1000 + (60 * 60 * 24)
            hasExistingSettings = false
        }
        if (!hasExistingSettings) {
            binding.deleteButton.visibility = View.GONE
        }
        if (RequestCheckConfigHelper.luckyDrawAllowed) {
            binding.testingTips.visibility = View.VISIBLE
        } else {
            binding.testingTips.visibility = View.GONE
        }
        // An empty policy hides the whole terms row, so the user could not tick the box;
        // clausesUrlEmpty lets saving go ahead without it.
        if (FP.isTextEmpty(RequestCheckConfigHelper.policy)) {
            binding.termsLayout.visibility = View.GONE
            clausesUrlEmpty = true
        } else {
            binding.termsLayout.visibility = View.VISIBLE
            clausesUrlEmpty = false
        }

        /*勾选框旁边文字处理开始*/
        val builder = SpannableStringBuilder()
        val lotteryTerms: String = getString(R.string.ve_lottery_terms)
        builder.append(lotteryTerms)
        val textColor: Int = resources.getColor(R.color.ve_kiwi_text_link_blue_color)
        val backgroundColor: Int = resources.getColor(R.color.ve_kiwi_btn_bg_grey_color)
        // Opens the policy page in a web view when the link is non-empty and the web view API can
        // be obtained; otherwise a tap does nothing.
        val clickableSpan = object : HighlightSpan(textColor, backgroundColor, false) {
            override fun onClick(widget: View) {
                if (!FP.isTextEmpty(RequestCheckConfigHelper.policy)) {
                    L.info("协议点击.....mLotteryClausesUrl=" + RequestCheckConfigHelper.policy)
                    val webViewApi: IWebviewApi? = BaseApi.getApi(IWebviewApi::class.java)
                    if (null != webViewApi) {
                        webViewApi.openWebViewActivity(this@LotterySettingsActivity, RequestCheckConfigHelper.policy, "动态抽奖互动规范", false, false, false, false)
                    }
                }
            }
        }
        // Only characters from index 6 to the end are clickable, so for a 20-character text
        // characters 6 to 19 act as the link and the first six stay plain.
        builder.setSpan(clickableSpan, 6, lotteryTerms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.termsText.text = builder
        /*勾选框旁边文字处理结束*/
        binding.prizeNameInput.filters = arrayOf<InputFilter?>(InputLengthFilter(40))
        // Only afterTextChanged acts; it copies the whole text into sPresentName and re-checks the
        // save button.
        binding.prizeNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                luckyDrawInfo?.sPresentName = s.toString()
                updateConfirmButton()
            }

        })
        // The value is stored before the range check, so an out-of-range count stays in the
        // object; the warning text names the limit, e.g. max 10 and 12 entered shows the "more"
        // message with 10, and updateConfirmButton then keeps saving disabled.
        binding.numberPicker.setValueChangedListener { newVal, _, _ ->
            L.info(TAG, "numberPicker onValueChanged, new value: %d", newVal)
            luckyDrawInfo?.iPresentCount = newVal
            if (newVal > binding.numberPicker.max) {
                binding.presentCountWrong.visibility = View.VISIBLE
                binding.presentCountWrong.text = resources.getString(R.string.ve_wrong_present_count_more,
                        binding.numberPicker.max)
            } else if (newVal < binding.numberPicker.min) {
                binding.presentCountWrong.visibility = View.VISIBLE
                binding.presentCountWrong.text = resources.getString(R.string.ve_wrong_present_count_less,
                        binding.numberPicker.min)
            } else {
                binding.presentCountWrong.visibility = View.INVISIBLE
            }
            updateConfirmButton()
        }
        binding.drawingTime.setOnClickListener {
            // A new picker builder is made on every tap, so title, listener, selected date and
            // range are set afresh each time.
            val builder = DatePickerDialogFragment.DatePickerBuilder(activity = this)
            builder.setTitle(ArkValue.gContext.getString(R.string.ve_picker_title))
                    .setOnTimeSelectListener(object : IndieDatePickerView.OnTimeSelectListener {
                        // A picked time replaces drawDate, switches the label to the normal text
                        // colour and re-checks the save button; cancelling changes nothing.
                        override fun onTimeSelect(date: Date) {
                            L.debug(TAG, "onTimeSelect $date")
                            drawDate = date
                            binding.drawingTime.setTextColor(resources.getColor(R.color.ve_kiwi_text_black1_color))
                            binding.drawingTime.text = DateFormat.format("yyyy年MM月dd日 HH:mm", date).toString()
                            updateConfirmButton()
                        }

                        override fun onCancel() {
                        }
                    })
            /*重置开奖时间，若已过期，重置为NumberPicker开始时间*/
            val date: Date? = drawDate?.let { Date(it.time) }
            // A copy of a stored time earlier than now plus 15 minutes is pushed forward to that
            // earliest allowed time, so the picker never opens on a time before the range start.
            if (date != null) {
                val timeExpired: Long = System.currentTimeMillis() + leadMinutes * 60 * 1000
                if (date.time < timeExpired) {
                    L.debug(TAG, "drawing time expired, reset to NumberPicker start time")
                    date.time = timeExpired
                }
            }
            builder.setSelectedDate(date)

            /*设置时间范围*/
            applyDrawingTimeRange(builder)

            /*显示日期时间挑选器*/
            builder.show()
        }
        // Ticking or clearing the rules checkbox only re-evaluates the save button.
        binding.termsCheck.setOnCheckedChangeListener { button, isChecked ->
            updateConfirmButton()
        }
        binding.allParticipants.setOnClickListener(this)
        binding.subscriberParticipants.setOnClickListener(this)
        binding.participationComment.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        // Comment participation is shown as the fixed mode: it is selected, made non-clickable,
        // and playMode is set to 2 on every object, including one passed in, so the check further
        // down always selects it again.
        binding.participationComment.isSelected = true
        binding.participationComment.isClickable = false
        luckyDrawInfo?.playMode = 2
        luckyDrawInfo?.let {
            // lEndTime is in seconds, so it is multiplied by 1000; the default object also has a
            // positive end time, so a new setting opens with a draw time already shown.
            if (it.lEndTime > 0) {
                drawDate = Date(it.lEndTime * 1000)
            }
            drawDate?.let { date ->
                binding.drawingTime.setTextColor(resources.getColor(R.color.ve_kiwi_text_black1_color))
                binding.drawingTime.text = DateFormat.format("yyyy年MM月dd日 HH:mm", date).toString()
            }
            // Only iType 0 and 1 change the participant selection; any other value leaves both
            // options as they are.
            if (it.iType == 0) {
                binding.allParticipants.isSelected = true
                binding.subscriberParticipants.isSelected = false
            } else if (it.iType == 1) {
                binding.subscriberParticipants.isSelected = true
                binding.allParticipants.isSelected = false
            }
            if (it.playMode == 2) {
                binding.participationComment.isSelected = true
            }
            if (it.sPresentName != null) {
                // setText fires the text watcher, which writes the same name back and re-checks
                // the save button.
                binding.prizeNameInput.setText(it.sPresentName)
            }
            if (it.iPresentCount > 0) {
                binding.numberPicker.value = it.iPresentCount
            }
            // Any positive end time pre-ticks the rules checkbox, which includes the one-day
            // default given to a new setting.
            if (it.lEndTime > 0) {
                binding.termsCheck.isChecked = true
            }
        }

        updateConfirmButton()
    }

    /**
     * The draw time is truncated to whole seconds, e.g. 1,700,000,059,999 ms becomes
     * 1,700,000,059; with no chosen time the existing lEndTime is kept. The result puts the object
     * directly in the intent extras, not inside a "bundle" extra as on input.
     */
    private fun saveSettings() {
        val intent = Intent()
        drawDate?.let { it ->
            luckyDrawInfo?.lEndTime = it.time / 1000
        } ?: run {
            L.debug(TAG, "save settings, mDate == null")
        }
        L.info(TAG, "save settings, presentName: %s, presentCount: %d, type: %d, playMode: %s", luckyDrawInfo?.sPresentName, luckyDrawInfo?.iPresentCount, luckyDrawInfo?.iType, luckyDrawInfo?.playMode)
        intent.putExtra("key_lottery_setting", luckyDrawInfo)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The allowed range starts 15 minutes from now and ends 30 days after that start, each split
     * into calendar fields; e.g. at 10:50 both ends fall at 11:05. Calendar months are zero-based,
     * so only the log adds 1.
     */
    fun applyDrawingTimeRange(builder: DatePickerDialogFragment.DatePickerBuilder) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis() + leadMinutes * 60 * 1000
        val leadYear: Int = calendar.get(Calendar.YEAR)
        val leadMonth: Int = calendar.get(Calendar.MONTH)
        val leadDayOfMonth: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val leadHourOfDay: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val leadMinute: Int = calendar.get(Calendar.MINUTE)
        calendar.timeInMillis = System.currentTimeMillis() + leadMinutes * 60 * 1000L + drawRangeDays * 24 * 60 * 60 * 1000L
        val tailYear: Int = calendar[Calendar.YEAR]
        val tailMonth: Int = calendar[Calendar.MONTH]
        val tailDayOfMonth: Int = calendar[Calendar.DAY_OF_MONTH]
        val tailHourOfDay: Int = calendar[Calendar.HOUR_OF_DAY]
        val tailMinute: Int = calendar[Calendar.MINUTE]
        builder.setTimeRange(leadYear, tailYear, leadMonth, tailMonth, leadDayOfMonth, tailDayOfMonth,
                leadHourOfDay, tailHourOfDay, leadMinute, tailMinute)
        L.debug(TAG, "drawing time range from %d-%d-%d:%d:%d to %d-%d-%d:%d:%d",
                leadYear, leadMonth + 1, leadDayOfMonth, leadHourOfDay, leadMinute,
                tailYear, tailMonth + 1, tailDayOfMonth, tailHourOfDay, tailMinute)
    }

    /**
     * Only the positive button acts: it returns RESULT_OK with an intent that carries no setting,
     * unlike saving, and closes the screen.
     */
    private fun showDeleteConfirmDialog() {
        val dialog = BottomAlert.Builder(hostContext)
                .setMessageId(R.string.ve_lottery_dialog_delete_confirm)
                .setNegativeButtonId(R.string.ve_lottery_dialog_delete_confirm_negative)
                .setPositiveButtonId(R.string.ve_lottery_dialog_delete_confirm_positive)
                .setCancelable(true)
                .setLifecycleOwner(this)
                .setButtonClickListener(object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, which: Int) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            val intent = Intent()
                            L.debug(TAG, "delete settings confirmed")
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        dialog.show()
    }

    /**
     * Checks run in order and the first failing one disables saving: a draw time is set, the prize
     * name is not empty, the count lies within the picker's min and max, and the rules box is
     * ticked unless no policy link exists.
     */
    private fun updateConfirmButton() {
        if (drawDate == null) {
            binding.saveButton.isEnabled = false
            return
        }
        val text: Editable = binding.prizeNameInput.text
        if (text.isEmpty()) {
            binding.saveButton.isEnabled = false
            return
        }
        // Reads the count from the object rather than the picker, so a value the change listener
        // stored outside the limits is caught here.
        if (luckyDrawInfo!!.iPresentCount < binding.numberPicker.min) {
            binding.saveButton.isEnabled = false
            return
        }
        if (luckyDrawInfo!!.iPresentCount > binding.numberPicker.max) {
            binding.saveButton.isEnabled = false
            return
        }
        if (luckyDrawInfo!!.iPresentCount > binding.numberPicker.max) {
            binding.saveButton.isEnabled = false
            return
        }
        if (!binding.termsCheck.isChecked && !clausesUrlEmpty) {
            binding.saveButton.isEnabled = false
            return
        }
        binding.saveButton.isEnabled = true
    }

    /**
     * Choosing a participant option that is already selected does nothing; otherwise the two
     * options swap and iType becomes 1 for subscribers or 0 for all.
     */
    override fun onClick(v: View?) {
        if (v == binding.subscriberParticipants) {
            if (!binding.subscriberParticipants.isSelected) {
                binding.subscriberParticipants.isSelected = true
                binding.allParticipants.isSelected = false
                luckyDrawInfo?.iType = 1
            }
        } else if (v == binding.allParticipants) {
            if (!binding.allParticipants.isSelected) {
                binding.allParticipants.isSelected = true
                binding.subscriberParticipants.isSelected = false
                luckyDrawInfo?.iType = 0
            }
        } else if (v == binding.participationComment) {
            updateConfirmButton()
        } else if (v == binding.saveButton) {
            saveSettings()
        } else if (v == binding.deleteButton) {
            showDeleteConfirmDialog()
        }
    }

    companion object {
        private const val TAG = "LotterySettingsActivity"
    }
}
