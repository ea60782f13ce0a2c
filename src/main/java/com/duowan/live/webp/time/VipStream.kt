/*
 * Builds and animates one entry banner for a user joining a room. Each constructor flattens a
 * different notice type into shared fields: nickname, noble level, guard level, three weekly
 * ranks, pet data and banner card items. startImpl inflates the layout and fills it either as a
 * compact open/renew title or as the full entry banner. It then adds the banner to the weakly held
 * parent and slides it in, and the start listener starts the background frames and hands the pet
 * file to the IAnimPlayer. When playback ends or fails, repeat() drops the highest-priority
 * identity still pending and redraws for the next one; when none remain, giftTimeAnimEnd fades the
 * banner out, removes it and calls onEnd. For type-2 pets, isResourceReady first downloads a
 * per-pet vertical mp4, and the downloader callbacks tell the player to go on.
 */
package com.duowan.live.webp.time

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.duowan.HUYA.AdvanceUserEnterNotice
import com.duowan.HUYA.EnterBannerUserCard
import com.duowan.HUYA.EnterBannerUserCardItem
import com.duowan.HUYA.GuardianPresenterInfoNotice
import com.duowan.HUYA.NobleNotice
import com.duowan.HUYA.UserRidePetInfo
import com.duowan.HUYA.VipEnterBanner
import com.duowan.auk.ArkValue
import com.duowan.auk.NoProguard
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.utils.BitmapUtils2
import com.duowan.live.common.utils.NobleResUtils
import com.duowan.live.common.viphead.NewNobleAvatarView
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.anchor.render.AnimationListener
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.prop.diy.IDownloaderListener
import com.dallevex.live.utils.StringUtils2
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.noble.AppResourceHelper
import diy.gift.DiyGiftDownloader
import diy.gift.DiyGiftInfo
import brirolio.BriroLioResources
import app.enter.util.EnterResources
import numbers.ValueUtils
import live.pet.animation.PetAnimationResult.Status2
import app.dradevex.DradeVexUtil
import util.SafeArrays
import util.SafeMaps
import java.io.File
import java.lang.ref.WeakReference

/**
 * One queued banner item. StreamBase supplies mParentView, mTimeoutRunnable and onEnd. This class
 * is also the animation and download listener for its own pet playback.
 */
open class VipStream : StreamBase, NoProguard, AnimationListener, IDownloaderListener {

    companion object {
        /**
         * Hold time in ms after the slide-in. With the 500 ms slide, the start animator set runs
         * 5000 ms in total.
         */
        private const val PET_DURATION = 4500

        private const val TAG = "VipStream"
    }

    private var mUid: Long = 0L
    private var mContext: Context?
    private var isRepeat = false
    /**
     * True from startImpl until onNext; isRunning reports it.
     */
    private var mIsRunning = false
    /**
     * True only when the notice's iPetFlag is 1. It is the top priority in repeat and
     * setPetAndBackground. While it is set, setPetActionAndName leaves mPetId alone.
     */
    private var mPetFlag = false
    private var mPetMountsInfo: UserRidePetInfo? = null

    private var mPetName: String? = null
    private var mPetAction: String? = null
    /**
     * playPetAnimation returns at once while this is null.
     */
    private var mAnimPlayer: IAnimPlayer? = null
    /**
     * Last file handed to the player, read only by the failure report.
     */
    private var mAnimFile: File? = null
    /**
     * This rank and the next are clamped to 0..3 by getRankValue.
     */
    private var mWeekHeartBlockRank = 0
    private var mWeekHeartStirRank = 0
    /**
     * Kept as a string. It is "0" when there is no pet, and startRepeat resets it to "0" before
     * setPetActionAndName may pick another.
     */
    private var mPetId = ""
    /**
     * 2 selects the downloaded per-pet vertical mp4; any other value uses the shared flow pet
     * file. Defaults to 1 when there is no ride info.
     */
    private var iPetType = 1
    /**
     * Value under "id" in the pet detail map. It forms part of the downloaded file name and URL.
     */
    private var sPetResId = ""
    /**
     * Set on download timeout. After that, isResourceReady stops downloading and playMp4 gets
     * false for its user-info flag.
     */
    private var mLoadResourceFailed = false
    /**
     * Set by onAnimLoadFailed so that the start animator's end callback fades the banner out.
     */
    private var playFailed = false
    private var mEnterBannerCard: EnterBannerUserCard? = null
    private var mSuperFansPlusInfo: EnterBannerUserCardItem? = null
    private var mHeadUrl = ""

