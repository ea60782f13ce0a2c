package upload;

import com.duowan.live.one.module.uploadLog.FeedbackAipService;

/**
 * Uploads the app's logs between beginTime and endTime under one feedback id, through the feedback
 * instance's chunked log upload (app.feedback2.LogUploadTask). logTime and needNewChannel are kept
 * as the caller gave them; the chunked upload is the only channel there is.
 */
public class LogUploadTask {

    /** The largest log zip sent, in bytes; bigger zips are cut down to it. */
    public static final long MAX_FILE_SIZE = 50L * 1024 * 1024;

    public final String fbId;
    public final long beginTime;
    public final long endTime;
    public final long logTime;
    public final boolean needNewChannel;

    public LogUploadTask(String fbId, long beginTime, long endTime, long logTime, boolean needNewChannel) {
        this.fbId = fbId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.logTime = logTime;
        this.needNewChannel = needNewChannel;
    }

    public void start() {
        new app.feedback2.LogUploadTask(FeedbackAipService.INSTANCE_KEY, fbId, beginTime, endTime, MAX_FILE_SIZE).startTask();
    }
}
