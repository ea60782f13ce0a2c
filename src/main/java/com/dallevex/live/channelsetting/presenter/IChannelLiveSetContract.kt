/*
 * Loads and updates the live-room settings for a channel-setting screen: the recommended title for
 * the last chosen label, the current room profile, and a new room title. Each method builds a
 * request with the current user ID, sends it through IChannelInfoWup on the io scheduler, and
 * binds the stream to the presenter's lifecycle with RxLife. That binding casts the presenter to
 * LifecycleOwner, so BasePresenter must implement it or the call throws a ClassCastException.
 * Results reach a weakly held view, and a cleared view drops them without error. Only
 * fetchRecommendTitle observes on the main thread; the profile and title callbacks run on an io
 * thread.
 */
package com.dallevex.live.channelsetting.presenter

import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import com.duowan.HUYA.GetRecommendLiveTitleReq
import com.duowan.HUYA.GetRecommendLiveTitleRsp
import com.duowan.HUYA.GetRoomProfileByUserReq
import com.duowan.HUYA.GetRoomProfileByUserRsp
import com.duowan.HUYA.ModifyLiveRoomTitleReq
import com.duowan.HUYA.ModifyLiveRoomTitleRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.framework.BasePresenter
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup
import com.dallevex.mtp.data.exception.ParseException
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import rxutil.EmptyObserver
import java.lang.ref.WeakReference

class IChannelLiveSetContract {

    companion object {
        /**
         * Resolved once, when the contract class is first initialized, so ArkValue.gContext must
         * already be set by then.
         */
        val welcomeText: String = ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome)

