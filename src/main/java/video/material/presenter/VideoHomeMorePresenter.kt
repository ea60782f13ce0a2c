/*
 * Fetches two lists from the video network service and passes them to a weakly held view.
 * loadPlayModes requests play-mode items and always gives the view a list, which is empty when the
 * response is null or the call fails. loadProducerActivities requests producer activities and
 * shows them only when the response header code is 0. Any other response shows an empty list, and
 * an error shows nothing. RxLife ties both subscriptions to this presenter.
 */
package video.material.presenter

import schedulers.RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util5.VideoEditParams
import app.video2.VideoProperties
import com.duowan.HUYA.GetVideoSDKMaterialPlayModeReq
import com.duowan.HUYA.GetVideoSDKMaterialPlayModeRsp
import com.duowan.HUYA.VideoSDKMaterialPlayModeItem
import com.duowan.HUYAVIDEO.GetProducerActivityListReq
import com.duowan.HUYAVIDEO.GetProducerActivityListRsp
import com.duowan.HUYAVIDEO.ProducerActivityInfo
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.view.IVideoDataView
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import rx.schedulers.SchedulerTransformers
import rxutil.EmptyObserver
import java.lang.ref.WeakReference

class VideoHomeMorePresenter(mView: IVideoDataView<VideoSDKMaterialPlayModeItem>) : BasePresenter() {
    class ViewState {
        var playModeItem: VideoSDKMaterialPlayModeItem? = null
        var activityInfo: ProducerActivityInfo? = null
        var displayMode: Int = 1
    }

    /**
     * The view is held weakly so the presenter does not keep it alive; each callback reads it with
     * ?. and does nothing once it is collected.
     */
    private val viewRef: WeakReference<IVideoDataView<VideoSDKMaterialPlayModeItem>> = WeakReference(mView)

    fun loadPlayModes() {

        val req = GetVideoSDKMaterialPlayModeReq()
        req.tId = BaseApi.getUserId()
        req.lPkgId = VideoProperties.recordTime
        req.sVideoSdkVersion = "adr&2.0"

        // Responses come back through ioObserveTransformer, and RxLife.as(this) binds the
        // subscription to this presenter's lifecycle.
        NS.get(IVideoWup::class.java).getVideoSDKMaterialPlayMode(req)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .`as`(RxLife.`as`(this))
                .subscribe(object: EmptyObserver<GetVideoSDKMaterialPlayModeRsp>() {
                    override fun onNext(response: GetVideoSDKMaterialPlayModeRsp) {
                        super.onNext(response)
                        // A null vItem becomes an empty list, so the view always gets a list and
                        // never null.
                        if (response.vItem != null) {
                            viewRef.get()?.setData(response.vItem)
                        }else {
                            viewRef.get()?.setData(ArrayList<VideoSDKMaterialPlayModeItem>())
                        }
                    }
                    // On failure the error is logged and the view gets an empty list, the same as
                    // a null item list.
                    override fun onError(e: Throwable) {
                        L.error("VideoHomeMorePlayMethodFragment", "--------getVideoSDKMaterialPlayMode error" + e)
                        viewRef.get()?.setData(ArrayList<VideoSDKMaterialPlayModeItem>())
                    }
                })

    }

    fun loadProducerActivities() {
        val head = VideoReqHeader()
        head.userId = VideoEditParams.getUserId()
        val req = GetProducerActivityListReq()
        req.reqHeader = head
        req.iScene = 1


        L.debug("VideoHomeMorePlayMethodFragment", "getProducerActivityListReq req:" + req)
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so showProducers updates the view on the main thread.
        NS.get(IVideoWup::class.java)
                .getProducerActivityList(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe(object : EmptyObserver<GetProducerActivityListRsp>() {
                    override fun onNext(requestRsp: GetProducerActivityListRsp) {
                        L.debug("VideoHomeMorePlayMethodFragment", "getProducerActivityListReq:" + requestRsp)
                        val activities = ArrayList<ProducerActivityInfo>()
                        // The server list is shown only if the header exists, its code is 0 and
                        // the list is non-null. For example, code 5 falls through and shows an
                        // empty list.
                        if (requestRsp.respHeader != null && requestRsp.respHeader != null) {
                            if (requestRsp.respHeader.code == 0) {
                                val pas = requestRsp.vProducerActivityList
                                if (pas != null) {
                                    showProducers(if (pas == null) ArrayList() else pas)
                                    return
                                }
                            }
                        }

                        showProducers(activities)
                    }
                    // Unlike loadPlayModes, an error here only logs and leaves the view untouched.
                    override fun onError(e: Throwable) {
                        L.error("getProducerActivityListReq", "getProducerActivityListReq:" + e)
                    }

                    // A null list is turned into emptyList, so showProducerList never receives
                    // null.
                    fun showProducers(list: List<ProducerActivityInfo>?) {
                        val view = viewRef.get()
                        view?.showProducerList(list ?: emptyList())
                    }

                })

    }


}
