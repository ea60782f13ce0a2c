/*
 * Bridges the text widget editor and the text audit service. A CheckPluginRequest becomes an audit
 * request whose parsed outcome goes out as a CheckPluginResult event; that event and a successful
 * PluginCheckEvent are then forwarded to the view. The view is held only weakly and skipped once
 * it is gone.
 */
package com.duowan.live.textwidget;

import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.duowan.HUYA.TextReportResult;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.textwidget.event.CheckPluginRequest;
import com.duowan.live.textwidget.event.CheckPluginResult;
import com.duowan.live.textwidget.wup.TextWidgetWupFunction;
import com.dallevex.component.user.api.UserApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 文字挂件
 */
public class TextWidgetPresenter extends BasePresenter {

    /**
     * The weak reference does not keep the container reachable, so events arriving after it is
     * collected are dropped.
     */
    private WeakReference<TextWidgetView> viewRef;

    public TextWidgetPresenter(TextWidgetView view) {
        viewRef = new WeakReference<>(view);
    }

    @IASlot(executorID = 1)
    public void onCheckPluginRes(CheckPluginResult event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onCheckResult(event);
        }
    }

    @IASlot(executorID = 1)
    public void onCheckPluginRes(PluginEvents.PluginCheckEvent event) {
        // A failed check event leaves the view untouched.
        if (event.success && viewRef != null && viewRef.get() != null) {
            viewRef.get().updatePlugin(event.info);
        }
    }

    @IASlot
    public void getCheckPlugin(final CheckPluginRequest event) {
        PresenterZhixuAuditReq req = new PresenterZhixuAuditReq();
        req.setTId(UserApi.getUserId());
        // The whole comma-joined text goes as one content entry, so the response usually holds one
        // result for all items together.
        ArrayList<String> contents = new ArrayList<String>();
        contents.add(event.content);
        req.setVContent(contents);

        L.info("TextWidgetPresenter", "getCheckPlugin:" + event.content);
        new TextWidgetWupFunction.ZhixuAuditFunction(req) {
            @Override
            public void handleRsp(TextReportBatchRsp response, boolean fromCache) {
                super.handleRsp(response, fromCache);
                if (response != null) {
                    L.info("TextWidgetPresenter", "[getCheckPlugin]->[onResponse] response=%s", response);
                    if (!FP.empty(response.vRsp)) {

                        boolean isCheckFail = false;
                        String text = "";
                        // A result with iRet 0 fails only when its code is not 1 and the scan goes
                        // on; a non-zero iRet fails and stops the scan. Example: results with code
                        // 1 and text "a", then code 2 and no text, give fail with text "a".
                        for (TextReportResult result : response.vRsp) {
                            if (result.iRet == 0) {
                                if (result.tReportRsp != null) {
                                    if (result.tReportRsp.iCode != 1) {
                                        isCheckFail = true;
                                    }
                                    if (!FP.empty(result.tReportRsp.vText)) {
                                        text = result.tReportRsp.vText.get(0);
                                    }
                                }
                            } else {
                                isCheckFail = true;
                                if (result.tReportRsp != null && !FP.empty(result.tReportRsp.vText)) {
                                    text = result.tReportRsp.vText.get(0);
                                }
                                break;
                            }
                        }
                        ArkUtils.send(new CheckPluginResult(text, false, isCheckFail));
                    } else {
                        // Both flags are false for an empty result list, so the container treats
                        // it as a pass and exports the bitmap.
                        ArkUtils.send(new CheckPluginResult(null, false, false));
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error("TextWidgetPresenter", "[getCheckPlugin] onError->" + error);

                // An error that still carries an audit response is scanned like a normal response,
                // but only non-zero iRet values count as failures.
                if (error instanceof WupError && ((WupError) (error)).mResponse instanceof TextReportBatchRsp) {
                    TextReportBatchRsp response = (TextReportBatchRsp) (((WupError) (error)).mResponse);
                    if (!FP.empty(response.vRsp)) {

                        boolean isCheckFail = false;
                        String text = "";
                        for (TextReportResult result : response.vRsp) {
                            if (result.iRet != 0) {
                                isCheckFail = true;
                                if (result.tReportRsp != null && !FP.empty(result.tReportRsp.vText)) {
                                    text = result.tReportRsp.vText.get(0);
                                }
                                break;
                            }
                        }

                        ArkUtils.send(new CheckPluginResult(text, false, isCheckFail));
                    } else {
                        ArkUtils.send(new CheckPluginResult(null, false, false));
                    }
                } else {
                    // True for both flags makes the container show the network-error toast.
                    ArkUtils.send(new CheckPluginResult(null, true, true));
                }
            }
        }.execute();
    }
}
