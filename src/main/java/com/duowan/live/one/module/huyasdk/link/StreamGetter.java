/*
 * Finds the live stream name of the linked anchor's channel by polling and by listening for stream
 * notices. After the caller sets the link info, init() registers the signal slots and start()
 * queues the first poll. Each poll sends a GetLivingStreamInfo request for the sponsor uid, up to
 * three times, 5000 ms apart. Replies and pushed notices are posted to the handler's looper, where
 * the matching stream's name is stored and given to the listener. An end notice for that stream
 * clears the name. stop() and unInit() undo start() and init().
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.one.R;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;
import java.util.Iterator;

class StreamGetter implements Runnable{
    /**
     * Called on the looper thread with the stream name found for the other channel, or with an
     * empty name after that stream ends.
     */
    public interface Listener {
        public void onStreamName(long sid, String streamName);
    }

    private static final String TAG = StreamGetter.class.getSimpleName();
    /**
     * Delay in milliseconds before the first poll and between later polls.
     */
    private static final int STREAM_NAME_TIMEOUT = 5 * 1000;
    /**
     * Requests go out about 5, 10 and 15 s after start(); the fourth run, at about 20 s, reports
     * failure.
     */
    private static final int MAX_RETRY_TIMES = 3;

    private long mSponsorUid = 0;
    private long mOtherSid = 0;

    private int mRetryTimes = 0;
    /**
     * Empty means no stream is known yet; a non-empty value makes run() stop rescheduling itself.
     */
    private String mSteamName = "";

    private Handler mHandler = null;

    private Listener mListener = null;

    StreamGetter(Looper looper) {
        mHandler = new Handler(looper);
    }

    void init() {
        SignalCenter.register(this);
    }

    void unInit() {
        SignalCenter.unregister(this);
    }

    void setLinkInfo(HuyaSdkInterface.StartAnchorLink startAnchorLink) {
        mSponsorUid = startAnchorLink.sponsorUid;
        mOtherSid = startAnchorLink.otherSid;
    }

    public void start() {
        if (mHandler == null) {
            L.error(TAG, "start, mHandler == null");
            return;
        }
        // Resetting the counter and the name gives a restarted lookup the full number of retries.
        mRetryTimes = 0;
        mSteamName = "";
        mHandler.postDelayed(this, STREAM_NAME_TIMEOUT);
    }

    public void stop() {
        mRetryTimes = 0;
        // Only removes a poll still waiting in the looper queue; it does not clear the stored
        // stream name.
        mHandler.removeCallbacks(this);
    }

    public void run() {
        // Once a name is known, run() neither polls nor reposts, so the polling chain ends.
        if (TextUtils.isEmpty(mSteamName)) {
            mRetryTimes++;
            // Past the limit, the user is shown a failure toast and a StopLink is sent, and no
            // further poll is queued.
            if (mRetryTimes > MAX_RETRY_TIMES) {
                ArkToast.show(R.string.huya_anchor_link_get_stream_fail);
                ArkUtils.send(new HuyaSdkCallback.StopLink());
            } else {
                L.info(TAG, "GetLivingStreamInfo, sponsorUid=%d", mSponsorUid);
                ArkUtils.send(new LiveInterface.GetLivingStreamInfo(mSponsorUid));
                mHandler.postDelayed(this, STREAM_NAME_TIMEOUT);
            }
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Runs on the looper thread, so mSteamName and the pending poll are changed only there, the
     * same thread as run().
     */
    private void dealGetLivingStreamInfo(LivingStreamInfoNotice notice) {
        if (notice == null || notice.getMStreamInfo() == null) {
            return;
        }

        // Only the stream pack stored under 3 is searched; a missing pack or list ends the search
        // quietly.
        ClassifiedStreamInfoPack pack = notice.getMStreamInfo().get(3);
        if (pack == null) {
            return;
        }

        ArrayList<LimitedStreamInfo> list = pack.getVStreamInfo();
        if (list == null) {
            return;
        }

        for (LimitedStreamInfo limitedStreamInfo : list) {
            // Picks the first non-null stream whose sub-channel id equals the other side's sid,
            // skipping all others.
            if (limitedStreamInfo == null || limitedStreamInfo.getLSubChannelId() != mOtherSid) {
                continue;
            }

            L.info(TAG, "dealGetLivingStreamInfo, streamName=%s", limitedStreamInfo.getSStreamName());
            // The pending poll is cancelled before the name is stored, so a later timeout cannot
            // send another request.
            mHandler.removeCallbacks(this);
            mSteamName = limitedStreamInfo.getSStreamName();
            if (mListener != null) {
                mListener.onStreamName(mOtherSid, mSteamName);
            }
            break;
        }
    }

    /**
     * This reply slot and the push slot below both hand the notice to dealGetLivingStreamInfo on
     * the looper.
     */
    @IASlot
    public void onGetLivingStreamInfo(LiveCallback.GetLivingStreamInfo event) {
        if (event == null || event.resp == null || event.resp.getTNotice() == null) {
            return;
        }

        final LivingStreamInfoNotice notice = event.resp.getTNotice();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealGetLivingStreamInfo(notice);
            }
        });
    }

    @IASlot
    public void onLivingStreamInfoNotice(YYServiceCallback.OnLivingStreamInfoNotice event) {
        if (event == null || event.notice == null) {
            return;
        }

        final LivingStreamInfoNotice notice = event.notice;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dealGetLivingStreamInfo(notice);
            }
        });
    }

    /**
     * Acts only when the ended stream is the one found, then tells the listener with an empty
     * name; polling is not restarted here.
     */
    private void dealGetLivingStreamEnd(LivingStreamEndNotice notice) {
        if (notice == null || notice.getSStreamName() == null) {
            return;
        }

        if (notice.getSStreamName().equals(mSteamName)) {
            mSteamName = "";

            if (mListener != null) {
                mListener.onStreamName(mOtherSid, mSteamName);
            }
        }
    }

    @IASlot
    public void onLivingStreamEndNotice(YYServiceCallback.OnLivingStreamEndNotice event) {
        if (event == null || event.notice == null) {
            return;
        }

        final LivingStreamEndNotice notice = event.notice;

        // End notices with a live scenario type other than 3 are dropped.
        if (notice.getILiveScenarioType() == 3) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealGetLivingStreamEnd(notice);
                }
            });
        }
    }
}
