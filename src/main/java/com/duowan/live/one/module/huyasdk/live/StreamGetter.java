/*
 * Keeps a stream name for each called uid and polls until every one is known. addCalledUid stores
 * the uid with a null name and restarts a 5-second timer on a handler built from the given looper.
 * Each tick of run re-sends GetLivingStreamInfo for mSponsorUid while any name is still null. Once
 * init has registered the object with SignalCenter, the @IASlot methods post replies and pushed
 * notices to the same handler. There dealGetLivingStreamInfo fills in names and reports them to
 * the Listener, and dealGetLivingStreamEnd drops the uid whose stream ended; unInit unregisters
 * the object.
 */
package com.duowan.live.one.module.huyasdk.live;

import android.os.Handler;
import android.os.Looper;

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
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StreamGetter implements Runnable {
    private static final String TAG = StreamGetter.class.getSimpleName();
    /**
     * run counts ticks while a name is missing. Ticks 1 to 3 re-send the request and re-arm the
     * timer; tick 4 gives 4 > 3, shows the failure toast and schedules nothing more. With the 5000
     * ms delay, the toast comes about 20 s after start.
     */
    private static final int MAX_RETRY_TIMES = 3;
    private static final int STREAM_NAME_TIMEOUT = 5000;

    private Handler mHandler = null;
    private Listener mListener = null;

    private long mSponsorUid = 0;
    private int mRetryTimes = 0;
    private int mLiveScenarioType = 0;
    /**
     * Maps each called uid to its stream name. A null value marks a uid still waiting for its
     * name, and only such entries keep run polling.
     */
    private Map<Long, String> mCalledInfos = new HashMap<>();

    /**
     * The looper decides which thread runs the timer and all posted notice handling, so map
     * updates from notices happen on that thread.
     */
    StreamGetter(int liveScenarioType, Looper looper) {
        this.mLiveScenarioType = liveScenarioType;
        this.mHandler = new Handler(looper);
    }

    public void init() {
        SignalCenter.register(this);
    }

    void unInit() {
        SignalCenter.unregister(this);
    }

    void setSponsorUid(long sponsorUid) {
        mSponsorUid = sponsorUid;
    }

    /**
     * True only when the uid is present with a non-null name; an absent uid and a waiting uid both
     * give false.
     */
    boolean isValid(long calledUid) {
        String streamName = mCalledInfos.get(calledUid);
        return streamName == null ? false : true;
    }

    /**
     * Looks for any entry still waiting; an empty map gives false, so run does nothing.
     */
    private boolean hasInvalid() {
        boolean hasInvalid = false;
        for (Map.Entry<Long, String> item : mCalledInfos.entrySet()) {
            if (item != null && item.getValue() == null) {
                hasInvalid = true;
                break;
            }
        }
        return hasInvalid;
    }

    void addCalledUid(long calledUid) {
        // A uid that is still waiting is also not valid, so adding it again resets its name to
        // null and restarts the timer.
        if (!isValid(calledUid)) {
            mCalledInfos.put(calledUid, null);
            /* 有新主播加入则重新计时 */
            stop();
            start();
        }
    }

    void removeCalledUid(long calledUid) {
        // Removing the last waiting uid makes hasInvalid false, so the next tick stops polling.
        mCalledInfos.remove(calledUid);
    }


    public void start() {
        if (mHandler == null) {
            L.error(TAG, "start, mHandler == null");
            return;
        }

        // The retry count resets here, so each start grants a fresh three retries.
        mRetryTimes = 0;
        // start sends no request itself; run sends it after the delay if a name is still missing.
        mHandler.postDelayed(this, STREAM_NAME_TIMEOUT);
    }

    public void stop() {
        mRetryTimes = 0;
        // This removes only pending runs of this object; notice Runnables posted by the slot
        // methods are separate and still run.
        mHandler.removeCallbacks(this);
    }

    /* 立即拉流 */
    public void pull() {
        // Stopping first keeps an already scheduled tick from following the immediate request, and
        // start then re-arms the full delay.
        stop();
        L.info(TAG, "GetLivingStreamInfo, sponsorUid=%d", mSponsorUid);
        ArkUtils.send(new LiveInterface.GetLivingStreamInfo(mSponsorUid));
        start();
    }

    @Override
    public void run() {
        // Nothing is re-posted once every name is known, so polling ends on its own.
        if (hasInvalid()) {
            // 刷新计数器，最大次数重试
            mRetryTimes++;
            // 重试达到最大次数则提示失败
            if (mRetryTimes > MAX_RETRY_TIMES) {
                // This branch does not re-post, so polling stays stopped until start is called
                // again.
                ArkToast.show(R.string.huya_anchor_link_get_stream_fail);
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

    private void dealGetLivingStreamInfo(LivingStreamInfoNotice notice) {
        if (notice == null) {
            return;
        }

        if (notice.getMStreamInfo() == null) {
            return;
        }
        // Only the stream pack for the scenario given to the constructor is read; a notice without
        // that pack is ignored.
        ClassifiedStreamInfoPack streamInfoPack = notice.getMStreamInfo().get(mLiveScenarioType);
        if (streamInfoPack == null) {
            return;
        }
        ArrayList<LimitedStreamInfo> limitedStreamInfos = streamInfoPack.getVStreamInfo();
        if (limitedStreamInfos == null) {
            return;
        }

        for (LimitedStreamInfo item : limitedStreamInfos) {
            // Entries whose presenter uid equals YY.getUid() are skipped, and only uids already
            // added are filled in, so unrelated streams are ignored.
            if (item != null
                    && item.getLPresenterUid() != YY.getUid()
                    && mCalledInfos.containsKey(item.getLPresenterUid())) {
                L.info(TAG, "dealGetLivingStreamInfo, uid=%d, streamName=%s",
                        item.getLPresenterUid(), item.getSStreamName());
                // A matching stream cancels the pending tick even if other uids are still waiting.
                mHandler.removeCallbacks(this);
                // This overwrites any earlier name, so a later notice for the same uid replaces it
                // and the listener fires again.
                mCalledInfos.put(item.getLPresenterUid(), item.getSStreamName());
                if (mListener != null) {
                    mListener.onStreamName(item.getLPresenterUid(), item.getLSubChannelId(), item.getSStreamName());
                }
            }
        }
    }

    @IASlot
    public void onGetLivingStreamInfo(final LiveCallback.GetLivingStreamInfo getLivingStreamInfo) {
        // The null checks run on the signal thread; the work is posted so that map access stays on
        // the handler thread.
        if (getLivingStreamInfo != null && getLivingStreamInfo.resp != null
                && getLivingStreamInfo.resp.getTNotice() != null) {
            final LivingStreamInfoNotice notice = getLivingStreamInfo.resp.getTNotice();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealGetLivingStreamInfo(notice);
                }
            });
        }
    }

    @IASlot
    public void onLivingStreamInfoNotice(YYServiceCallback.OnLivingStreamInfoNotice onLivingStreamInfoNotice) {
        // Same posting as the reply path, for notices that arrive without a request.
        if (onLivingStreamInfoNotice != null && onLivingStreamInfoNotice.notice != null) {
            final LivingStreamInfoNotice notice = onLivingStreamInfoNotice.notice;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealGetLivingStreamInfo(notice);
                }
            });
        }
    }

    private void dealGetLivingStreamEnd(LivingStreamEndNotice notice) {
        if (notice == null) {
            return;
        }

        String endStreamName = notice.getSStreamName();
        Iterator<Map.Entry<Long, String>> iterator = mCalledInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, String> item = iterator.next();
            if (item == null || item.getValue() == null) {
                continue;
            }
            // Matches by stream name and removes only the first matching entry, then stops;
            // waiting entries with null names are skipped.
            if (item.getValue().equals(endStreamName)) {
                iterator.remove();
                break;
            }
        }
    }

    @IASlot
    public void onLivingStreamEndNotice(YYServiceCallback.OnLivingStreamEndNotice onLivingStreamEndNotice) {
        if (onLivingStreamEndNotice != null && onLivingStreamEndNotice.notice != null) {
            final LivingStreamEndNotice notice = onLivingStreamEndNotice.notice;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealGetLivingStreamEnd(notice);
                }
            });
        }
    }

    /**
     * Called on the handler thread once for each matching stream entry, with the presenter uid,
     * its sub channel id and its stream name.
     */
    public interface Listener {
        void onStreamName(long uid, long subChannelId, String strStreamName);
    }

}
