/*
 * Times one save-to-file run and sends its outcome as a metric through the shared singleton.
 * startSaveToFile resets the run state. startTimeout re-arms a one-minute watchdog on the main
 * handler at each progress update. reportResult cancels that watchdog, builds the dimensions and
 * the spend_time field, and hands them to reportDetail. The watchdog itself calls reportResult as
 * a failure, and the reported and timedOut flags decide whether a later result is dropped or sent
 * as a second report.
 */
package app.monitor.report;

import android.os.Handler;

import app.util5.ThreadDumper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.component.login.api.LoginApi;

import java.util.ArrayList;

public class SaveToFileReporter extends ReportBase {

    /**
     * Single shared instance, so the caller's calls and the watchdog all read and write the same
     * run fields below.
     */
    public static SaveToFileReporter instance = new SaveToFileReporter();

    public static SaveToFileReporter getInstance() {
        return instance;
    }

    /**
     * Wall-clock milliseconds set by startSaveToFile; spend_time is measured from it.
     */
    public long startTime = 0;

    public long videoDuration = 0;

    /**
     * Set after every report that gets through; together with timedOut it makes reportResult drop
     * later results, except a success that follows a timeout failure.
     */
    public boolean reported = false;

    /**
     * Last value passed to startTimeout, used only in the timeout failure message.
     */
    public int progress = 0;

    public boolean timedOut = false;

    @Override
    public String getIndexName() {
        return "show.videoeditor.editor.savetofile";
    }

    /**
     * Call this before startTimeout and reportResult for each run; it clears the previous run's
     * flags so they cannot suppress this run's report.
     */
    public void startSaveToFile(long videoDuration) {
        L.info("SaveToFileReporter", "startSaveToFile");
        this.startTime = System.currentTimeMillis();
        this.videoDuration = videoDuration;
        reported = false;
        progress = 0;
        timedOut = false;
    }

    /**
     * 合成结束之后上报结果
     *
     * @param success     是否成功
     * @param code        错误码
     * @param msg         错误信息
     */
    public void reportResult(int success, int code, String msg) {
        // Removing the watchdog first stops a pending timeout from reporting again after an
        // explicit result; when the watchdog itself is the caller, the removal does nothing
        // harmful.
        Handler mainHandler = ArkValue.gMainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
        L.info("SaveToFileReporter", "startSaveToFile report");
        // Example: after a normal report, any further call returns here. After a timeout failure,
        // a later success passes with the note appended to msg, while a later failure is dropped.
        if (reported) {
            if (!timedOut || success != 1) {
                return;
            }
            msg += "合成超时了，但是成功了。";
        }
        // Example: startTime 1000 and now 4500 give a spend_time of 3500 ms.
        long spendTime = System.currentTimeMillis() - startTime;
        MetricDetail detail = createDetail();
        ArrayList<Dimension> dimensions = new ArrayList<>();
        Dimension successDimension = new Dimension();
        successDimension.sName = "success";
        successDimension.sValue = String.valueOf(success);
        dimensions.add(successDimension);
        Dimension uidDimension = new Dimension();
        uidDimension.sName = "uid";
        uidDimension.sValue = String.valueOf(LoginApi.getUid());
        dimensions.add(uidDimension);
        Dimension errorCodeDimension = new Dimension();
        errorCodeDimension.sName = "err_code";
        errorCodeDimension.sValue = String.valueOf(code);
        dimensions.add(errorCodeDimension);
        Dimension errorMsgDimension = new Dimension();
        errorMsgDimension.sName = "err_msg";
        // A null msg is sent as the text "null" rather than failing.
        errorMsgDimension.sValue = String.valueOf(msg);
        dimensions.add(errorMsgDimension);
        Dimension videoDurationDimension = new Dimension();
        videoDurationDimension.sName = "video_duration";
        videoDurationDimension.sValue = String.valueOf(videoDuration);
        dimensions.add(videoDurationDimension);
        Dimension editInfoDimension = new Dimension();
        editInfoDimension.sName = "edit_info";
        editInfoDimension.sValue = "";
        dimensions.add(editInfoDimension);
        detail.vDimension = dimensions;
        ArrayList<Field> fields = new ArrayList<>();
        Field spentField = new Field();
        spentField.sName = "spend_time";
        spentField.fValue = spendTime;
        fields.add(spentField);
        detail.vFiled = fields;
        reportDetail(detail);
        // Clearing startTime and setting reported closes this run until startSaveToFile is called
        // again. A timeout failure keeps startTime so a later success still measures spend_time.
        if (success == 1 || !timedOut) {
            startTime = 0;
        }
        reported = true;
    }

    // 合成进度一分钟没有更新时按失败上报
    public Runnable timeoutRunnable = new Runnable() {
        // Runs on the main handler 60 s after the last startTimeout call. It dumps threads and
        // sets timedOut before reporting, so reportResult keeps startTime for a possible later
        // success.
        @Override
        public void run() {
            L.info("SaveToFileReporter", "合成进度卡住没有更新");
            ThreadDumper.dump();
            timedOut = true;
            reportResult(0, -1000, "合成进度卡住没有更新" + "currentProgress = " + progress);
        }
    };

    /**
     * Each call replaces any pending watchdog, so the failure fires only when 60,000 ms pass with
     * no new progress call. If the main handler is null, nothing is armed and progress is left
     * unchanged.
     */
    public void startTimeout(int progress) {
        Handler mainHandler = ArkValue.gMainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            this.progress = progress;
            ArkValue.gMainHandler.postDelayed(timeoutRunnable, 60 * 1000);
        }
    }

    /**
     * Stops the watchdog without reporting; the run stays open until reportResult is called.
     */
    public void cancelTimeout() {
        Handler mainHandler = ArkValue.gMainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

}
