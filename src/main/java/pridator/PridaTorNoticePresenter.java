/*
 * Loads and sends a presenter's live-invite notice for the signed-in user, and reports the outcome
 * to a view. Each public action builds a request with the user id and calls the live service on an
 * io scheduler. Success or failure is turned into a view callback, always posted to the main
 * handler. The view is held only weakly and is looked up again inside each posted task, so a view
 * that has gone away just produces an error log. Fetching gives a cooldown time; sending gives
 * success, failure, an error code or a -1 time for the count limit.
 */
package pridator;

import com.duowan.HUYA.GetPresenterLiveInviteInfoReq;
import com.duowan.HUYA.GetPresenterLiveInviteInfoRsp;
import com.duowan.HUYA.LiveInviteResultCode;
import com.duowan.HUYA.SendPresenterLiveInvitePushReq;
import com.duowan.HUYA.SendPresenterLiveInvitePushRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.pridator.api.IPridaTorInterface;
import com.dallevex.live.pridator.wup.ILiveWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NoAvailableNetworkException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import java.lang.ref.WeakReference;

/**
 * Presenter whose two network actions both report back through the view kept in viewRef.
 */
public class PridaTorNoticePresenter extends SignalPresenter implements IPridaTorInterface.IPresenter {

    /**
     * Weak so that a pending request does not keep the view alive; every callback must check get()
     * for null before use.
     */
    public WeakReference<IPridaTorInterface.IView> viewRef;

