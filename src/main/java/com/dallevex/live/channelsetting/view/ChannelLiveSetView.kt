/*
 * Hosts the live channel-setting panel: it inflates its layout off the main thread, then wires the
 * channel type, template switch, share and title controls and hands title and profile work to a
 * presenter. Inflation finishes in one callback that binds views, creates the presenter, attaches
 * listeners and the keyboard listener in that order, so every view field stays null until then.
 * Title edits are tracked with the userEditing flag and committed when the keyboard hides, or on
 * the Done action in landscape, by comparing the text against the last live name ChannelInfoConfig
 * stores per user id. The presenter answers through showRoomProfile, showRecommendTitle and
 * onModifyLiveRoomTitle, which restore the title's clickable state and the stored name.
 */
package com.dallevex.live.channelsetting.view

import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity

import com.duowan.HUYA.GetRecommendLiveTitleRsp
import com.duowan.HUYA.GetRoomProfileByUserRsp
import com.duowan.HUYA.LiveRoomProfileItem
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.Property
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.DisplayUtil
import com.duowan.liveroom.api.ILiveRoomListener
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.channel.ChannelTypeSelectContainer
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer
import com.dallevex.live.channelsetting.manager.ChannelTypeManager
import com.dallevex.live.channelsetting.manager.RotateTipsManager
import com.dallevex.live.channelsetting.presenter.IChannelLiveSetContract
import com.dallevex.live.utils.InputGuard
import com.duowan.live.anchor.uploadvideo.util.SoftKeyBoardListener
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.mtp.utils.DensityUtil

import io.reactivex.disposables.Disposable

import app.apm.report.LiveStatReporter
import app.apm.report.PreviewEvent

import report.ReportUtils
import app.sticker7.InputMethodUtils
import app.core.LiveConfigManager
import app.channel.setting.ChannelInfoProperties
import channel.ChannelTypeHelper
import presenter.PresenterUiHelper
import presenter.LiveAnnouncementHelper
import util.SafeArrays
import throttle.ClickThrottle
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import configevent.ChannelConfigEvent
import configevent.LocationConfigEvent

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.sqrt

/**
 * Implements the presenter's view contract, so the presenter drives it only through the overridden
 * show and on methods below.
 */
class ChannelLiveSetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, IChannelLiveSetContract.IView {
    private var channelTypeIcon: ImageView? = null
    private var channelTypeText: TextView? = null
    private var shareView: TextView? = null
    private var titleEdit: EditText? = null
    private var aiTitleIcon: ImageView? = null
    private var switchTemplateText: TextView? = null
    private var switchTemplateGroup: Group? = null
    private var switchIcon: ImageView? = null
    /**
     * Set to the parent passed to the async inflater, which is this view, so findViewById searches
     * the inflated child added in the callback.
     */
    private var rootView: View? = null
    private var presenter: IChannelLiveSetContract.LiveSetPresenter? = null
    private var keyboardListener: SoftKeyBoardListener? = null
    private var layoutInflateCallBack: BaseChannelSettingContainer.LayoutInflateCallBack? = null
    /**
     * Set by the text watcher whenever the trimmed title is non-empty, and cleared once a commit
     * is attempted or the presenter reports the result; a commit only runs while it is true.
     */
    private var userEditing = false
    var mChannelTypeSelectContainer: ChannelTypeSelectContainer? = null
    var mSwitchTemplateCB: ChannelTypeManager.SwitchTemplateCallback? = null
    var mRotateTipsMgr: RotateTipsManager? = null
    var mLiveRoomList: ILiveRoomListener? = null
    /**
     * Handle to the one-second fallback report; the inflation callback disposes it, so that report
     * fires only when inflation takes longer than a second.
     */
    var mViewDisp: Disposable? = null
    /**
     * True hides the back icon of the channel type selector when it opens.
     */
    var mNoneChannelType: Property<Boolean>? = Property(false)
    /**
     * Construction time; both load reports measure from it.
     */
    var initTime: Long = System.currentTimeMillis()
    /**
     * Starts at 0, so the first updateChannelSelection with a non-zero game id counts as a change
     * and hides the template switch.
     */
    var mLastGameId = 0
    var mLastType = 0

