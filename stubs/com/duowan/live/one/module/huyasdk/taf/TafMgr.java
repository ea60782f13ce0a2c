package com.duowan.live.one.module.huyasdk.taf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

/*
 * Stand-in for the native Taf signal SDK's manager (the ApLink to the video gateway; no registry
 * serves it). It keeps what the app hands it: the ITafEvent listeners, and each request's seq
 * number mapped to the object that waits for its answer. No gateway is reached through this
 * stand-in: wsCreate answers -1 (no link), requests get a fresh seq and no answer arrives.
 */
public class TafMgr {

    private final Looper mLooper;
    private final AtomicLong mSeq = new AtomicLong();
    private final CopyOnWriteArraySet<ITafEvent> mEvents = new CopyOnWriteArraySet<>();
    private final Map<Long, ITafEvent> mSeqMap = new ConcurrentHashMap<>();
    private volatile boolean mStarted;
    private volatile boolean mNetworkAvailable = true;

    public TafMgr(Looper looper) {
        mLooper = looper;
    }

    public void onStart() {
        mStarted = true;
    }

    public void init() {
        mSeqMap.clear();
    }

    public void onStop() {
        mStarted = false;
        mSeqMap.clear();
        mEvents.clear();
    }

    public void onChannelInfoChanged() {
    }

    public void onUserInfoChanged() {
    }

    public void onNetworkStatusChanged(boolean isNetworkAvailable) {
        mNetworkAvailable = isNetworkAvailable;
    }

    public void addTafMsgEvent(ITafEvent event) {
        if (event != null) {
            mEvents.add(event);
        }
    }

    /** Maps a request's seq to the object that waits for its answer. */
    public void addSeqMapItem(long seq, ITafEvent event) {
        if (event != null) {
            mSeqMap.put(seq, event);
        }
    }

    /** Opens the link: -1, as no gateway is reached. */
    public long wsCreate() {
        return -1;
    }

    public long reqVpPresenterInfo() {
        return nextSeq();
    }

    public long reqVpAudienceInfo(ArrayList<String> streamNames, ArrayList<String> streamInfos) {
        return nextSeq();
    }

    /** The media side's login state of a video or audio link, passed on to the gateway. */
    public void vpLoginInfo(int what, byte[] rawData) {
    }

    /** A statistics message of the media side, passed on to the gateway. */
    public void staticsReport(int msgId, byte[] data) {
    }

    private long nextSeq() {
        return mStarted && mNetworkAvailable ? mSeq.incrementAndGet() : -1;
    }
}
