/*
 * Checks sticker text with a server audit and reports sticker-related live status. checkText wraps
 * one string in an audit request. Its response and error handlers reduce the per-item results to a
 * failed flag and a network-error flag and pass them to checkResult. checkResult posts to the main
 * handler, shows a tip for failures and reports true or false to a weakly held Callback. The
 * remaining methods read status from LiveConfigManager, StickerPrefs, StatusCodes and
 * SolriDexStatusUtil.
 */
package app.preview;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.duowan.HUYA.TextReportResult;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.sticker.impl.wup.TextWidgetWupFunction;
import com.dallevex.live.ui.TipNotifier;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.virtual.SolriDexStatusUtil;
import com.dallevex.mtp.utils.FP;

import app.monitor2.DisableOperationMonitor;
import app.core.LiveConfigManager;
import app.stream.bridge.StatusCodes;
import app.sticker7.StickerPrefs;
import util.SafeLists;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StickerTextCheckImpl implements ISticker {

    @Override
    public void abortVirtual() {
        SolriDexStatusUtil.notifyGameStatusChanged();
    }

    @Override
    public void checkResult(WeakReference<Callback> callback, boolean hasAnyFailed, boolean isNetworkError) {
        // With no reference there is no one to report to, so nothing is posted.
        if (callback == null) {
            return;
        }
        // Posted to the main handler so the tip and the callback run on the main thread whichever
        // thread delivered the result.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is held only weakly; if it has been collected by now, both the
                // result and its tip are dropped.
                Callback call = callback.get();
                if (call == null) {
                    return;
                }
                if (!hasAnyFailed) {
                    call.checkTextResult(true);
                } else {
                    int tipRes;
                    // A network error picks the retry tip; any other failure picks the add-error
                    // tip.
                    if (isNetworkError) {
                        tipRes = R.string.hyzs_network_error_retry;
                    } else {
                        tipRes = R.string.hyzs_plugin_text_add_error;
                    }
                    // While the app runs in the foreground, a warning snackbar on the current activity
                    // replaces the plain tip. Without the lifecycle API no tip is shown, but the
                    // caller still gets false.
                    if (!DisableOperationMonitor.getInstance().isApplicationRunning()) {
                        TipNotifier.showResource(tipRes, true);
                    } else if (BaseApi.getApi(IActivityLifecycleApi.class) != null) {
                        TopSnackBar.makeWithResource(BaseApi.getApi(IActivityLifecycleApi.class).getCurrentActiveActivity(), tipRes, 3000)
                                .setType(TopSnackBar.SnackBarType.TYPE_WARNING).show();
                    }
                    call.checkTextResult(false);
                }
            }
        });
    }

    @Override
    public void checkText(String content, Callback callback) {
        // The batch request carries a single content string.
        PresenterZhixuAuditReq auditReq = new PresenterZhixuAuditReq();
        auditReq.tId = BaseApi.getUserId();
        ArrayList<String> contentList = new ArrayList<>();
        SafeLists.add(contentList, content);
        auditReq.vContent = contentList;

        // Only a weak reference goes into the pending request, so an unfinished audit does not
        // keep the caller reachable.
        final WeakReference<Callback> ref = new WeakReference<>(callback);
        new TextWidgetWupFunction.ZhixuAuditFunction(auditReq) {
            @Override
            public void onResponse(TextReportBatchRsp response, boolean isCache) {
                // The base function's own handling runs before the result is judged.
                super.onResponse(response, isCache);
                if (response == null) {
                    return;
                }
                L.info("checkText", "[getCheckPlugin]->[onResponse] response=%s", response);
                boolean hasAnyFailed = false;
                // An empty result list counts as a pass.
                if (FP.isCollectionEmpty(response.vRsp)) {
                    checkResult(ref, false, false);
                    return;
                }

                String tip = "";
                // A result with iRet 0 fails only if its report code is not 1, and a null report
                // is skipped. Any other iRet fails and ends the loop. E.g. codes 1 and 2 fail,
                // codes 1 and 1 pass.
                for (TextReportResult result : response.vRsp) {
                    if (result.iRet == 0) {
                        if (result.tReportRsp == null) {
                            continue;
                        }
                        if (result.tReportRsp.iCode != 1) {
                            hasAnyFailed = true;
                        }

                        if (FP.isCollectionEmpty(result.tReportRsp.vText)) {
                            continue;
                        }
                        tip = SafeLists.get(result.tReportRsp.vText, 0, "");
                    } else {
                        hasAnyFailed = true;
                        if (result.tReportRsp != null && !FP.isCollectionEmpty(result.tReportRsp.vText)) {
                            tip = SafeLists.get(result.tReportRsp.vText, 0, "");
                        }
                        break;
                    }
                }
                // A response arrived, so the network flag is false.
                checkResult(ref, hasAnyFailed, false);
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error("checkText", "[getCheckPlugin] onError->" + error);
                boolean hasAnyFailed = false;
                String tip = "";
                // An error that is not a WupError, or that carries no batch response, counts as a
                // network failure: both flags true.
                if (!(error instanceof WupError)) {
                    checkResult(ref, true, true);
                    return;
                }
                JceStruct obj = ((WupError) error).mResponse;
                if (!(obj instanceof TextReportBatchRsp)) {
                    checkResult(ref, true, true);
                    return;
                }
                TextReportBatchRsp response = (TextReportBatchRsp) obj;
                // As in onResponse, an empty list counts as a pass.
                if (FP.isCollectionEmpty(response.vRsp)) {
                    checkResult(ref, false, false);
                    return;
                }
                // Only iRet is checked here: the first non-zero iRet marks failure and stops, and
                // report codes are ignored, so a list with every iRet 0 passes.
                for (TextReportResult result : response.vRsp) {
                    if (result.iRet == 0) {
                        continue;
                    } else {
                        hasAnyFailed = true;
                        if (result.tReportRsp != null && !FP.isCollectionEmpty(result.tReportRsp.vText)) {
                            tip = SafeLists.get(result.tReportRsp.vText, 0, "");
                        }
                        break;
                    }
                }
                // The server did answer, so any failure is reported as a content failure, not a
                // network one.
                checkResult(ref, hasAnyFailed, false);
            }
        }.execute();
    }

    @Override
    public int getLiveMode() {
        return LiveConfigManager.getInstance().getRetryCount();
    }

    @Override
    public boolean hasStartVirtual() {
        return SolriDexStatusUtil.isVirtualGaming();
    }

    @Override
    public boolean isLiving() {
        return LiveConfigManager.getInstance().isScreenCapture();
    }

    @Override
    public boolean isLivingSuccess() {
        return LiveConfigManager.getInstance().isStarted();
    }

    @Override
    public boolean isUsingTheme() {
        // 1 is used for a landscape game and 0 otherwise.
        return StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), com.duowan.live.channelsetting.ChannelInfoConfig.isLastGameLandscape() ? 1 : 0);
    }

    @Override
    public boolean isVirtual2D(int mStreamStatus) {
        return StatusCodes.isStarted(mStreamStatus);
    }

    @Override
    public boolean isVirtual3D(int mStreamStatus) {
        return StatusCodes.isPaused(mStreamStatus);
    }

}
