/*
 * Sends the three charades requests of IGuessWup (begin, next question, stop) and turns each reply
 * into a GuessCallback event posted through ArkUtils.call. Every request carries UserApi's user
 * id, and the login uid serves as both channel and subchannel. Results come back through the
 * main-thread transformer. A failure also posts an event: a null question info for begin and next,
 * or false for stop. Listeners therefore cannot tell a failed request from an empty reply.
 */
package com.duowan.live.live.living.guess;

import com.duowan.HUYA.BeginCharadesReq;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.GetNextQuestionReq;
import com.duowan.HUYA.StopCharadesReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.guess.wup.IGuessWup;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;

import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

/**
 * 你画我猜
 *
 */
public class GuessWupHelper {

    /**
     * part is sent unchanged as iPart. The reply or error arrives later as a NextQuestionResult
     * event, not as a return value.
     */
    public static void fetchNextQuestion(int part) {
        GetNextQuestionReq req = new GetNextQuestionReq();
        req.tId = UserApi.getUserId();
        // The channel and the subchannel are both filled from the same login uid.
        req.lChannelId = LoginApi.getUid();
        req.lSubchannel = LoginApi.getUid();
        req.iPart = part;
        L.info("GuessPresenter", "[getNextQuestion] req=%s", req.toString());
        NS.get(IGuessWup.class)
                .getNextQuestion(req)
                .compose(SchedulerTransformers.mainThreadTransformer())
                .subscribe(new EmptyObserver<CharadesQuestionInfo>() {
                    @Override
                    public void onNext(CharadesQuestionInfo response) {
                        L.info("GuessPresenter", "[getNextQuestion]->[onResponse] response=%s", response);
                        // The conditional passes the response through unchanged, so a null reply
                        // reaches listeners as a null question, the same as an error.
                        ArkUtils.call(new GuessCallback.NextQuestionResult(response == null ? null : response));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's error handling runs first, then listeners get a null
                        // result so they can leave the waiting state.
                        super.onError(throwable);
                        ArkUtils.call(new GuessCallback.NextQuestionResult(null));
                        L.info("GuessPresenter", "[getNextQuestion]->[onError] error:%s", throwable);
                    }
                });
    }


    /**
     * Begins a charades round. Listeners get a StartGuessResult holding the first question info,
     * or null on error.
     */
    public static void startGuess() {
        BeginCharadesReq req = new BeginCharadesReq();
        req.tId = UserApi.getUserId();
        req.lChannelId = LoginApi.getUid();
        req.lSubchannel = LoginApi.getUid();
        L.info("GuessPresenter", "[startGuess] req=%s", req.toString());
        NS.get(IGuessWup.class)
                .beginCharades(req)
                .compose(SchedulerTransformers.mainThreadTransformer())
                .subscribe(new EmptyObserver<CharadesQuestionInfo>() {
                    @Override
                    public void onNext(CharadesQuestionInfo response) {
                        L.info("GuessPresenter", "[startGuess]->[onResponse] response=%s", response);
                        ArkUtils.call(new GuessCallback.StartGuessResult(response == null ? null : response));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ArkUtils.call(new GuessCallback.StartGuessResult(null));
                        L.info("GuessPresenter", "[startGuess]->[onError] error:%s", throwable);
                    }
                });

    }


    /**
     * Ends the round. Listeners get StopGuessResult(true) once any reply arrives and
     * StopGuessResult(false) on error.
     */
    public static void stopGuess() {
        StopCharadesReq req = new StopCharadesReq();
        req.tId = UserApi.getUserId();
        req.lChannelId = LoginApi.getUid();
        req.lSubchannel = LoginApi.getUid();
        L.info("GuessPresenter", "[stopGuess] req=%s", req.toString());
        NS.get(IGuessWup.class)
                .stopCharades(req)
                .compose(SchedulerTransformers.mainThreadTransformer())
                .subscribe(new EmptyObserver<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ArkUtils.call(new GuessCallback.StopGuessResult(false));
                        L.info("GuessPresenter", "[stopGuess]->[onError] error:%s", throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply body is not inspected. The logged result is always the
                        // constant 1.
                        L.info("GuessPresenter", "[stopGuess]->[onResponse] result=%d", 1);
                        ArkUtils.call(new GuessCallback.StopGuessResult(true));
                    }
                });

    }

}