    /**
     * True for noble and guardian notices, selecting the compact open/renew layout. False for
     * entry notices, which get the full banner.
     */
    @JvmField
    var mIsNewTitle = false
    @JvmField
    var mNickName: String? = null
    @JvmField
    var mNobleLevel = 0
    @JvmField
    var mGuardLevel = 0
    @JvmField
    var mGuardUrl: String? = null
    @JvmField
    var mWeekRank = 0
    @JvmField
    var mLayout: View? = null

    /**
     * Compared with 0 in startImpl to pick open or renewal text.
     */
    private var mGuardLastLevel = 0//上次的守护等级
    private var mMonth = 0//续费月份
    /**
     * 1 shows open text. Any other value shows renewal text, and only 2 also shows the month
     * count.
     */
    private var mOpenFlag = 0 //是否为开通/续费 标志，值为 0、1、2

    /**
     * Leaves every identity field at its default. With mIsNewTitle false, startImpl builds the
     * full entry banner from whatever public fields are set later.
     */
    constructor(mContext: Context?, layout: RelativeLayout?) {
        this.mContext = mContext
        this.mParentView = WeakReference(layout)
    }

    /**
     * Guard level stays 0, so startImpl fills the compact title only through its noble branch.
     */
    constructor(nobleNotice: NobleNotice, mContext: Context?, layout: RelativeLayout?) {
        this.mContext = mContext
        this.mParentView = WeakReference(layout)
        mIsNewTitle = true
        mUid = nobleNotice.tNobleInfo.lUid
        mNickName = nobleNotice.tNobleInfo.sNickName
        mNobleLevel = nobleNotice.tNobleInfo.iLevel
        mOpenFlag = nobleNotice.tNobleInfo.iOpenFlag
        mMonth = nobleNotice.tNobleInfo.iMonths
    }

    /**
     * Months come from integer division of days: 95 days gives 3, 29 days gives 0.
     */
    constructor(notice: GuardianPresenterInfoNotice, mContext: Context?, layout: RelativeLayout?) {
        this.mContext = mContext
        this.mParentView = WeakReference(layout)
        mIsNewTitle = true
        mUid = notice.lUid
        mNickName = notice.sGuardianNick
        mNobleLevel = 0
        mGuardLevel = notice.iLevel
        mGuardUrl = AppResourceHelper.getGuardIconPath(mGuardLevel)
        mGuardLastLevel = notice.iLastLevel
        mWeekRank = 0
        mMonth = notice.iOpenDays / 30
    }

    /**
     * Guard levels below 12 count as no guard. The guard icon comes from the notice when it is
     * non-empty, otherwise from the local path for that level.
     */
    constructor(notice: AdvanceUserEnterNotice, context: Context, layout: RelativeLayout?) {
        mContext = context
        mParentView = WeakReference(layout)

        mIsNewTitle = false
        mUid = notice.lUid
        mNickName = notice.sNickName
        mNobleLevel = ValueUtils.valueOr(notice.iNobleLevel, 0)
        mGuardLevel = if (notice.iGuardLevel >= 12) notice.iGuardLevel else 0


        if (notice.iGuardLevel < 12) {
            mGuardLevel = 0
        } else {
            mGuardLevel = notice.iGuardLevel
            mGuardUrl = if (notice.tGuardInfo?.sIcon?.isNotEmpty() == true) notice.tGuardInfo?.sIcon else AppResourceHelper.getGuardIconPath(mGuardLevel)
        }

        mWeekRank = getRankValue(notice.iWeekRank)
        mWeekHeartBlockRank = getRankValue(notice.iWeekHeartBlockRank)
        mWeekHeartStirRank = getRankValue(notice.iWeekHeartStirRank)

        val ridePetInfo = notice.tRidePetInfo

        // Without ride info: pet id "0", default action text, empty name, flag false and type 1.
        mPetId = ridePetInfo?.lPetId?.toString() ?: "0"
        mPetAction = if (ridePetInfo == null) context.getString(R.string.hyzs_default_action) else ridePetInfo.sPetAction.toString()
        mPetName = if (ridePetInfo == null) "" else ridePetInfo.sPetName.toString()
        mPetFlag = ridePetInfo?.iPetFlag == 1

        // sAvatar is checked for null, so a missing avatar keeps mHeadUrl as the empty string.
        if (notice.sAvatar != null) {
            mHeadUrl = notice.sAvatar ?: ""
        }
        iPetType = ridePetInfo?.iPetType ?: 1
        ridePetInfo?.mPetDetail?.let {
            sPetResId = SafeMaps.get(it, "id", "")
        }
        mPetMountsInfo = notice.tRidePetInfo
    }