    init {
        val inflater = AsyncLayoutInflater(context)
        // The timer is started before inflation begins so a slow inflation is still reported.
        startViewLoadTimer()
        inflater.inflate(R.layout.hyzs_container_channel_live_set, this, object : AsyncLayoutInflater.OnInflateFinishedListener {
                    override fun onInflateFinished(view: View, i: Int, viewGroup: ViewGroup?) {
                        mViewDisp?.dispose()
                        mViewDisp = null
                        // The inflater is given this view as parent only for layout params and
                        // does not attach the result, so it must be added here.
                        addView(view)
                        rootView = viewGroup
                        // Order matters: ensurePresenter must run before initListeners because
                        // initListeners immediately calls fetchRoomProfile on the presenter.
                        bindViews()
                        ensurePresenter()
                        initListeners()
                        initKeyboardListener()
                        // Runs last so the callback receives a fully wired view; a callback set
                        // after this point is never invoked.
                        layoutInflateCallBack?.onLayoutInflated(this@ChannelLiveSetView)
                        PreviewEvent.PreviewReporter.reportAsyncCategory(initTime, PreviewEvent.counter)
                    }
                })
    }

    /**
     * Also false before inflation, while the group field is still null.
     */
    fun getGroupSwitchTemplateVisibility(): Boolean {
        return switchTemplateGroup?.visibility == View.VISIBLE
    }

    fun setLayoutInflateCallBack(callBack: BaseChannelSettingContainer.LayoutInflateCallBack?) {
        layoutInflateCallBack = callBack
    }

