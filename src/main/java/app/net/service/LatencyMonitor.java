/*
 * Measures round-trip latency on each network link that callers enable, once every three seconds
 * on its own handler thread. startMonitorLatency adds a link to runningLinks, and the first link
 * added starts the loop thread. On each pass, monitorTask runs measureLink for every enabled link.
 * measureLink asks the server for its clock through requestServerTime, brackets that request with
 * two local time samples, and stores an NSLatency per link in latencyMap for getCurrentLatency to
 * read. Once runningLinks is empty the looper quits, and the next start creates a fresh thread.
 */
package app.net.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.jce.wup.TafUniPacket;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.jce.WSTimeSyncReq;
import com.dallevex.hysignal.jce.WSTimeSyncRsp;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSLatencyMonApi;
import com.dallevex.mtp.hyns.api.Request;

import common.GlobalInfo;
import common.NetLogger;
import timesync.TimeSyncManager;
import timesync.TimeSyncManager.TimeSample;
import netcall.Response;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lock order matters here: runningLinks is the monitor for every start, measure and reschedule
 * decision. stopMonitorLatency removes without it, which relies on the set being thread-safe.
 */
public class LatencyMonitor implements NSLatencyMonApi {
    public final Set<LinkType> runningLinks = new CopyOnWriteArraySet();
    public final Map<LinkType, NSLatency> latencyMap = new ConcurrentHashMap();
    public final HandlerThreadWrapper handlerThread = new HandlerThreadWrapper("nsLatencyMon");
    public final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            Set<LinkType> checkLinks;
            // The set is copied under the lock so the slow network calls below run without holding
            // it.
            synchronized (LatencyMonitor.this.runningLinks) {
                checkLinks = new HashSet(LatencyMonitor.this.runningLinks);
            }
            for (LinkType linkType : checkLinks) {
                LatencyMonitor.this.measureLink(linkType);
            }
            // The reschedule decision is made under the same lock startMonitorLatency uses. A link
            // added during a pass therefore either sees size > 1 and rides this loop, or sees an
            // empty set after the quit and starts a new thread.
            synchronized (LatencyMonitor.this.runningLinks) {
                if (LatencyMonitor.this.runningLinks.size() > 0) {
                    LatencyMonitor.this.handlerThread.getHandler().postDelayed(LatencyMonitor.this.monitorTask, 3000);
                } else {
                    // Quitting ends the HandlerThread. startLooper then has to replace it, because
                    // a Java thread cannot be started twice.
                    LatencyMonitor.this.handlerThread.getHandler().getLooper().quit();
                }
            }
        }
    };

    /**
     * handler stays null until startLooper runs, so getHandler must not be used before the first
     * start.
     */
    public static class HandlerThreadWrapper {
        public Handler handler;
        public HandlerThread thread;
        private final String prefix;

        public HandlerThreadWrapper(String prefix) {
            this.prefix = prefix;
            ShadowHandlerThread handlerThread = new ShadowHandlerThread(prefix, "\u200bcom.huya.mtp.hyns.hysignal.NSLatencyMonImpl$HandlerThreadWrapper");
            // 10 is Thread.MAX_PRIORITY.
            handlerThread.setPriority(10);
            this.thread = handlerThread;
        }

        public Handler getHandler() {
            return this.handler;
        }

        /**
         * A thread whose state is no longer NEW has already run, so a new one is built with the
         * same settings. HandlerThread.getLooper blocks until the started thread has prepared its
         * looper, so the Handler is never built on a null looper.
         */
        public final void startLooper() {
            if (this.thread.getState() != Thread.State.NEW) {
                ShadowHandlerThread handlerThread = new ShadowHandlerThread(this.prefix, "\u200bcom.huya.mtp.hyns.hysignal.NSLatencyMonImpl$HandlerThreadWrapper");
                handlerThread.setPriority(10);
                this.thread = handlerThread;
            }
            ShadowThread.setThreadName(this.thread, "\u200bcom.huya.mtp.hyns.hysignal.NSLatencyMonImpl$HandlerThreadWrapper").start();
            this.handler = new Handler(this.thread.getLooper(), null);
        }
    }

    public static class ServerTimeResult {
        public long serverTime;
        public int errorType;
        public int errorCode;
    }

    public final void measureLink(LinkType linkType) {
        synchronized (this.runningLinks) {
            if (!this.runningLinks.contains(linkType)) {
                MTPApi.LOGGER.info("NSLatencyMon", "link: %s has remove, skip", linkType.getName());
                return;
            }
        }
        // Each pass builds a new NSLatency, and readers of latencyMap never see a half-filled
        // entry.
        NSLatency currentLatency = new NSLatency();
        currentLatency.linkType = linkType;
        if (!HySignalClient.l().u(linkType)) {
            currentLatency.error = "link: " + linkType.getName() + "not connect";
            this.latencyMap.put(linkType, currentLatency);
            return;
        }
        TimeSample startSample = TimeSyncManager.getInstance().getSample();
        // The two flag updates leave isExact true only if the end sample is exact, and (through
        // the OR) only if the start sample or the initial value also was.
        currentLatency.isExact |= startSample.isExact();
        ServerTimeResult rsp = requestServerTime(linkType);
        TimeSample endSample = TimeSyncManager.getInstance().getSample();
        currentLatency.isExact &= endSample.isExact();
        // requestServerTime reports success only with errorType 0. Any other value stores an entry
        // with only the error text and the exactness flag filled.
        if (rsp.errorType != 0) {
            currentLatency.error = "get server time error, type: " + rsp.errorType + ", code: " + rsp.errorCode;
            this.latencyMap.put(linkType, currentLatency);
            return;
        }
        // Example: start 1000, server time 1030, end 1080 gives rtt 80, upCost 30 and downCost 50.
        // If the clocks disagree so that either leg comes out at zero or below, the split is left
        // unset and only rtt is stored.
        currentLatency.rtt = endSample.getTime() - startSample.getTime();
        long upCost = rsp.serverTime - startSample.getTime();
        long downCost = endSample.getTime() - rsp.serverTime;
        if (currentLatency.isExact && upCost > 0 && downCost > 0) {
            currentLatency.upLinkCost = upCost;
            currentLatency.downLinkCost = downCost;
        }
        // An empty error string marks a successful measurement.
        currentLatency.error = "";
        MTPApi.LOGGER.debug("NSLatencyMon", "result, link:%s, rtt:%d, up:%d, down:%d", linkType, Long.valueOf(currentLatency.rtt), Long.valueOf(currentLatency.upLinkCost), Long.valueOf(currentLatency.downLinkCost));
        this.latencyMap.put(linkType, currentLatency);
    }

    @Override
    public NSLatency getCurrentLatency(LinkType linkType) {
        // Links never measured get a fresh empty NSLatency instead of null.
        NSLatency latency = this.latencyMap.get(linkType);
        if (latency == null) {
            return new NSLatency();
        }
        return latency;
    }

    @Override
    public boolean startMonitorLatency(LinkType linkType) {
        synchronized (this.runningLinks) {
            if (!this.runningLinks.contains(linkType)) {
                this.runningLinks.add(linkType);
                // A size of exactly 1 right after the add means the loop was idle, so only the
                // first link starts the thread.
                if (this.runningLinks.size() == 1) {
                    startMonitorLoop();
                }
                return true;
            }
            MTPApi.LOGGER.error("NSLatencyMon", "link: %s has start monitor latency already, skip", linkType.getName());
        }
        return false;
    }

    @Override
    public boolean stopMonitorLatency(LinkType linkType) {
        return this.runningLinks.remove(linkType);
    }

    /**
     * Every return path overwrites errorType and errorCode. Type 2 carries the server result code,
     * type 1 with code 3 means the tRsp field is missing, type 3 with code 2 means an exception,
     * and other nonzero types come from the response info.
     */
    public final ServerTimeResult requestServerTime(LinkType linkType) {
        ServerTimeResult serverTimeResult = new ServerTimeResult();
        serverTimeResult.errorType = -9;
        serverTimeResult.errorCode = -1;
        WSTimeSyncReq req = new WSTimeSyncReq();
        req.setSGuid(GlobalInfo.getCommonInfo().getGuid());
        UniPacket request = new UniPacket(true);
        request.setServantName("launch");
        request.setFuncName("wsTimeSync");
        request.put("tReq", req);
        Request sigRequest = new Request.Builder().cmdId(3).cgi("/launch/wsTimeSync").networkStatusSensitive(true).body(request.encode()).channel(linkType.getTypeId()).build();
        try {
            Response rsp = HySignalClient.l().y(sigRequest).execute();
            // A response without info is treated as a transport success and decoded.
            if (rsp.info == null || rsp.info.getErrorType() == 0) {
                TafUniPacket response = new TafUniPacket();
                response.useVersion3();
                response.decode(rsp.data);
                if (response.getTafResultCode() != 0) {
                    NetLogger.debugFormat("NSLatencyMon", "rsp status: %d, desc: %s", Integer.valueOf(response.getTafResultCode()), response.getTafResultDesc());
                    serverTimeResult.errorType = 2;
                    serverTimeResult.errorCode = response.getTafResultCode();
                    return serverTimeResult;
                }
                WSTimeSyncRsp realResponse = response.getByClass("tRsp", new WSTimeSyncRsp());
                if (realResponse == null) {
                    serverTimeResult.errorCode = 3;
                    serverTimeResult.errorType = 1;
                    return serverTimeResult;
                }
                serverTimeResult.errorType = 0;
                serverTimeResult.errorCode = 0;
                serverTimeResult.serverTime = realResponse.lServerTime;
                return serverTimeResult;
            }
            serverTimeResult.errorType = rsp.info.getErrorType();
            serverTimeResult.errorCode = rsp.info.getErrorCode();
            return serverTimeResult;
        } catch (Exception e) {
            serverTimeResult.errorType = 3;
            serverTimeResult.errorCode = 2;
            NetLogger.warn("NSLatencyMon", "get rsp failed " + e.getMessage());
            return serverTimeResult;
        }
    }

    /**
     * The task is posted immediately, so the first measurement runs without the three-second
     * delay.
     */
    public final void startMonitorLoop() {
        this.handlerThread.startLooper();
        this.handlerThread.getHandler().post(this.monitorTask);
    }
}