    /**
     * Same flattening as the entry notice, but guard, noble and rank values come from nested info
     * objects. This constructor also builds the user card, whose type-11 item becomes
     * mSuperFansPlusInfo.
     */
    constructor(notice: VipEnterBanner, context: Context, layout: RelativeLayout?) {
        mContext = context
        mParentView = WeakReference(layout)

        mIsNewTitle = false
        mUid = notice.lUid
        mNickName = notice.sNickName

        var guardInfo = notice.tGuardInfo
        var nobleInfo = notice.tNobleInfo

        mNobleLevel = if (nobleInfo != null) ValueUtils.valueOr(nobleInfo.iNobleLevel, 0) else 0

        mGuardLevel = guardInfo?.iGuardLevel ?: 0
        if (mGuardLevel < 12) {
            mGuardLevel = 0
        } else {
            mGuardUrl = if (notice.tGuardInfo?.sIcon?.isNotEmpty() == true) notice.tGuardInfo?.sIcon else AppResourceHelper.getGuardIconPath(mGuardLevel)
        }

        var weekRankInfo = notice.tWeekRankInfo
        var weekHeartBlockInfo = notice.tWeekHeartBlockRankInfo
        var weekHeartStirInfo = notice.tWeekHeartStirRankInfo

        mWeekRank = getRankValue(weekRankInfo?.iRank)
        mWeekHeartBlockRank = getRankValue(weekHeartBlockInfo?.iRank)
        mWeekHeartStirRank = getRankValue(weekHeartStirInfo?.iRank)

        val ridePetInfo = notice.tRidePetInfo

        mPetId = ridePetInfo?.lPetId?.toString() ?: "0"
        // Unlike the other entry constructor, a null action inside non-null ride info also falls
        // back to the default text.
        mPetAction = ridePetInfo?.sPetAction?.toString() ?: context.getString(R.string.hyzs_default_action)
        mPetName = ridePetInfo?.sPetName?.toString() ?: ""
        mPetFlag = ridePetInfo?.iPetFlag == 1

        mHeadUrl = notice.sLogoURL ?: ""
        iPetType = ridePetInfo?.iPetType ?: 1
        ridePetInfo?.mPetDetail?.let {
            sPetResId = SafeMaps.get(it, "id", "")
        }
        mPetMountsInfo = notice.tRidePetInfo

        mEnterBannerCard = DradeVexUtil.buildUserCard(notice)
        mSuperFansPlusInfo = getEnterBannerCard(11)
    }

    /**
     * Null or anything outside 0..3 becomes 0: 5 gives 0, -1 gives 0, 2 stays 2.
     */
    private fun getRankValue(rank: Int?): Int {
        if (rank != null && rank >= 0 && rank <= 3) {
            return rank
        }
        return 0
    }

    /**
     * Linear scan returning the first item whose iType matches. Returns null when there is no
     * card, no item list or no match.
     */
    fun getEnterBannerCard(type: Int): EnterBannerUserCardItem? {
        var card: EnterBannerUserCardItem? = null
        var itemList = mEnterBannerCard?.vItem ?: return card
        for(item in itemList) {
           if (item.iType == type) {
               card = item
               break
           }
        }
        return card
    }

    open fun getLayoutId(): Int {
        return if (mIsNewTitle) R.layout.hyzs_vip_new_stream_item else R.layout.hyzs_vip_enter_stream_item
    }

    fun setAnimPlayer(player: IAnimPlayer?) {
        this.mAnimPlayer = player
    }

    fun setParentView(parentView: RelativeLayout) {
        this.mParentView = WeakReference(parentView)
    }

    override fun isRunning(): Boolean {
        return mIsRunning
    }