    /**
     * Does nothing unless the context is a FragmentActivity, and creates at most one listener;
     * release clears it so the next resumeView builds a fresh one.
     */
    fun initKeyboardListener() {
        val activity = context as? FragmentActivity ?: return
        if (keyboardListener == null) {
            keyboardListener = SoftKeyBoardListener(activity)
            keyboardListener!!.setListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                // Commit point for title edits. Example: stored name "Hi", field "Hi all" sends
                // modifyLiveRoomTitle("Hi all") and leaves the field unclickable until
                // onModifyLiveRoomTitle re-enables it.
                override fun onKeyboardHidden(i: Int) { //关闭
                    titleEdit?.isCursorVisible = false
                    aiTitleIcon?.setVisibility(GONE)
                    if (userEditing) {
                        titleEdit?.setClickable(false)
                        userEditing = false
                        val title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid())
                        val now: String = titleEdit?.getText().toString()
                        // An unchanged title skips the request, so the field must be made
                        // clickable again right here.
                        if (!TextUtils.equals(title, now)) {
                            //更新直播间名称
                            presenter?.let {
                                presenter!!.modifyLiveRoomTitle(now)
                            }
                        } else {
                            titleEdit?.setClickable(true)
                        }
                    }
                }

                // Moves the cursor to the end; if no recommended title is known yet, it asks for
                // one without a tip, and showRecommendTitle later decides whether the AI icon
                // appears.
                override fun onKeyboardShown(i: Int) { //打开
                    titleEdit?.isCursorVisible = true
                    titleEdit?.setSelection(titleEdit!!.getText()?.length ?: 0)
                    if (LiveProperties.hasAiTitle.get()) {
                        aiTitleIcon?.setVisibility(VISIBLE)
                        LiveStatReporter.reportAiTitleShow()
                    } else {
                        requestAiTitle(false)
                    }
                }
            })
        }
    }

    private fun bindViews() {
        channelTypeIcon = rootView?.findViewById(R.id.iv_channel_type)
        channelTypeText = rootView?.findViewById(R.id.tv_choose_channel_type)
        switchTemplateText = rootView?.findViewById(R.id.tv_switch_template)
        switchIcon = rootView?.findViewById(R.id.iv_switch_icon)
        switchTemplateGroup = rootView?.findViewById(R.id.group_switch_template)
        shareView = rootView?.findViewById(R.id.tv_channel_share)
        titleEdit = rootView?.findViewById(R.id.et_live_name)
        aiTitleIcon = rootView?.findViewById(R.id.iv_ai_title)
        // When only games are allowed the template switch stays hidden from the start.
        if (LiveProperties.onlyGame.get()) {
            switchTemplateGroup?.visibility = View.GONE
        }
    }

    /**
     * Unregisters the keyboard listener and destroys the presenter before dropping the references;
     * afterwards presenter calls are no-ops until ensurePresenter runs again.
     */
    fun release() {
        L.info(TAG, "onDestroy")
        if (keyboardListener != null) {
            keyboardListener!!.unregister()
        }
        if (presenter != null) {
            presenter!!.onDestroy()
        }
        presenter = null
        keyboardListener = null
        mChannelTypeSelectContainer = null
        mLiveRoomList = null
        mRotateTipsMgr = null
        mSwitchTemplateCB = null
        layoutInflateCallBack = null
    }

    /**
     * The event is not read; any config change just recomputes the switch visibility.
     */
    fun onLiveConfigChanged(config: ChannelConfigEvent) {
        updateSwitchTemplateVisibility()
    }

    /**
     * Likewise ignores the event payload and only recomputes the switch visibility.
     */
    fun onTemplateChanged(templateChang: LocationConfigEvent?) {
        updateSwitchTemplateVisibility()
    }

    fun hideCursorIfEmpty(newConfig: Configuration?) {
        if (TextUtils.isEmpty(titleEdit?.text)) {
            titleEdit?.isCursorVisible = false
        }
    }

    fun pausePresenter() {
        presenter?.onPause()
    }

    fun resumeView() {
        initKeyboardListener()
        presenter?.onResume()
    }

    /**
     * Translates each view up by 20dp from its current y, so every call moves them again;
     * initListeners calls it once after setup.
     */
    fun shiftViewsUp() {
        titleEdit?.y = titleEdit?.y?.minus(DisplayUtil.dpToPx(20f))!!
        switchTemplateText?.y = switchTemplateText?.y?.minus(DisplayUtil.dpToPx(20f))!!
        switchIcon?.y = switchIcon?.y?.minus(DisplayUtil.dpToPx(20f))!!
    }

    /**
     * Computes where the channel type selector's circular reveal starts (the icon's centre in
     * window coordinates) and a radius large enough to cover the view from there.
     */
    fun updateContainerPosition() {
        val position = IntArray(2)
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        var centerY: Int
        var centerX: Int
        var distanceY: Int
        var distanceX: Int
        channelTypeIcon?.getLocationInWindow(position)
        // In landscape the icon's height and width are swapped when finding the centre, and each
        // distance is measured from the other axis's coordinate.
        if (isLandscape) {
            centerX = (SafeArrays.getInt(position, 0, 0) + 0.5f * (channelTypeIcon?.height ?: 0)).toInt()
            centerY = (SafeArrays.getInt(position, 1, 0) + 0.5f * (channelTypeIcon?.width ?: 0)).toInt()
            distanceY = height - centerX
            distanceX = width - centerY
        } else {
            centerX = (SafeArrays.getInt(position, 0, 0) + 0.5f * (channelTypeIcon?.width ?: 0)).toInt()
            centerY = (SafeArrays.getInt(position, 1, 0) + 0.5f * (channelTypeIcon?.height ?: 0)).toInt()
            distanceX = width - centerX
            distanceY = height - centerY
        }
        // Portrait example: width 1080, height 600, centre (100, 200) gives distances 980 and 400,
        // sqrt(1120400) ≈ 1058, plus 1080 / 2 * 3 = 1620, so radius 2678.
        val radius: Int = sqrt(
            distanceX * distanceX + distanceY.toDouble() * distanceY
        ).toInt() + width / 2 * 3
        mChannelTypeSelectContainer?.setRevealCenter(centerX, centerY, radius)
    }

    /**
     * Sets the icon, then sizes the panel (199dp for game types, 171dp otherwise) with a matching
     * background and places the title with a 92dp or 72dp top margin.
     */
    fun updateChannelType(type: Int, gameId: Int) {
        rootView?.let {
            channelTypeIcon?.setImageResource(ChannelTypeHelper.getChannelIcon(type, gameId))
            val isGame = ChannelTypeHelper.isGameId(type)
            val params =
                it.layoutParams as MarginLayoutParams
            // An empty title gets the default welcome text; showRoomProfile and applyChannelName
            // turn that text back into "" before storing it.
            if (TextUtils.isEmpty(titleEdit?.text.toString())) {
                titleEdit?.setText(defaultTitle)
            }
            val height: Int
            if (isGame) {
                height = DensityUtil.dip2px(it.context, 199f)
                rootView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_game)
            } else {
                height = DensityUtil.dip2px(it.context, 171f)
                rootView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_live)
            }
            // Layout params are reassigned only when the height really changes, which avoids a
            // needless relayout.
            if (height != params.height) {
                params.height = height
                rootView?.setLayoutParams(params)
            }
            val editParams =
                titleEdit?.layoutParams as MarginLayoutParams
            if (isGame) {
                // These are the same first two conditions under which
                // updateSwitchTemplateVisibility can show the switch row, which sits above the
                // title.
                if (ChannelInfoProperties.enableChannelSwitch.get() && !LiveProperties.onlyGame.get()) { //有切换入口 游戏类型 设置字体间距
                    editParams.topMargin = DisplayUtil.dpToPx(92f)
                } else {
                    editParams.topMargin = DisplayUtil.dpToPx(72f)
                }
            } else {
                editParams.topMargin = DisplayUtil.dpToPx(72f) //复原字体间距
            }
            titleEdit?.layoutParams = editParams
        }
    }

    /**
     * Hides the keyboard and cursor, refreshes and shows the selector, then recomputes the reveal
     * geometry so the animation starts from the icon's current position.
     */
    fun openChannelTypeSelect() {
        InputMethodUtils.hideKeyboard(context, titleEdit)
        titleEdit?.isCursorVisible = false
        mChannelTypeSelectContainer?.refreshData()
        mChannelTypeSelectContainer?.setVisibility(View.VISIBLE)
        mChannelTypeSelectContainer?.showBackIcon(if (mNoneChannelType?.get() == true) View.GONE else View.VISIBLE)
        updateContainerPosition()
        mChannelTypeSelectContainer?.animateReveal(true, true)
        ReportUtils.report("Click/Setting/Tag", "点击/配置页/直播类型")
    }

    /**
     * A new game id hides the template switch; only updateSwitchTemplateVisibility shows it again.
     */
    fun updateChannelSelection(gameId: Int, type: Int) {
        if (mLastGameId != gameId) {
            switchTemplateGroup?.setVisibility(GONE)
        }
        mLastGameId = gameId
        mLastType = type
        updateChannelType(type, gameId)
    }

    /**
     * Resets to hidden first, so the row is visible only when channel switching is enabled, not
     * only-games, and the last label is not an L channel.
     */
    fun updateSwitchTemplateVisibility() {
        switchTemplateGroup?.visibility = View.GONE
        if (ChannelInfoProperties.enableChannelSwitch.get() && !LiveProperties.onlyGame.get() //有分区切换且不是只玩游戏的特殊处理
            && !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong()) //不是 L频道
        ) {
            switchTemplateGroup?.visibility = View.VISIBLE
            // The text follows the last stored label type: game template wording for game types,
            // entertainment wording otherwise.
            if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                switchTemplateText?.setText(R.string.hyzs_channel_template_game)
            } else {
                switchTemplateText?.setText(R.string.hyzs_channel_template_entertainment)
            }
        }
    }

    /**
     * A null or empty label shows the "no label" string; clearStyle shows the raw text, and
     * otherwise the label is parsed as HTML, so "<b>A</b>" appears bold.
     */
    fun updateChannelLabel(clearStyle: Boolean, label: String?, hasQuestionMark: Boolean) {
        if (label.isNullOrEmpty()) {
            channelTypeText?.text = context.getString(R.string.hyzs_channel_setting_no_label)
            return
        }
        if (clearStyle) {
            channelTypeText?.text = label
        } else {
            channelTypeText?.text = formatLabel(label, hasQuestionMark)
        }
    }

    /**
     * Schedules a one-shot report on the main thread after one second; it reports the current
     * state instead of the counter the inflation callback reports.
     */
    fun startViewLoadTimer() {
        mViewDisp = AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            L.info(TAG, "viewLoadReport")
            PreviewEvent.PreviewReporter.reportAsyncCategory(initTime, PreviewEvent.getState())
        }, 1, TimeUnit.SECONDS)
    }

    /**
     * Drops answers for a game id other than the last stored label id, so a reply that arrives
     * after the channel changed does not overwrite the title.
     */
    override fun showRecommendTitle(titlePair: Pair<GetRecommendLiveTitleRsp?, Boolean>, gameId: Int) {
        val lastGameId = ChannelInfoConfig.getLastLabelId()
        if (gameId != lastGameId) {
            L.info(TAG, "getRecommendLiveTitle gameId $gameId not same last gameid $lastGameId ")
            return
        }
        // A recommendation is applied only while the title cursor is visible, which the keyboard
        // listener ties to the keyboard being open.
        if (!TextUtils.isEmpty(titlePair.first?.sTitle) && titleEdit != null && titleEdit!!.isCursorVisible) {
            LiveProperties.hasAiTitle.set(true)
            if (aiTitleIcon?.getVisibility() != View.VISIBLE) {
                aiTitleIcon?.setVisibility(VISIBLE)
                LiveStatReporter.reportAiTitleShow()
            }
            // Replacing the text fires the text watcher, which sets userEditing, so the
            // recommended title is committed when the keyboard hides.
            if (titlePair.second) {
                titleEdit!!.setText(titlePair.first?.sTitle)
                titleEdit!!.setSelection(titleEdit!!.getText()?.length ?: 0)
            }
        } else {
            // An empty recommendation, or a title that is not being edited, clears the shared
            // flag, so the next keyboard open requests a recommendation again.
            LiveProperties.hasAiTitle.set(false)
            aiTitleIcon?.setVisibility(GONE)
        }
    }

    override fun showRoomProfile(rsp: GetRoomProfileByUserRsp?, fresh: Boolean) {
        // A stale or missing profile only restores clicking, leaving the field and stored name as
        // they are.
        if (!fresh || rsp == null) {
            ThreadUtils.runOnMainThread(Runnable {
                titleEdit?.setClickable(true)
            })
            return
        }
        val info: LiveRoomProfileItem? = rsp.tRoomInfo
        // Trimming with it <= ' ' strips control characters as well as spaces.
        var tempTitle: String? = info?.sLiveTitle?.trim { it <= ' ' }
        if (TextUtils.equals(defaultTitle, tempTitle)) {
            tempTitle = ""
        }
        // The stored name is what later commits compare against, so it is saved even when empty.
        ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), tempTitle)
        // Each UI change goes through ThreadUtils.runOnMainThread; a real title also clears the
        // hint and shows the cursor.
        if (!TextUtils.isEmpty(tempTitle) && !TextUtils.equals(tempTitle, defaultTitle)) {
            ThreadUtils.runOnMainThread(Runnable {
                titleEdit?.setText(tempTitle)
                titleEdit?.setCursorVisible(true)
                titleEdit?.setHint("")
                titleEdit?.setClickable(true)
            })
        } else {
            ThreadUtils.runOnMainThread(Runnable {
                titleEdit?.setCursorVisible(false)
                titleEdit?.setClickable(true)
            })
        }
    }

    /**
     * On failure the server message is shown if present, otherwise a generic failure toast, and
     * the field reverts to the stored name.
     */
    override fun onModifyLiveRoomTitle(resultSucc: Boolean, msg: String?) {
        ThreadUtils.runOnMainThread(Runnable {
            if (!resultSucc) {
                if (msg.isNullOrEmpty()) {
                    ArkToast.show(R.string.hyzs_anchor_title_release_failed)
                } else {
                    ArkToast.show(msg)
                }
                titleEdit?.setText(ChannelInfoConfig.getLastLiveName(LoginApi.getUid()))
            } else {
                ArkToast.show(R.string.hyzs_anchor_title_release_success)
            }
            // This must follow the revert, because setText fires the text watcher and sets
            // userEditing again; clearing it afterwards keeps the restored text from counting as
            // an edit.
            userEditing = false
            titleEdit?.setClickable(true)
        })
    }

    /**
     * The title field also routes clicks here, but no branch matches its id, so such clicks do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_channel_type, R.id.tv_choose_channel_type -> {
                mRotateTipsMgr?.dismissSnackBar()
                val channelLabel = ChannelInfoConfig.getLastChannelLabelData()
                LiveStatReporter.reportRotateClick(
                    LiveConfigManager.getInstance().isLandscape,
                    LiveConfigManager.getInstance().seqNo,
                    channelLabel.labelType
                )
                LiveStatReporter.reportChooseGidShow("index", false)
                openChannelTypeSelect()
            }
            // Sharing only proceeds when InputGuard allows it; the dialog and report run in the
            // helper's callback.
            R.id.tv_channel_share -> if (InputGuard.isAllowed()) {
                LiveAnnouncementHelper.shareChannelInfo(context) {
                    PresenterUiHelper.showShareDialog(context as FragmentActivity?)
                    ReportUtils.report("Click/Setting/Share", "点击/配置页/分享给好友")
                }
            }
            // Ignores clicks within one second of each other and needs a selector with a current
            // type.
            R.id.tv_switch_template, R.id.iv_switch_icon -> {
                L.info(TAG, "click switch_template")
                if (ClickThrottle.isFastClick(1000L)) {
                    L.info(TAG, "click switch_template isFastClick")
                    return
                }
                if (mChannelTypeSelectContainer != null) {
                    L.info(TAG, "switch_template mChannelTypeSelectContainer is not null")
                    val currentType = mChannelTypeSelectContainer?.currentType ?: return
                    mRotateTipsMgr?.dismissSnackBar()
                    mRotateTipsMgr?.hideTips()
                    // Toggles the action type: -2 becomes -1, -1 or 0 become -2, and any other
                    // value is passed on unchanged.
                    if (currentType.getIActionType() == -2) {
                        currentType.setIActionType(-1)
                    } else if (currentType.getIActionType() == -1 || currentType.getIActionType() == 0) {
                        currentType.setIActionType(-2)
                    }
                    L.info(TAG, "iActionType " + currentType.getIActionType())
                    mSwitchTemplateCB?.switchLiveTemplate(currentType)
                }
            }
            // Unlike the keyboard-open request, this asks for a recommendation with the tip flag
            // set.
            R.id.iv_ai_title -> {
                presenter?.fetchRecommendTitle(true)
                LiveStatReporter.reportAiTitleClick()
            }
        }
    }

    /**
     * The label is rendered as HTML; hasQuestionMark does not affect the result.
     */
    fun formatLabel(label: String?, hasQuestionMark: Boolean): Spanned {
        return Html.fromHtml(label)
    }

    fun requestAiTitle(tip: Boolean) {
        presenter?.fetchRecommendTitle(tip)
    }

    /**
     * Rebuilds the title after a category is chosen, removing the stored custom game name first.
     * Example: title "#Foo#Hello" with stored "#Foo#" and new custom name "Bar" becomes
     * "#Bar#Hello".
     */
    fun applyChannelName(gameId: Long, name: String?) { //选择分类之后处理直播标题
        if (titleEdit == null) {
            return
        }
        if (gameId == ChannelTypeConstant.CUSTOM_GAME_ID) {
            //自定义类别 - 自定义游戏
            var tempGameName = name ?: return
            var tempLiveName = titleEdit!!.text.toString()
            val extraGameName = ChannelInfoConfig.getCustomGameName()
            if (!TextUtils.isEmpty(extraGameName)) {
                // Pattern.quote makes the stored name match literally, and only its first
                // occurrence is removed.
                tempLiveName = tempLiveName.replaceFirst(Pattern.quote(extraGameName).toRegex(), "")
            }
            if (!TextUtils.isEmpty(tempGameName)) {
                tempGameName = "#$tempGameName#"
            }
            ChannelInfoConfig.setCustomGameName(tempGameName)
            // With an empty remainder the default title follows the tag; if the tag is also empty
            // the result equals the default title and becomes "".
            var finalName = tempGameName + if (TextUtils.isEmpty(tempLiveName)) defaultTitle else tempLiveName
            if (TextUtils.equals(finalName, defaultTitle)) {
                finalName = ""
            }
            titleEdit!!.setText(finalName)
            if (!TextUtils.isEmpty(finalName)) {
                titleEdit!!.setHint("")
            }
            ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), finalName)
            // Returns early, so the cursor handling at the end runs only for non-custom
            // categories.
            return
        } else {
            val now: String = titleEdit!!.text.toString()
            var tempLiveName = now
            // Strips a leftover custom tag, but the stored custom name itself is kept.
            val extraGameName = ChannelInfoConfig.getCustomGameName()
            if (!TextUtils.isEmpty(extraGameName)) {
                tempLiveName = now.replaceFirst(Pattern.quote(extraGameName).toRegex(), "")
            }
            if (TextUtils.equals(tempLiveName, defaultTitle)) {
                tempLiveName = ""
            }
            titleEdit!!.setText(tempLiveName)
            if (!TextUtils.isEmpty(tempLiveName)) {
                titleEdit!!.setHint("")
            }
            ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), tempLiveName)
        }
        // A non-empty title shows the cursor at its end; an empty one hides the cursor.
        if (!TextUtils.isEmpty(titleEdit!!.text)) {
            titleEdit!!.setCursorVisible(true)
            titleEdit!!.setSelection(titleEdit!!.getText()?.length ?: 0)
        } else {
            titleEdit!!.setCursorVisible(false)
        }
    }

    /**
     * Folding the set view ends title editing: the keyboard and the cursor go, as when the
     * channel type panel opens.
     */
    fun setSettingExpanded(expanded: Boolean) {
        if (!expanded) {
            hideKeyboard()
            titleEdit?.isCursorVisible = false
        }
    }

    /**
     * Uses the title field's own context and does nothing before inflation.
     */
    fun hideKeyboard() {
        if (titleEdit != null) {
            InputMethodUtils.hideKeyboard(titleEdit!!.context, titleEdit)
        }
    }

    /**
     * Creates the presenter at most once per lifetime; after release it can be created again.
     */
    fun ensurePresenter() {
        if (presenter == null) {
            presenter = IChannelLiveSetContract.LiveSetPresenter(this)
        }
    }

    private fun initListeners() {
        // The profile request's answer arrives in showRoomProfile, which fills the title and
        // restores clicking.
        presenter?.fetchRoomProfile()
        titleEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Whitespace-only text counts as empty, so the hint comes back and userEditing is
                // left unchanged.
                if (editable != null && editable.toString().trim { it <= ' ' }.isNotEmpty()) {
                    userEditing = true
                    if (!TextUtils.isEmpty(titleEdit?.hint)) {
                        L.info(TAG, "setHint empty...")
                        titleEdit?.setHint("")
                    }
                } else {
                    L.info(TAG, "setHint ...")
                    titleEdit?.setHint(R.string.hyzs_channel_setting_channel_name_hint)
                }
            }
        })
        // Only in landscape does Done commit the title the same way the keyboard-hide path does;
        // returning false leaves the action unconsumed for default handling.
        titleEdit?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val isLandscape = LiveConfigManager.getInstance().isLandscape
                if (isLandscape) {
                    if (userEditing) {
                        titleEdit?.setClickable(false)
                        userEditing = false
                        val title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid())
                        val now: String = titleEdit?.text.toString()
                        if (!TextUtils.equals(title, now)) {
                            //更新直播间名称
                            presenter?.modifyLiveRoomTitle(now)
                        } else {
                            titleEdit?.setClickable(true)
                        }
                    }
                }
                L.info(TAG, "modifyLiveRoomTitle title:${titleEdit?.text}")
            }
            false
        })
        shareView?.setOnClickListener(this)
        channelTypeIcon?.setOnClickListener(this)
        titleEdit?.setOnClickListener(this)
        switchTemplateText?.setOnClickListener(this)
        switchIcon?.setOnClickListener(this)
        aiTitleIcon?.setOnClickListener(this)
        channelTypeText?.setOnClickListener(this)
        // The initial label, type and offsets come from the last values ChannelInfoConfig stored,
        // so the panel shows the previous session's choice.
        updateChannelLabel(false, ChannelInfoConfig.getLastLabelName(), false)
        updateChannelType(ChannelInfoConfig.getLastLabelType(), ChannelInfoConfig.getLastLabelId())
        shiftViewsUp()
    }

    companion object {
        private val TAG = "ChannelLiveSetContainerView"
        /**
         * Read once from the global context when the class loads; it serves as the placeholder
         * title and is always stored as "".
         */
        val defaultTitle: String = ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome)
    }
}