    /**
     * The view passed here is the only one that receives callbacks; there is no setter to replace
     * it later.
     */
    public PridaTorNoticePresenter(IPridaTorInterface.IView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The four lifecycle overrides only call the base class, so no request is cancelled when the
     * presenter is paused or destroyed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the current cooldown. On success the view gets updateTime with a value of zero or
     * more. At the count limit it gets updateTime(-1). Every other result is only logged.
     */
    @Override
    public void getPridaTorNoticeInfo() {
        GetPresenterLiveInviteInfoReq getPresenterLiveInviteInfoReq = new GetPresenterLiveInviteInfoReq();
        // The request carries only the current user id; the response is tied to that user.
        getPresenterLiveInviteInfoReq.tId = BaseApi.getUserId();
        // The network call runs on the io scheduler, and its callbacks may run off the main
        // thread, which is why each view call is posted.
        NS.get(ILiveWup.class).getPresenterLiveInviteInfo(getPresenterLiveInviteInfoReq)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<GetPresenterLiveInviteInfoRsp>() {
                    @Override
                    public void onNext(GetPresenterLiveInviteInfoRsp getPresenterLiveInviteInfoRsp) {
                        // Both the response and its sMessage must be non-null; otherwise the
                        // cooldown is ignored even when it is set.
                        if (getPresenterLiveInviteInfoRsp != null && getPresenterLiveInviteInfoRsp.sMessage != null) {
                            long coolDownTime = getPresenterLiveInviteInfoRsp.iCoolDownTime;
                            // A negative cooldown is logged and never reaches the view, so on
                            // success the view only sees values of zero or more; -1 arrives only
                            // through the count-limit error path.
                            if (coolDownTime >= 0) {
                                // Posting moves the view call onto the main thread; coolDownTime
                                // is copied into a local first so the Runnable can capture it.
                                ArkValue.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view is checked when the task runs, not when it is
                                        // posted, because it may have been collected in between.
                                        if (null != viewRef && null != viewRef.get()) {
                                            viewRef.get().updateTime(coolDownTime);
                                        } else {
                                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                        }
                                    }
                                });
                            } else {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :incorrect time format");
                            }
                        } else {
                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :message null");
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // Stays null if the mapping fails, which makes every branch below skip.
                        Throwable error = null;
                        try {
                            // If the throwable is not a DataException the cast throws, the catch
                            // logs it, and nothing reaches the view.
                            error = NetworkErrorMapper.convert((DataException) exception);
                        } catch (Exception e) {
                            L.error(PridaTorNoticePresenter.class.getSimpleName(), e);
                        }
                        // Errors that are not WupError, such as a network failure, are dropped
                        // silently in this fetch path.
                        if (error instanceof WupError) {
                            int status = ((WupError) error).mCode;
                            if (status < 0) { //非业务错误处理
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :server error");
                                return;
                            }
                            // Only this code can reach the view. The other two limit codes are
                            // just logged, and unknown positive codes do nothing.
                            if (status == LiveInviteResultCode.OVER_COUNT_LIMIT.value()) {
                                // The response attached to the error must be the fetch response
                                // type and carry a cooldown of exactly -1; any other cooldown only
                                // gets the info log below.
                                if (((WupError) error).mResponse instanceof GetPresenterLiveInviteInfoRsp && ((GetPresenterLiveInviteInfoRsp)((WupError) error).mResponse).iCoolDownTime == -1) {
                                    ArkValue.gMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != viewRef && null != viewRef.get()) {
                                                viewRef.get().updateTime(-1);
                                            } else {
                                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                            }
                                        }
                                    });
                                }
                                // Logged for every count-limit result, whether or not the view was
                                // told.
                                L.info(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over count limit");
                            } else if (status == LiveInviteResultCode.OVER_FREQUENCY_LIMIT.value()) {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over frequency limit");

                            } else if (status == LiveInviteResultCode.OVER_LIMIT.value()) {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over limit");
                            }
                        }
                    }
                });
    }


    /**
     * Asks the server to send the invite push. Every outcome except the over-limit code and
     * unknown positive codes ends in a view callback: onSendSuccess, onSendFailed, onSendError or
     * updateTime(-1).
     */
    @Override
    public void sendPridaTorNotice() {
        L.info(PridaTorNoticePresenter.class.getSimpleName(), "sendPridaTorNotice...");
        SendPresenterLiveInvitePushReq sendPresenterLiveInvitePushReq = new SendPresenterLiveInvitePushReq();
        sendPresenterLiveInvitePushReq.tId = BaseApi.getUserId();
        NS.get(ILiveWup.class).sendPresenterLiveInvitePush(sendPresenterLiveInvitePushReq)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<SendPresenterLiveInvitePushRsp>() {
                    @Override
                    public void onNext(SendPresenterLiveInvitePushRsp getPresenterLiveInviteInfoRsp) {
                        if (getPresenterLiveInviteInfoRsp != null) {
                            L.info(PridaTorNoticePresenter.class.getSimpleName(), "sendPridaTorNotice rsp:" + getPresenterLiveInviteInfoRsp.sMessage);
                        }
                        // Success is reported even when the response is null; the null check above
                        // only guards the log.
                        ArkValue.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != viewRef && null != viewRef.get()) {
                                    viewRef.get().onSendSuccess();;
                                } else {
                                    L.error(PridaTorNoticePresenter.class.getSimpleName(), "send Begin Live Notice error :view null");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // As in the fetch path, a throwable that is not a DataException leaves
                        // this null, and null falls through to the final else branch, which sends
                        // -2.
                        Throwable error = null;
                        try {
                            error = NetworkErrorMapper.convert((DataException) exception);
                        } catch (Exception e) {
                            L.error(PridaTorNoticePresenter.class.getSimpleName(), e);
                        }
                        if (error instanceof WupError) {
                            int status = ((WupError) error).mCode;
                            // The negative server status is passed to the view unchanged, so the
                            // view receives the raw code.
                            if (status < 0) { //非业务错误处理
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :server error");
                                ArkValue.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the reference once and keeps the result, so the
                                        // null check and the call see the same object.
                                        IPridaTorInterface.IView view = viewRef.get();
                                        if (view != null) {
                                            view.onSendError(status);
                                        }
                                    }
                                });
                                return;
                            }
                            // Count limit is shown to the view the same way as in the fetch path,
                            // through updateTime(-1), not through an error callback.
                            if (status == LiveInviteResultCode.OVER_COUNT_LIMIT.value()) {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over count limit");
                                ArkValue.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != viewRef && null != viewRef.get()) {
                                            viewRef.get().updateTime(-1);
                                        } else {
                                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                        }
                                    }
                                });

                            } else if (status == LiveInviteResultCode.OVER_FREQUENCY_LIMIT.value()) {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over frequency limit");
                                // The frequency limit is the only case that calls onSendFailed.
                                ArkValue.gMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != viewRef && null != viewRef.get()) {
                                            viewRef.get().onSendFailed();
                                        } else {
                                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                        }
                                    }
                                });

                            } else if (status == LiveInviteResultCode.OVER_LIMIT.value()) {
                                // Over-limit, and any other positive status in the next branch, is
                                // only logged, so the view gets no callback for them.
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :over limit");
                            } else {
                                L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :" + error);
                            }
                        } else if (error instanceof NoAvailableNetworkException) {
                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice, NoAvailableNetworkException");
                            ArkValue.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != viewRef && null != viewRef.get()) {
                                        viewRef.get().onSendError(-1);
                                    } else {
                                        L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                    }
                                }
                            });

                        } else {
                            L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice, volleyError:" + error);
                            ArkValue.gMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != viewRef && null != viewRef.get()) {
                                        viewRef.get().onSendError(-2);
                                    } else {
                                        L.error(PridaTorNoticePresenter.class.getSimpleName(), "get Begin Live Notice Info error :view null");
                                    }
                                }
                            });
                        }
                    }
                });
    }

}
