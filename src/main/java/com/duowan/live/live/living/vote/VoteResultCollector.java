/*
 * Runs one vote locally. startVote fills a VoteModel2 state from a VoteModel and starts a
 * per-second countdown on the main looper. While collecting, it tallies gift broadcasts (type 2)
 * or chat text (type 1) that match an option. Every tick, tally, finish or cancel sends the same
 * mutated state instance again as a VoteModelEvent through ArkUtils; VoteLivingInfoManager and
 * VotePresenter both handle that event. attach has to be called before the notice handlers receive
 * anything, and VoteStateHolder's voting flag follows start, cancel and destroy.
 */
package com.duowan.live.live.living.vote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.callback.CommonNobleCallback;

import notice.bean.InfoHolder;
import util.SafeLists;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoteResultCollector {

    /**
     * True only between startVote and finishVote or cancelVote; the notice handlers ignore input
     * while it is false.
     */
    public boolean collecting;
    public VoteModel voteModel;
    public VoteResultNotifier notifier = new VoteResultNotifier();
    public VoteModel2 currentState;
    /**
     * Each tick writes the whole seconds left into the state and republishes it; expiry calls
     * finishVote.
     */
    public VoteCountDownTimer countDownTimer = new VoteCountDownTimer() {
        @Override
        public void onFinished() {
            finishVote();
        }

        @Override
        public void onTick(long millisLeft) {
            createStateIfNull();
            // The cast binds before the division: 59600 ms becomes 59, so the shown seconds round
            // down.
            currentState.duration = (int) millisLeft / 1000;
            notifier.publish(currentState);
        }
    };

    /**
     * Starts in NO, so isVoting is false and cancelVote has a state to publish before any vote
     * exists.
     */
    public VoteResultCollector() {
        currentState = new VoteModel2();
        currentState.status = VoteStatus.NO;
    }

    /**
     * Sets NO rather than END, unlike finishVote, and publishes it so listeners hide the vote.
     */
    public void cancelVote() {
        collecting = false;
        VoteStateHolder.getInstance().setVoting(false);
        countDownTimer.cancel();
        currentState.status = VoteStatus.NO;
        notifier.publish(currentState);
    }

    public final void createStateIfNull() {
        if (currentState == null) {
            currentState = new VoteModel2();
        }
    }

    /**
     * Drops the timer, notifier and state, so further votes need a new collector.
     */
    public void destroy() {
        VoteStateHolder.getInstance().setVoting(false);
        countDownTimer.cancel();
        countDownTimer = null;
        notifier = null;
        if (currentState != null) {
            currentState.reset();
            currentState = null;
        }
    }

    public void finishVote() {
        collecting = false;
        countDownTimer.cancel();
        currentState.status = VoteStatus.END;
        notifier.publish(currentState);
    }

    public VoteModel2 getVoteState() {
        return currentState;
    }

    public boolean isVoting() {
        // Any status other than NO counts, so an ended vote still reports true until it is
        // cancelled.
        return currentState != null ? !currentState.status.equals(VoteStatus.NO) : false;
    }

    public void attach() {
        ArkUtils.register(this);
    }

    public void detach() {
        ArkUtils.unregister(this);
    }

    /**
     * Resets the shared state in place and copies the first two options into it. It then marks
     * collecting and starts the countdown from now; setDuration must come before start because it
     * fixes the end time.
     */
    public void startVote(VoteModel voteModel) {
        this.voteModel = voteModel;
        currentState.reset();
        currentState.status = VoteStatus.START;
        currentState.mode = voteModel.type;
        currentState.duration = voteModel.durationSeconds;
        currentState.title = voteModel.title;
        currentState.addItem(
                SafeLists.get(voteModel.options, 0, null).id,
                SafeLists.get(voteModel.options, 0, null).name,
                SafeLists.get(voteModel.options, 0, null).extras
        );
        currentState.addItem(
                SafeLists.get(voteModel.options, 1, null).id,
                SafeLists.get(voteModel.options, 1, null).name,
                SafeLists.get(voteModel.options, 1, null).extras
        );
        collecting = true;
        VoteStateHolder.getInstance().setVoting(true);
        // Converts seconds to milliseconds: a 60-second vote ends 60000 ms after this call.
        countDownTimer.setDuration(voteModel.durationSeconds * 1000);
        countDownTimer.start();
    }

    @IASlot(executorID = 1)
    public void onGiftNotice(CommonNobleCallback.SendItemBroadcast giftSubBroadcastNotice) {
        if (giftSubBroadcastNotice == null || giftSubBroadcastNotice.packet == null) {
            L.error("VoteResultCollector", "giftSubBroadcastNotice == null || giftSubBroadcastNotice.info == null");
            return;
        }
        // type 2: gift vote
        if (!collecting || voteModel.type != 2 || voteModel.options == null) {
            return;
        }

        // Matches the gift's item type against option ids. The tally item is found by an index
        // equal to that id, created if missing, then raised by the gift count; two gifts of count
        // 5 for the same option add 10.
        for (VoteModel.VoteModelItem item : voteModel.options) {
            if (item.id == giftSubBroadcastNotice.packet.iItemType) {

                VoteModel2.VoteItem voteItem = null;
                List<VoteModel2.VoteItem> voteItems = currentState.items;
                for (VoteModel2.VoteItem inner : voteItems) {
                    if (inner.index == item.id) {
                        voteItem = inner;
                        break;
                    }
                }
                if (voteItem == null) {
                    voteItem = new VoteModel2.VoteItem();
                    voteItem.index = item.id;
                    SafeLists.add(voteItems, voteItem);
                }
                voteItem.count += giftSubBroadcastNotice.packet.iItemCount;
                notifier.publish(currentState);
                // Only the first matching option is counted.
                break;
            }
        }
    }


    @IASlot(executorID = 1)
    public void onPubText(InfoHolder pubTextNotice) {
        if (pubTextNotice == null || pubTextNotice.info == null) {
            L.error("VoteResultCollector", "pubTextNotice == null || pubTextNotice.info == null");
            return;
        }
        // type 1: barrage vote
        if (!collecting || voteModel.type != 1 || voteModel.options == null) {
            return;
        }

        // The whole chat message must equal an option name exactly; here the tally item is looked
        // up by name rather than index, and each matching message adds one.
        for (VoteModel.VoteModelItem item : voteModel.options) {
            if (String.valueOf(item.name).equals(pubTextNotice.info.content)) {

                VoteModel2.VoteItem voteItem = null;
                List<VoteModel2.VoteItem> voteItems = currentState.items;
                for (VoteModel2.VoteItem inner : voteItems) {
                    if (String.valueOf(inner.name).equals(item.name)) {
                        voteItem = inner;
                        break;
                    }
                }
                if (voteItem == null) {
                    voteItem = new VoteModel2.VoteItem();
                    voteItem.index = item.id;
                    voteItem.name = item.name;
                    SafeLists.add(voteItems, voteItem);
                }
                voteItem.count++;
                notifier.publish(currentState);
                break;
            }
        }
    }

    public static class VoteResultNotifier {
        public void publish(VoteModel2 state) {
            ArkUtils.send(new VoteModelEvent(state));
        }
    }

    /**
     * Self-rescheduling countdown: start posts message 1, and each handleTick works out the time
     * left from endTimeMillis, then either finishes or calls onTick and posts the next tick.
     */
    public abstract static class VoteCountDownTimer {

        public final Handler tickHandler = new TimerHandler(Looper.getMainLooper(), this);
        public int durationMillis;
        public int intervalMillis = 1000;
        public long endTimeMillis;
        public boolean stopped;

        /**
         * A tick that is already queued, or that handleTick posts later, finds stopped set and
         * does nothing.
         */
        public void cancel() {
            stopped = true;
            tickHandler.removeMessages(1);
        }

        public void onFinished() {
        }

        public void setDuration(int millis) {
            durationMillis = millis;
            endTimeMillis = SystemClock.elapsedRealtime() + millis;
        }

        public void start() {
            this.stopped = false;
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }

        public void handleTick(Message msg) {
            // Locks on the class, so every timer instance shares the same lock.
            synchronized (VoteCountDownTimer.class) {
                if (!stopped) {
                    // Time left comes from the elapsed-realtime clock, so late messages do not
                    // stretch the vote.
                    final long millisLeft = endTimeMillis - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        onFinished();
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        long delay;
                        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                        // With a 1000 ms interval, 5300 ms left and a 30 ms onTick give a 970 ms
                        // delay. With 400 ms left the delay is about 370 ms, so the next tick
                        // lands at the end and calls onFinished. A 2300 ms onTick gives -1300,
                        // which becomes 700 after adding the interval twice.
                        if (millisLeft < intervalMillis) {
                            delay = millisLeft - lastTickDuration;
                            if (delay < 0) {
                                delay = 0;
                            }
                        } else {
                            delay = intervalMillis - lastTickDuration;
                            while (delay < 0) {
                                delay += intervalMillis;
                            }
                        }
                        tickHandler.sendMessageDelayed(tickHandler.obtainMessage(1), delay);
                    }
                }
            }
        }

        public void onTick(long millisLeft) {
        }

        public static class TimerHandler extends Handler {
            /**
             * The weak reference lets the timer be collected while a message is pending; that
             * message is then dropped.
             */
            public final WeakReference<VoteCountDownTimer> ownerRef;

            public TimerHandler(Looper looper, VoteCountDownTimer owner) {
                super(looper);
                ownerRef = new WeakReference<>(owner);
            }

            @Override
            public void handleMessage(Message msg) {
                VoteCountDownTimer owner = ownerRef.get();
                if (owner != null)
                    owner.handleTick(msg);

            }
        }
    }

}
