/*
 * Sends a list of texts to a remote audit call and turns its per-text verdicts into a
 * VoteOptionGroup event posted with ArkUtils.send. checkPlugin builds the request from the current
 * user id and the given texts, then subscribes and observes on the scheduler from RxSchedulers.
 * The caller gets no return value and must listen for the event. A successful reply yields one
 * option per result: isSelected marks a failed check, and isDefault marks a passing code. An error
 * that carries the batch response yields options that are never default. Any other error yields a
 * dirty group with no options added.
 */
package app.vote;

import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.duowan.HUYA.TextReportResult;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.duowan.live.ordercover.wup.IOrderWup;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;

public class VoteCommonPresenter extends SignalPresenter {

    public void checkPlugin(List<String> vTexts) {
        L.info("VoteCommonPresenter", "getCheckPlugin:" + vTexts );
        PresenterZhixuAuditReq req = new PresenterZhixuAuditReq();
        req.tId = UserApi.getUserId();
        ArrayList<String> arrayList = new ArrayList<>();
        SafeLists.addAll(arrayList, vTexts, false);
        req.vContent = arrayList;
        NS.get(IOrderWup.class).submitZhixuAudit(req)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(new EmptyObserver<TextReportBatchRsp>() {
                    @Override
                    public void onNext(TextReportBatchRsp response) {
                        // A null response posts nothing, so listeners get no event for this
                        // request.
                        if (response== null){
                            return;
                        }
                        L.info("VoteCommonPresenter", "[getCheckPlugin]->[onResponse] response=%s", response);
                        VoteOptionGroup group = new VoteOptionGroup();
                        // When there are no per-text results, a group with no options and dirty
                        // cleared is posted.
                        if (FP.isCollectionEmpty(response.vRsp)) {
                            group.dirty = false;
                            ArkUtils.send(group);
                            return;
                        }
                        // text is declared outside the loop, so a result without text reuses the
                        // previous result's text. For example, results carrying "a" and then no
                        // text give two options that both read "a".
                        String text = "";
                        for (TextReportResult result : response.vRsp) {
                            boolean illegal = false;
                            boolean pass = true;
                            // A nonzero iRet marks the text illegal whatever tReportRsp says. pass
                            // stays true in this case, so the option's isDefault is true as well.
                            if (result.iRet != 0) {
                                if (result.tReportRsp != null && !FP.isCollectionEmpty(result.tReportRsp.vText)) {
                                    text = SafeLists.get(result.tReportRsp.vText, 0, "");
                                }
                                illegal = true;
                            } else if (result.tReportRsp != null) {
                                // With iRet 0, only an iCode of 1 counts as passing. A null
                                // tReportRsp leaves pass true and illegal false.
                                pass = result.tReportRsp.iCode == 1;
                                if (!FP.isCollectionEmpty(result.tReportRsp.vText)) {
                                    text = SafeLists.get(result.tReportRsp.vText, 0, "");
                                }
                            }
                            VoteOptionGroup.VoteOption2 option = new VoteOptionGroup.VoteOption2();
                            option.isSelected = illegal;
                            option.text = text;
                            option.isDefault = pass;
                            group.addOption(option);
                        }
                        ArkUtils.send(group);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error("VoteCommonPresenter", "[getCheckPlugin] onError->" + e);
                        // The error is unwrapped so that a WupError can be recognized and the
                        // response attached to it can be read.
                        Throwable err = NetworkErrorMapper.unwrap((DataException) e);
                        VoteOptionGroup group = new VoteOptionGroup();
                        // dirty starts true and is cleared only when the error carries a batch
                        // response with no results.
                        group.dirty = true;
                        if (err instanceof WupError) {
                            WupError wupError = (WupError)err;
                            if (wupError.mResponse instanceof TextReportBatchRsp) {
                                TextReportBatchRsp response = (TextReportBatchRsp) wupError.mResponse;
                                if (FP.isCollectionEmpty(response.vRsp)) {
                                    group.dirty = false;
                                    ArkUtils.send(group);
                                    return;
                                }
                                String text = "";
                                // stays set for the remaining results once one has failed
                                boolean illegal = false;
                                for (TextReportResult result : response.vRsp) {
                                    if (result.iRet != 0) {
                                        if (result.tReportRsp != null && !FP.isCollectionEmpty(result.tReportRsp.vText)) {
                                            text = SafeLists.get(result.tReportRsp.vText, 0, "");
                                        }
                                        illegal = true;
                                    }
                                    VoteOptionGroup.VoteOption2 option = new VoteOptionGroup.VoteOption2();
                                    option.isSelected = illegal;
                                    option.text = text;
                                    // Options built from an error reply are never default, unlike
                                    // the success path, where isDefault follows iCode.
                                    option.isDefault = false;
                                    group.addOption(option);
                                }
                                ArkUtils.send(group);
                                return;
                            }
                        }
                        // Errors without a TextReportBatchRsp still post the dirty group, so
                        // listeners are told that the call failed.
                        ArkUtils.send(group);
                    }
        });
    }

}