    /**
     * Hides and detaches the banner view. Running animators and posted callbacks are left as they
     * are.
     */
    override fun clean() {
        if (mLayout != null && mParentView != null) {
            mLayout?.visibility = View.GONE
            val layout: RelativeLayout? = mParentView.get()
            layout?.removeView(mLayout)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun firstEnterAnimation() {
        //第一个动画从右向左的平移
        val showAnim = ObjectAnimator.ofFloat(mLayout, "x", DisplayUtil.dpToPx(320f).toFloat(), 0f)
        showAnim.duration = 500
        //第二个动画保持不动状态
        val holdAnim = ObjectAnimator.ofFloat(mLayout, "x", 0f)
        holdAnim.duration = PET_DURATION.toLong()

        val mAnimatorSet = AnimatorSet()
        mAnimatorSet.playSequentially(showAnim, holdAnim)
        mAnimatorSet.addListener(getStartAnimationListener())
        mAnimatorSet.start()
    }

    private fun onNext() {
        mIsRunning = false
        onEnd()
    }

    /**
     * Open so subclasses can replace it. On start, and only for the full entry banner, it starts
     * the frame background and pet playback. On end it fades out only after a playback failure;
     * otherwise the player's onAnimEnd drives the ending.
     */
    open fun getStartAnimationListener(): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (mIsNewTitle) return
                if (mLayout == null) return
                val bgView = mLayout!!.findViewById<ImageView>(R.id.iv_bg)
                val drawable: Drawable? = bgView?.drawable
                if (drawable is AnimationDrawable) {
                    drawable.start()
                }
                playPetAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (playFailed) {
                    giftTimeAnimEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    /**
     * Priority chain: pet, guard of 12 or more, card type 11, week rank, heart-block rank;
     * heart-stir is last and never cleared here. A branch clears its own field only if some lower
     * field is still set, redraws through startRepeat and returns true. Infix or binds tighter
     * than !=, so each test asks whether any listed value is non-zero.
     */
    private fun repeat(): Boolean {
        if (mPetFlag && (mSuperFansPlusInfo != null || mWeekRank or mGuardLevel or mWeekHeartBlockRank or mWeekHeartStirRank != 0)) {
            mPetFlag = false
            startRepeat()
            return true
        }
        if (mGuardLevel >= 12 && (mSuperFansPlusInfo != null || mWeekRank or mWeekHeartBlockRank or mWeekHeartStirRank != 0)) {
            mGuardLevel = 0
            startRepeat()
            return true
        }
        // Example: pet flag true, guard 0, week rank 2. The first call clears the pet flag and
        // shows the week-rank banner. On the next call, no lower rank remains, so every branch
        // fails and it returns false.
        if ( mSuperFansPlusInfo != null && mWeekRank or mWeekHeartBlockRank or mWeekHeartStirRank != 0) {
            mSuperFansPlusInfo = null
            startRepeat()
            return true
        }
        if (mWeekRank > 0 && mWeekHeartBlockRank or mWeekHeartStirRank != 0) {
            mWeekRank = 0
            startRepeat()
            return true
        }
        if (mWeekHeartBlockRank > 0 && mWeekHeartStirRank != 0) {
            mWeekHeartBlockRank = 0
            startRepeat()
            return true
        }
        // Nothing left to show, so the frame background is stopped before the caller fades out.
        val bgView = mLayout?.findViewById<ImageView>(R.id.iv_bg)
        val drawable: Drawable? = bgView?.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
        return false
    }

    /**
     * Type 2 prefers the downloaded vertical mp4 if it exists and otherwise falls back to the
     * shared flow file.
     */
    private fun playPetAnimation() {

        if (mAnimPlayer == null) return

        var animFile = if (iPetType == 2) {
            BriroLioResources.getPetFile("${mPetId}_${sPetResId}_vertical.mp4", mPetId).takeIf {
                it.exists()
            } ?: AppResourceHelper.getFlowPetFile(mPetId, false)
        } else {
            AppResourceHelper.getFlowPetFile(mPetId, false)
        }

        // With no file, it reports FILE_MISSING and, after 3000 ms, tries the next identity or
        // fades out. This keeps the chain moving without a player callback.
        if (animFile == null) {
            val map = LinkedHashMap<String, Any?>()
            SafeMaps.put(map, "petid", mPetMountsInfo?.lPetId)
            Func.report(Status2.FILE_MISSING, map)
            ArkValue.gMainHandler.postDelayed({
                if (!repeat()) {
                    giftTimeAnimEnd()
                }
            }, 3000)
            return
        }
        mAnimFile = animFile

        L.debug(TAG, "playPetAnimation ${animFile?.path},mPetId ${mPetId}")

        // bottomY is the parent's height plus its screen y, and topY is its screen y. A parent at
        // y = 200 with height 600 gives 800 and 200.
        val location = IntArray(2)

        mParentView.get()?.getLocationOnScreen(location)

        // Only names ending in mp4 or webp are played; any other file starts nothing.
        if (animFile?.name?.endsWith("mp4") == true) {
            mAnimPlayer?.playMp4(animFile, mParentView.get()?.let { it.height + SafeArrays.get(location, 1, 0) } ?: 0, SafeArrays.get(location, 1, 0), if (iPetType == 2 && !mLoadResourceFailed) mPetFlag else false, mPetMountsInfo)
        } else if (animFile?.name?.endsWith("webp") == true) {
            mAnimPlayer?.playWebp(animFile, mParentView.get()?.let { it.height + SafeArrays.get(location, 1, 0) } ?: 0)
        }
    }

    /**
     * Does nothing when the banner was never inflated. fillAfter keeps the faded end state until
     * the view is hidden.
     */
    fun giftTimeAnimEnd() {
        if (mLayout == null) return

        val hideAnim = AnimationUtils.loadAnimation(mContext, R.anim.hyzs_time_gift_disapear)
        hideAnim.fillAfter = true

        mLayout?.startAnimation(hideAnim)
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // After hiding, it waits 1000 ms, then detaches the view and calls onNext, which
            // clears mIsRunning and calls onEnd.
            override fun onAnimationEnd(animation: Animation) {
                if (mLayout == null) return
                mLayout?.visibility = View.GONE
                ArkValue.gMainHandler.postDelayed({
                    if (mParentView != null) {
                        val parentView: RelativeLayout? = mParentView.get()
                        parentView?.removeView(mLayout)
                    }
                    onNext()
                }, 1000)

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    /**
     * Re-arms the 10 s timeout for the new pass and rebinds the nickname click. mPetId is reset to
     * "0" so that only the current highest identity decides the next pet.
     */
    private fun startRepeat() {
        isRepeat = true
        mPetId = "0"

        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunnable)
        ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, 10000)

        val bgView = mLayout?.findViewById<ImageView>(R.id.iv_bg)
        val actionView = mLayout?.findViewById<TextView>(R.id.tv_action)
        val nickView = mLayout?.findViewById<TextView>(R.id.tv_nick)

        nickView?.setOnClickListener{
            showUserInfoDialog(mUid , mNickName,"")
        }

        setPetActionAndName()
        setPetAndBackground(bgView, actionView, nickView)

        playPetAnimation()
    }

    /**
     * Shows the dialog only when the context is a FragmentActivity; otherwise nothing happens.
     */
    private fun showUserInfoDialog(uid: Long, nickName: String?, desc: String)
    {
        val ctx = mContext
        if (ctx is FragmentActivity) {
            UserApi.getUserCallback().showUserInfoDialog((ctx as FragmentActivity).getSupportFragmentManager(), uid, nickName, desc, mNobleLevel)
        }
    }

    /**
     * The first matching branch wins, in the same priority order as repeat. Text and nickname from
     * a matching card item override the default strings, and each branch installs its own frame
     * background.
     */
    private fun setPetAndBackground(bgView: ImageView?, actionView: TextView?, nickView: TextView?) {
        if (mNobleLevel >= 0 && mPetFlag) {
            val enterBannerCard = getEnterBannerCard(7)
            val text = enterBannerCard?.tText?.sText ?: ArkValue.gContext.resources.getString(R.string.hyzs_noble_pet_enter, mPetAction, mPetName)
            actionView?.setTextColor(mContext!!.resources.getColor(EnterResources.getContentColor(mNobleLevel)))
            nickView?.setTextColor(mContext!!.resources.getColor(EnterResources.getNickColor(mNobleLevel)))
            actionView?.text = text
            nickView?.text = enterBannerCard?.tNick?.sText ?: mNickName
            val bgId = EnterResources.getLevelCode(mNobleLevel)
            setStreamBgImpl(bgView, bgId, EnterResources.getEnterDrawable(mNobleLevel))
        } else if (mGuardLevel > 0) {
            val enterBannerCard = getEnterBannerCard(2)
            val text = enterBannerCard?.tText?.sText ?: ArkValue.gContext.resources.getString(R.string.hyzs_guard_pet_enter, "$mGuardLevel")
            actionView?.setTextColor(mContext?.resources?.getColor(R.color.hyzs_white) ?: 0)
            nickView?.setTextColor(mContext?.resources?.getColor(R.color.hyzs_white) ?: 0)
            actionView?.text = text
            nickView?.text = enterBannerCard?.tNick?.sText ?: mNickName
            setStreamBgImpl(bgView, "20000", R.drawable.hyzs_guard_enter_1)
        } else if (mSuperFansPlusInfo != null ) {
             val text = mSuperFansPlusInfo?.tText?.sText ?: (ArkValue.gContext.resources.getString(R.string.hyzs_superfans_plus_enter))
            val white = mContext?.resources?.getColor(R.color.hyzs_white) ?: 0
            // Colors come from the card's color strings, parsed by Color.parseColor; a null or
            // empty string gives white.
            actionView?.setTextColor(mSuperFansPlusInfo?.tText?.sColor.let { if (it.isNullOrEmpty()) white else Color.parseColor(it) })
            nickView?.setTextColor(mSuperFansPlusInfo?.tNick?.sColor.let { if (it.isNullOrEmpty()) white else Color.parseColor(it) })
            actionView?.text = text
            nickView?.text = mSuperFansPlusInfo?.tNick?.sText ?: mNickName
            setStreamBgImpl(bgView, "80000", R.drawable.hyzs_superfans_plus_1)
        } else if (mWeekRank in 1..3) {
            val enterBannerCard = getEnterBannerCard(1)
            val text = enterBannerCard?.tText?.sText ?: ArkValue.gContext.resources.getString(R.string.hyzs_weekRank_pet_enter, "$mWeekRank")
            actionView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            nickView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            actionView?.text = text
            nickView?.text = enterBannerCard?.tNick?.sText ?: mNickName
            val bgId = EnterResources.getGroupOneId(0)
            setStreamBgImpl(bgView, bgId, R.drawable.hyzs_week_enter_1)
        } else if (mWeekHeartBlockRank in 1..3) {
            val enterBannerCard = getEnterBannerCard(8)
            val text = enterBannerCard?.tText?.sText ?: ArkValue.gContext.resources.getString(R.string.hyzs_heartblock_pet_enter, "$mWeekHeartBlockRank")
            actionView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            nickView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            actionView?.text = text
            nickView?.text = enterBannerCard?.tNick?.sText ?: mNickName
            val bgId = EnterResources.getGroupThreeId(0)
            setStreamBgImpl(bgView, bgId, R.drawable.hyzs_heartblock_enter_1)
        } else if (mWeekHeartStirRank in 1..3) {
            val enterBannerCard = getEnterBannerCard(1)
            val text = enterBannerCard?.tText?.sText ?: ArkValue.gContext.resources.getString(R.string.hyzs_heartbeat_pet_enter, "$mWeekHeartStirRank")
            actionView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            nickView?.setTextColor(mContext!!.resources.getColor(R.color.hyzs_white))
            actionView?.text = text
            nickView?.text = enterBannerCard?.tNick?.sText ?: mNickName
            val bgId = EnterResources.getGroupTwoId(0)
            setStreamBgImpl(bgView, bgId, R.drawable.hyzs_heartbeat_enter_1)
        }
    }

    /**
     * Fetches the frame animation for bgId, appends the given drawable as a 100 ms frame, stops
     * the old frame animation and starts the new one. It is skipped entirely when the context is
     * null or the drawable is missing.
     */
    private fun setStreamBgImpl(bgView: ImageView?, bgId: String, resId: Int) {
        val context = mContext
        if (context != null && context.getDrawable(resId) != null) {
            val animationDrawable = AppResourceHelper.getFlowBgAnimation(bgId)
            val drawable = context.getDrawable(resId)
            if (drawable != null) {
                animationDrawable.addFrame(drawable, 100)
            }
            val background = bgView?.drawable
            if (background is AnimationDrawable) {
                background.stop()
            }
            bgView?.setImageDrawable(animationDrawable)
            animationDrawable.start()
        }
    }

    /**
     * Skipped while the pet flag is set. Otherwise the assignments run from lowest to highest
     * priority so later ones overwrite earlier ones. Example: guard 15 with week rank 1 ends as
     * "20005", guard 99 or more gives "20006", and a type-11 card forces "0".
     */
    private fun setPetActionAndName() {
        if (mPetFlag) return

        if (mWeekHeartStirRank in 1..3) {
            mPetId = EnterResources.getGroupTwoId(mWeekHeartStirRank)
        }

        if (mWeekHeartBlockRank in 1..3) {
            mPetId = EnterResources.getGroupThreeId(mWeekHeartBlockRank)
        }

        if (mWeekRank in 1..3) {
            mPetId = EnterResources.getGroupOneId(mWeekRank)
        }

        if (mGuardLevel > 0) {
            if (mGuardLevel >= 99) {
                mPetId = "20006"
            } else {
                mPetId = "20005"
            }
        }

        if (mSuperFansPlusInfo != null) {
            mPetId = "0"
        }
    }

    /**
     * True for noble levels 1 through 7 only.
     */
    fun isNoble(): Boolean {
        return mNobleLevel in 1..7
    }

    private fun isOpenFlag(): Boolean {
        return mOpenFlag == 1
    }

    private fun isRenewalsFlag(): Boolean {
        return mOpenFlag == 2
    }

    /**
     * Playback host for the pet file. onResourceReady receives this stream after the download
     * finishes or times out.
     */
    interface IAnimPlayer {

        fun playMp4(zip : File, bottomY: Int, topY: Int, isShowUserInfo: Boolean, petInfo: UserRidePetInfo?)
        fun playWebp(file : File, bottomY: Int)
        fun onResourceReady(downloadStream: StreamBase)
    }

    /**
     * Inflates with a null root, so layout params come only from setStreamLayout. index is not
     * used here.
     */
    override fun startImpl(index: Int) {

        mIsRunning = true
        val layoutId =  getLayoutId()

        mLayout = LayoutInflater.from(mContext).inflate(layoutId, null)

        val nickView = mLayout?.findViewById<TextView>(R.id.tv_nick)

        // Compact title is 272 × 25 dp. A noble level takes precedence over a guard level; with
        // neither, the banner is skipped and onNext runs before anything is added to the parent.
        if(mIsNewTitle) {
            setStreamLayout(DisplayUtil.dpToPx(272f), DisplayUtil.dpToPx(25f))
            mLayout?.setBackgroundResource(bgResId())
            val iconView = mLayout?.findViewById<ImageView>(R.id.iv_icon)
            val countView = mLayout?.findViewById<TextView>(R.id.tv_count)
            val actionView = mLayout?.findViewById<TextView>(R.id.tv_action)
            if (NobleResUtils.isNobleLevel(mNobleLevel)) {
                nickView?.text = StringUtils2.truncate(mNickName, 12)
                actionView?.setText(if (isOpenFlag()) R.string.hyzs_open else R.string.hyzs_renewals)
                NobleResUtils.setNobleIcon(iconView, mNobleLevel)
                if (isRenewalsFlag()) {
                    countView?.visibility = View.VISIBLE
                    // Month 3 renders as "X 3".
                    countView?.text = String.format("X %d", mMonth)
                } else {
                    countView?.visibility = View.GONE
                }
            } else if (NobleResUtils.isPositiveLevel(mGuardLevel)) {
                nickView?.text = StringUtils2.truncate(mNickName, 12)
                BitmapUtils2.setGuardImage(iconView, mGuardLevel, mGuardUrl)
                actionView?.setText(if (mGuardLastLevel==0) R.string.hyzs_open else R.string.hyzs_renewals)
                countView?.visibility = View.VISIBLE

                countView?.text = String.format("X %d", mMonth)
            } else {
                mLayout?.visibility = View.GONE
                onNext()
                return
            }
        } else {
            initVipEnterStream(nickView)
        }

        nickView?.setOnClickListener{
            showUserInfoDialog(mUid , mNickName,"")
        }

        // The banner is attached before the slide starts, so the animator moves a view that is
        // already in the parent.
        if (mParentView == null) return
        val layout: RelativeLayout? = mParentView.get()
        layout?.addView(mLayout)
        firstEnterAnimation()
    }

    override fun onAnimPrepare() {
    }

    override fun onAnimStart() {
    }

    /**
     * Posted to the main handler because repeat and the fade-out touch views.
     */
    override fun onAnimEnd() {
        ArkValue.gMainHandler.post(Runnable {
            if (!repeat()) {
                giftTimeAnimEnd()
            }
        })
    }

    /**
     * Marks the failure so the start animator's end fades out, and also tries the next identity on
     * the main thread. It then reports the error with the file path and an mp4/webp type taken
     * from the file name.
     */
    override fun onAnimLoadFailed(error: String?) {
        playFailed = true
        ThreadUtils.runOnMainThread { repeat() }
        L.error(TAG, "onPlayerError")
        val map = LinkedHashMap<String, Any?>()
        SafeMaps.put(map, "petid", mPetMountsInfo?.lPetId)
        SafeMaps.put(map, "err", error)
        mAnimFile?.let {
            SafeMaps.put(map, "path", it.path)
            SafeMaps.put(map, "type", if (it.name.endsWith("mp4")) "mp4" else "webp")
        }
        Func.report(Status2.PLAY_FAILED, map)
    }

    /**
     * Always true for types other than 2. For type 2, it is true once the vertical mp4 exists or a
     * download has timed out. Otherwise it starts a download and returns false, and the player
     * waits for onResourceReady.
     */
    val isResourceReady: Boolean
    get() {
        if (iPetType == 2) {
            L.debug(TAG, "checkDIYRes:$mPetMountsInfo")
            if (!BriroLioResources.getPetFile(
                    "${mPetMountsInfo?.lPetId}_${sPetResId}_vertical.mp4",
                    "${mPetMountsInfo?.lPetId}"
                ).exists()
                && !mLoadResourceFailed
            ) {
                val downloader = DiyGiftDownloader()
                val url = BriroLioResources.buildResourceUrl("${mPetMountsInfo?.lPetId}", false, sPetResId)
                val path = BriroLioResources.getPetDirectory("${mPetMountsInfo?.lPetId}").absolutePath
                val request = DiyGiftInfo(url, path, "${mPetMountsInfo?.lPetId}_${sPetResId}_vertical.mp4")
                downloader.listener = this
                // A download is started only when cancelTimeout returns false for this request.
                // Each false result from this getter creates a new downloader.
                if (!downloader.cancelTimeout(request)) {
                    downloader.startDownload(request)
                }
                return false
            }
            return true
        }
        return true
    }

    override fun onDownloadFinish(url: String) {
        mAnimPlayer?.onResourceReady(this)
        val map = LinkedHashMap<String, Any?>()
        SafeMaps.put(map, "petid", mPetMountsInfo?.lPetId)
        Func.report(Status2.DOWNLOAD_SUCCESS, map)
    }

    /**
     * Sets mLoadResourceFailed, so the next isResourceReady returns true and playback falls back
     * to the shared flow file.
     */
    override fun onTimeout(url: String) {
        mLoadResourceFailed = true
        mAnimPlayer?.onResourceReady(this)
        val map = LinkedHashMap<String, Any?>()
        SafeMaps.put(map, "petid", mPetMountsInfo?.lPetId)
        SafeMaps.put(map, "url", url)
        Func.report(Status2.DOWNLOAD_SUCCESS, map)
    }

    /**
     * Noble levels 3 through 7 each have their own background. Every other level, including
     * guard-only banners, shares one drawable.
     */
    fun bgResId(): Int {
        if (mNobleLevel == 3) {
            return R.drawable.hyzs_vip_enter_stream_noble3
        }
        if (mNobleLevel == 4) {
            return R.drawable.hyzs_vip_enter_stream_noble4
        }
        if (mNobleLevel == 5) {
            return R.drawable.hyzs_vip_enter_stream_noble5
        }
        if (mNobleLevel == 6) {
            return R.drawable.hyzs_vip_enter_stream_noble6
        }
        return if (mNobleLevel == 7) {
            R.drawable.hyzs_vip_enter_stream_noble7
        } else R.drawable.hyzs_vip_enter_stream_other
    }

    /**
     * Open for subclasses. The pet id is chosen before the background is drawn, and -1/-2 are
     * MATCH_PARENT width and WRAP_CONTENT height.
     */
    open fun initVipEnterStream(nickView: TextView?) {
        setPetActionAndName()
        setStreamLayout(-1, -2)

        val headView = mLayout!!.findViewById<NewNobleAvatarView>(R.id.nav_head)
        headView?.setNobleLevel(mNobleLevel)
        headView?.setImage(mHeadUrl)
        val actionView = mLayout?.findViewById<TextView>(R.id.tv_action)

        nickView?.text = mNickName

        val bgView = mLayout?.findViewById<ImageView>(R.id.iv_bg)
        setPetAndBackground(bgView, actionView, nickView)
    }

    /**
     * mLayout must already be inflated. Existing params are reused through a cast to
     * RelativeLayout params; otherwise new ones are created, and both paths take the given size.
     */
    fun setStreamLayout(width: Int, height: Int) {
        val layoutParams = if (mLayout!!.layoutParams != null) {
            mLayout!!.layoutParams as RelativeLayout.LayoutParams
        } else {
            RelativeLayout.LayoutParams(width, height)
        }
        layoutParams.width = width
        layoutParams.height = height
        mLayout!!.layoutParams = layoutParams
    }

}
