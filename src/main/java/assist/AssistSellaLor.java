package assist;

import android.os.SystemClock;

import com.dallevex.live.assist.api.IAssistSellaLor;

import app.report4.ReportUtils2;

/**
 * Reports the smart assistant of a game live: the start with the figure shown, and the stop with
 * that figure and how many seconds it was shown. A stop without a start reports nothing.
 */
public class AssistSellaLor implements IAssistSellaLor {

    private String name;
    private long startTime;

    @Override
    public void start(String liveId) {
        name = liveId;
        startTime = SystemClock.elapsedRealtime();
        ReportUtils2.reportEventWithValues("sys/status/assist/start", "系统/状态/智能助手/开始", liveId);
    }

    @Override
    public void stop() {
        if (name == null) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        ReportUtils2.reportEventWithFields("sys/status/assist/end", "系统/状态/智能助手/结束", name, String.valueOf(seconds));
        name = null;
    }
}
