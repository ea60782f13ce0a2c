/*
 * Queues up to ten face effect entries and plays them one at a time. The head of mDataList is the
 * entry now playing, and it is removed only when onFaceUAnimEnd or onFaceUAnimAllEnd calls goNext.
 * Entries added before setHasFace(true) are stored but not started. Playing means posting a
 * NamedValue event with the path and position, plus a report when notify data is attached.
 */
package com.dallevex.live.faceu;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.mtp.utils.FP;
import events.AllAnimEndEvent;
import app.index.TabIndex;
import gift.GiftAnimationStatus.GiftAnimationCodes;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceUAnimItem extends BasePresenter {
    public interface FaceUAnimControlListener {
        void onEnd(int faceType);
    }
    /**
     * Guarded by lock in add, goNext and runNextAnim; index 0 is the entry being played.
     */
    public List<FaceUData> mDataList = new ArrayList<>();

    public boolean mHasFace = false;
    public int faceType;
    public FaceUAnimControlListener listener;
    public final Object lock = new Object();

    /**
     * Set when an entry's event is sent and cleared by either end signal, so setHasFace does not
     * restart a head that is already playing.
     */
    public boolean isAnimating;

    public FaceUAnimItem(int faceType, FaceUAnimControlListener listener) {
        this.faceType = faceType;
        this.listener = listener;
        SignalCenter.register(this);
    }

    public void add(FaceUData data) {
        synchronized (lock) {
            // Past the cap the new entry is dropped, not queued.
            if (mDataList.size() >= 10) {
                if(ArkValue.gIsSnapshot) {
                    Log.i("FaceUAnimItem", "mDataList size >= MAX_FACEU_QUEUE_SIZE");
                }
                return;
            }

            if (!mHasFace) {
                SafeLists.add(mDataList, data);
                if(ArkValue.gIsSnapshot) {
                    Log.i("FaceUAnimItem", "mHasFace == false return");
                }
                return;
            }

            boolean wasEmpty = mDataList.isEmpty();
            SafeLists.add(mDataList, data);
            // Only a queue that was empty starts playback; otherwise the head is still playing and
            // the new entry waits for goNext.
            if (wasEmpty) {
                runNextAnim();
            }
        }
    }

    public int getCacheSize() {
        return mDataList.size();
    }

    public final void goNext() {
        synchronized (lock) {
            if (mDataList.isEmpty()) {
                if (listener != null) {
                    listener.onEnd(faceType);
                }
                return;
            }

            // Drops the finished head, then plays the new one; an entry with no path is skipped by
            // runAnim calling goNext again.
            SafeLists.removeAt(mDataList, 0);
            runNextAnim();

            // Example: the last entry finishes, is removed, nothing runs, and onEnd fires once.
            if (listener != null && FP.isCollectionEmpty(mDataList)) {
                listener.onEnd(faceType);
            }
        }
    }

    /**
     * Also true while entries wait for a face, so it means queued rather than playing.
     */
    public boolean isRuning() {
        return mDataList.size() > 0;
    }

    @Override
    public void onDestroy() {
        SignalCenter.unregister(this);
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void onFaceUAnimEnd(TabIndex tabIndex) {
        // Only ends for this item's faceType advance it; onFaceUAnimAllEnd advances regardless of
        // index.
        if (tabIndex !=null && faceType == tabIndex.index) {
            isAnimating = false;
            goNext();
        }
    }

    @IASlot(executorID = 1)
    public void onFaceUAnimAllEnd(AllAnimEndEvent event) {
        isAnimating = false;
        goNext();
    }

    public final void runAnim(FaceUData faceUData) {
        if (faceUData == null) {
            return;
        }

        FaceUView.FaceUAnimData data = faceUData.getFaceUAnimData();
        if (data != null && !TextUtils.isEmpty(data.animPath)) {
            isAnimating = true;
            ArkUtils.send(new NamedValue(data.animPath, data.pos()));
            if (faceUData.notify != null) {
                HashMap args = new HashMap<>();
                SafeMaps.put(args, "sender", faceUData.notify.lSenderUid);
                SafeMaps.put(args, "propid", faceUData.notify.iItemType);
                SafeMaps.put(args, "count", faceUData.notify.iItemCount);
                SafeMaps.put(args, "group", faceUData.notify.iItemGroup);
                // Pay per item is total over count, e.g. 300 over 3 reports 100; a zero count
                // leaves the key out rather than dividing by zero.
                if (faceUData.notify.iItemCount != 0) {
                    SafeMaps.put(args, "pay", faceUData.notify.iTotalPay / faceUData.notify.iItemCount);
                }
                SafeMaps.put(args, "path", data.animPath);
                SafeMaps.put(args, "effectType", "FU");
                Func.report(GiftAnimationCodes.INSTANCE.getPlaySuccess(), args);
            }
        } else {
            // Without data or a path the entry is discarded so the queue keeps moving.
            goNext();
        }
    }

    public final void runNextAnim() {
        synchronized (lock) {
            if (mDataList.size() > 0) {
                FaceUData data = SafeLists.get(mDataList, 0, null);
                runAnim(data);
            }
        }
    }

    public void setHasFace(boolean hasFace) {
        mHasFace = hasFace;
        if (mHasFace && !mDataList.isEmpty()) {
            if (!isAnimating) {
                runNextAnim();
            }
        }
    }

}
