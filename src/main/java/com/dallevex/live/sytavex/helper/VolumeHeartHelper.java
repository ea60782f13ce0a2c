/*
 * Gathers volume samples between heartbeats and, once per interval on a timer thread, averages
 * them; when the average exceeds the threshold and LiveProperties.changeAudio is non-zero, it
 * sends a channel request for the user. Samples may arrive from any thread because the sum and
 * count are atomic, and each tick swaps both to zero. start schedules the tick through
 * TimeHeartHelper with no initial delay and stop cancels it. The interval is read only inside
 * start, so setInterval must come before start to take effect.
 */
package com.dallevex.live.sytavex.helper;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUChannelReq;
import com.duowan.HUYA.MGGUChannelRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.SytaVexApiWup;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/***
 *  {@link VolumeHeartHelper} 的核心代码代理于{@link TimeHeartHelper},其封装了线程的启动及停止.
 */
public class VolumeHeartHelper {

    public static final String LOG_TAG = "VolumeHeartHelper";
    public TimeHeartHelper timeHelper;
    /**
     * The timer period, 1000 by default, read only when start schedules the task.
     */
    public long interval;
    //音量总和
    public AtomicInteger volumeSum = new AtomicInteger(0);
    //音量计数
    public AtomicInteger volumeCount = new AtomicInteger(0);
    //平均音量阈值
    public int volumeThreshold;
    /**
     * May be null; sendChannelRequest then sends an empty UserId.
     */
    public UserInfoProvider userInfoProvider;

    public VolumeHeartHelper(UserInfoProvider userInfoProvider) {
        this.volumeThreshold = 20;
        this.interval = 1000;
        this.userInfoProvider = userInfoProvider;
    }

    public void addVolume(int volume) {
        volumeSum.getAndAdd(volume);
        volumeCount.getAndIncrement();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public final void sendChannelRequest() {
        // No request is built while no uid is logged in.
        if (LoginApi.isUidEmpty()) {
            return;
        }

        UserId userId = null;
        if (userInfoProvider != null) {
            userId = userInfoProvider.getUserId();
        } else {
            userId = new UserId();
        }
        MGGUChannelReq mgguChannelReq = new MGGUChannelReq();
        mgguChannelReq.tId = userId;
        // lPid repeats the uid of the same UserId that goes into tId.
        mgguChannelReq.lPid = userId.lUid;
        mgguChannelReq.iType = 1;
        mgguChannelReq.iPos = 0;
        new SytaVexApiWup.ChannelRequest(mgguChannelReq) {
            @Override
            public void onResponse(MGGUChannelRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

            }


            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                // Errors are only logged; no retry is made.
                L.info(VolumeHeartHelper.getLogTag(), "onMgguChannel:onError" + error);
            }
        }.execute();

    }

    public static void tick(VolumeHeartHelper helper) {
        helper.evaluateVolume();
    }

    /**
     * 启动音量心跳器
     * 每个心跳周期统计后,音量统计:{@link #volumeSum}和{@link #volumeCount}归零
     */
    public void start() {
        // The timer helper is created on the first start and kept for later starts.
        if (timeHelper == null) {
            timeHelper = new TimeHeartHelper("VolumeHelperThread-");
        }
        L.info(LOG_TAG, "start...");
        timeHelper.schedule(new TimerTask() {
            @Override
            public void run() {
                tick(VolumeHeartHelper.this);
            }
        }, 0, interval);

    }

    public void setVolumeThreshold(int volumeThreshold) {
        this.volumeThreshold = volumeThreshold;
    }

    public void stop() {
        // Calling stop before any start does nothing.
        if (timeHelper == null) {
            return;
        }
        L.info(LOG_TAG, "stop...");
        timeHelper.cancel();
    }

    //计算心跳周期内的平均音量是否超过阈值,如果超过且开启了变声, 则发送频道请求.
    public final void evaluateVolume() {
        //心跳周期内的音量总和
        int totalVolume = volumeSum.getAndSet(0);
        //心跳周期内的音量点数
        int volumeCount = this.volumeCount.getAndSet(0);
        // With no samples the count is treated as 1, giving average 0; sum 250 over 10 samples
        // averages 25 and passes the default threshold 20, while 199 over 10 becomes 19 through
        // integer division and does not.
        int averageVolume = totalVolume / (volumeCount <= 0 ? 1 : volumeCount);
        if (averageVolume > volumeThreshold) {
            // No request is sent while changeAudio is 0, however loud the period was.
            if (LiveProperties.changeAudio.get() != 0) {
                sendChannelRequest();
            }
        }

    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public interface UserInfoProvider {
        UserId getUserId();
    }
}