        val TAG = "IChannelLiveSetContract"
    }

    interface IPresenter {}

    interface IView {

        /**
         * The Boolean is the flag passed to fetchRecommendTitle, returned unchanged; the response
         * is null when the request failed.
         */
        fun showRecommendTitle(rspPair: Pair<GetRecommendLiveTitleRsp?, Boolean>, labelId: Int)

        /**
         * isOwn is true only when the returned room belongs to the logged-in UID; the response is
         * null when the request itself failed.
         */
        fun showRoomProfile(rsp: GetRoomProfileByUserRsp?, isOwn: Boolean)

        fun onModifyLiveRoomTitle(successful: Boolean, errMsg: String? = null)

    }


    open class LiveSetPresenter(view: IView) : BasePresenter(), IPresenter {

        val viewRef: WeakReference<IView> = WeakReference(view)

        /**
         * 通过标签ID获取推荐标题
         */
        open fun fetchRecommendTitle(flag: Boolean) {
            val req = GetRecommendLiveTitleReq()
            req.tId = UserApi.getUserId()
            // The label ID is captured here so that both callbacks report the label the request
            // was made with, even if the saved config changes before the reply arrives.
            var lastLabelId = ChannelInfoConfig.getLastLabelId()
            req.iGameId = lastLabelId
            L.info(TAG, "getRecommendLiveTitle gameId:${lastLabelId}")
            NS.get(IChannelInfoWup::class.java).getRecommendLiveTitle(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this as LifecycleOwner))
                .subscribe(object : EmptyObserver<GetRecommendLiveTitleRsp>() {
                    override fun onNext(rsp: GetRecommendLiveTitleRsp) {
                        viewRef.get()?.showRecommendTitle(Pair(rsp, flag), lastLabelId)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        viewRef.get()?.showRecommendTitle(Pair(null, flag), lastLabelId)
                        L.error(TAG, "getRecommendLiveTitle error %s", e)
                    }
                })
        }

        /**
         * 获取当前直播标题
         */
        open fun fetchRoomProfile() {
            L.info(TAG, "getRoomProfileByUserId")
            val req = GetRoomProfileByUserReq()
            req.tId = UserApi.getUserId()
            req.lPid = LoginApi.getUid()
            NS.get(IChannelInfoWup::class.java).getRoomProfileByUser(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .`as`(RxLife.`as`(this as LifecycleOwner))
                .subscribe(object : EmptyObserver<GetRoomProfileByUserRsp>() {
                    override fun onNext(rsp: GetRoomProfileByUserRsp) {
                        // A missing room info still passes the response through, so the view can
                        // read iRetCode and sErrMsg, but it is marked as not owned.
                        if (rsp.tRoomInfo == null) {
                            L.error("getRoomProfileByUserId error tRoomInfo null errorCode = ${rsp.iRetCode} errorMsg = ${rsp.sErrMsg}")
                            viewRef.get()?.showRoomProfile(rsp, false)
                            return
                        }
                        // Compares the room owner with the login UID; for example, room UID 100
                        // against login UID 200 is reported as not owned.
                        if (rsp.tRoomInfo == null || rsp.tRoomInfo.lUid != LoginApi.getUid()) {
                            L.error("getRoomProfileByUserId error uid ${rsp.tRoomInfo?.lUid}")
                            viewRef.get()?.showRoomProfile(rsp, false)
                            return
                        }
                        viewRef.get()?.showRoomProfile(rsp, true)
                    }

                    override fun onError(e: Throwable) {
                        L.error(TAG, "getRoomProfileByUserId error %s", e)
                        viewRef.get()?.showRoomProfile(null, false)
                    }
                })
        }

        /**
         * 更新 标题
         *
         */
        open fun modifyLiveRoomTitle(liveTitle: String?) {
            L.info(TAG, "modifyLiveRoomTitle title:$liveTitle")
            val req = ModifyLiveRoomTitleReq()
            req.tId = UserApi.getUserId()
            req.lPid = LoginApi.getUid()
            // A null or empty title sends the welcome text instead, but the callback gets the raw
            // liveTitle, so the locally saved name stays null or empty.
            req.sLiveTitle = if (TextUtils.isEmpty(liveTitle)) welcomeText else liveTitle
            NS.get(IChannelInfoWup::class.java).modifyLiveRoomTitle(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .`as`(RxLife.`as`(this as LifecycleOwner))
                .subscribe(ModifyTitleCallback(liveTitle, this))
        }

        /**
         * Stores the title as the caller passed it and saves it locally only after the server
         * accepts the change.
         */
        class ModifyTitleCallback(
            private val liveTitle: String?,
            private val presenter: LiveSetPresenter
        ) :
            EmptyObserver<ModifyLiveRoomTitleRsp>() {
            override fun onNext(rsp: ModifyLiveRoomTitleRsp) {
                L.info(TAG, "modifyLiveRoomTitle rsp:$rsp")
                val uid = LoginApi.getUid()

                // Trims leading and trailing characters at or below a space, including control
                // characters; for example, "  Room 1\n" is saved as "Room 1".
                val localLivingName: String? = if (liveTitle == null) null else liveTitle.trim { it <= ' ' }
                ChannelInfoConfig.setLastLiveName(uid, localLivingName)
                presenter.viewRef.get()?.onModifyLiveRoomTitle(true)
            }

            override fun onError(e: Throwable) {
                // When the cause is a ParseException that carries a ModifyLiveRoomTitleRsp, the
                // server's sErrMsg is passed on to the view.
                if (e.cause is ParseException) {
                    val parseException = e.cause as ParseException
                    if (parseException.mResponse is ModifyLiveRoomTitleRsp) {
                        val rsp = parseException.mResponse as ModifyLiveRoomTitleRsp
                        L.info(TAG, "modifyLiveRoomTitle onError rsp:$rsp")
                        presenter.viewRef.get()?.onModifyLiveRoomTitle(false, rsp.sErrMsg)
                        return
                    }
                }
                // Any other failure is reported without a message, and the local name is not
                // updated.
                presenter.viewRef.get()?.onModifyLiveRoomTitle(false)
            }
        }
    }
}
