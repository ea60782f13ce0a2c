/*
 * The view drives it. onCreate registers on the bus. queryNickStatus and modifyNickName each start
 * one request, whose result goes back to the view through the scheduler transformer. onDestroy
 * unregisters and disposes whatever is still running. In between, a web event from the
 * verification page with the matching source passes its code to the view, which can then call
 * modifyNickName again.
 */
package com.duowan.live.anchor.nickname;

import android.text.TextUtils;

import com.duowan.HUYA.ModifyUserNickReq;
import com.duowan.HUYA.ModifyUserNickRsp;
import com.duowan.HUYA.UserNickStatusReq;
import com.duowan.HUYA.UserNickStatusRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.wup.WupError;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import rx.schedulers.SchedulerTransformers;

/**
 * Loads the nickname change status and submits a new nickname for ModifyNicknameActivity. A
 * verification page that quits with source "modifynickname" hands its code back in the event's
 * data, and the view resubmits with it.
 */
public class ModifyNicknamePresenter {
    private static final String TAG = "ModifyNicknamePresenter";
    /**
     * The source that the verification page must set for its event to count here.
     */
    private static final String SOURCE_MODIFY_NICK = "modifynickname";

    private final IModifyNickNameView mView;
    /**
     * Holds every running request so onDestroy can stop them all. clear disposes them and leaves
     * the container reusable.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public ModifyNicknamePresenter(IModifyNickNameView view) {
        mView = view;
    }

    public void onCreate() {
        // Must run before the verification page answers, or its event is lost.
        ArkUtils.register(this);
    }

    /** Nothing to hold while hidden: the verification page's event must still arrive then. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        ArkUtils.unregister(this);
        // Disposing the running calls means their callbacks no longer reach a view that is gone.
        mDisposables.clear();
    }

    public void queryNickStatus() {
        // Asks about the current user. Each call adds a new subscription, so repeated calls run
        // side by side.
        mDisposables.add(NS.get(IModifyNicknameWup.class).getUserNickStatus(new UserNickStatusReq(UserApi.getUserId()))
                .compose(SchedulerTransformers.<UserNickStatusRsp>ioObserveTransformer())
                .subscribeWith(new DisposableObserver<UserNickStatusRsp>() {
                    @Override
                    public void onNext(UserNickStatusRsp rsp) {
                        mView.showNickStatus(rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "getUserNickStatus failed: " + e);
                        mView.showNetworkError();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void modifyNickName(String nickName, String verifyCode, int payType, int udbVerify) {
        // The nickname, code, pay type and udbVerify go into the request unchanged, so a
        // resubmission after verification differs only in the values the view passes.
        ModifyUserNickReq req = new ModifyUserNickReq(UserApi.getUserId(), nickName, verifyCode, payType, udbVerify);
        mDisposables.add(NS.get(IModifyNicknameWup.class).modifyUserNick(req)
                .compose(SchedulerTransformers.<ModifyUserNickRsp>ioObserveTransformer())
                .subscribeWith(new DisposableObserver<ModifyUserNickRsp>() {
                    @Override
                    public void onNext(ModifyUserNickRsp rsp) {
                        // The view decides what the response means; the presenter does not check
                        // it.
                        mView.onModifySuccess(rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(TAG, "modifyUserNick failed: " + e);
                        // The server's refusal (e.g. a name that is taken) is shown as it is sent.
                        if (e instanceof WupError && !TextUtils.isEmpty(e.getMessage())) {
                            ArkToast.show(e.getMessage());
                        } else {
                            // Any other failure, or a WupError without text, shows the generic
                            // retry message.
                            ArkToast.show(R.string.hyzs_network_error_retry);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @IASlot(executorID = 1)
    public void onWebEvent(WebEvents.WebEventData event) {
        // Events from another source, or with no data, are ignored. The data becomes text through
        // String.valueOf, whatever its type.
        if (event != null && SOURCE_MODIFY_NICK.equals(event.getSource()) && event.getData() != null) {
            mView.onVerifyCodeReceived(String.valueOf(event.getData()));
        }
    }
}
