/*
 * Adapts a shared signal client and a network-detection manager to the network-utility API: status
 * and link queries are forwarded, while link-state listeners are kept in two maps, one keyed by
 * int link type and one by LinkType, each guarded by its own map lock. Adding a listener registers
 * this object with the signal client, and onLinkStateChange fans each change out to both maps. The
 * local IP stack is cached: the first getLocalIPStackFromCache call queries it and subscribes to
 * network changes, after which onNetworkChange refreshes it. pingSignal stamps a trace map, sends
 * it asynchronously and hands the returned trace map, or a failure message, to the caller's
 * callback.
 */
package app.net.service;

import com.duowan.HUYA.PingSignalContext;
import com.duowan.HUYA.api.LiveLaunchServant;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.stat.NSDetectNetMgr;
import com.dallevex.mtp.utils.StringUtils2;
import logging.NetLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetUtilImpl implements NSNetUtilApi, NSNetUtilApi.LinkStatusListener, NSNetUtilApi.NetworkChangeListener {
    /**
     * Keyed by the raw int link type; a set is created on first add and stays in the map even
     * after it is emptied, and every access to a set happens while synchronized on this map.
     */
    public final Map<Integer, Set<LinkStatusListener>> linkStatusListeners = new ConcurrentHashMap<>();
    /**
     * Same scheme keyed by LinkType; onLinkStateChange converts the int type with LinkType.getType
     * to look up entries here.
     */
    public final Map<LinkType, Set<LinkStatusInfoListener>> linkStatusInfoListeners = new ConcurrentHashMap<>();
    public HySignalIPStack localIpStack;
    /**
     * Flips to true once, so the first IP-stack query and the network-change registration happen
     * only once.
     */
    public final AtomicBoolean ipStackQueried;

    {
        localIpStack = HySignalIPStack.None;
        ipStackQueried = new AtomicBoolean(false);
    }

    @Override
    public boolean addConnStateChangeListener(LinkType linkType, LinkStatusInfoListener linkStatusInfoListener) {
        // This registration is made outside the lock and on every add, including repeat adds of
        // the same listener.
        HySignalClient.getInstance().addLinkStatusListener(linkType, this);
        synchronized (linkStatusInfoListeners) {
            Set<LinkStatusInfoListener> listenerSet = linkStatusInfoListeners.get(linkType);
            if (listenerSet == null) {
                listenerSet = new HashSet<>();
                linkStatusInfoListeners.put(linkType, listenerSet);
            }
            // Returns false when an equal listener is already in the set, since HashSet.add
            // rejects duplicates.
            return listenerSet.add(linkStatusInfoListener);
        }
    }

    @Override
    public boolean addLinkStatusListener(int linkType, LinkStatusListener linkStatusListener) {
        synchronized (linkStatusListeners) {
            // Unlike addConnStateChangeListener, the self-registration with the client happens
            // while the map lock is held.
            HySignalClient.getInstance().addLinkStatusListener(LinkType.getType(linkType), this);
            Set<LinkStatusListener> listenerSet = linkStatusListeners.get(linkType);
            if (listenerSet == null) {
                listenerSet = new HashSet<>();
                linkStatusListeners.put(linkType, listenerSet);
            }
            return listenerSet.add(linkStatusListener);
        }
    }

    @Override
    public SignalLinkInfo getLinkInfo(LinkType type) {
        return HySignalClient.getInstance().getLinkInfo(type);
    }

    @Override
    public int getLinkStatus(int linkType) {
        return HySignalClient.getInstance().getLinkStatus(LinkType.getType(linkType));
    }

    @Override
    public HySignalIPStack getLocalIPStack() {
        int ipStack = HySignalClient.getInstance().getLocalIPStack();
        NetLogger.debug("HyNetUtilImpl", "getLocalIPStack: " + ipStack);
        // The client's int is used as an ordinal into the enum constants, so 0 maps to the first
        // declared constant; a value outside the range throws ArrayIndexOutOfBoundsException.
        return HySignalIPStack.values()[ipStack];
    }

    @Override
    public HySignalIPStack getLocalIPStackFromCache() {
        // Queried once; afterwards kept current by onNetworkChange.
        if (ipStackQueried.compareAndSet(false, true)) {
            // Only the thread that wins compareAndSet queries and subscribes; later calls just
            // return the field.
            localIpStack = getLocalIPStack();
            // From here on onNetworkChange overwrites the cached value whenever the client reports
            // a change.
            HySignalClient.getInstance().addNetworkChangeListener(this);
        }
        NetLogger.debug("HyNetUtilImpl", "getLocalIPStackFromCache: " + localIpStack);
        return localIpStack;
    }

    @Override
    public String getNetStatusDesc() {
        return NSDetectNetMgr.getInstance().getNetStatusDesc();
    }

    @Override
    public Boolean isICMPConnect() {
        return NSDetectNetMgr.getInstance().isICMPConnect();
    }

    @Override
    public Boolean isInterNetConnect() {
        return NSDetectNetMgr.getInstance().isInterNetConnect();
    }

    @Override
    public boolean isLongLinkConnected(int linkType) {
        return HySignalClient.getInstance().isLongLinkConnected(LinkType.getType(linkType));
    }

    @Override
    public boolean isLongLinkConnected(LinkType type) {
        return HySignalClient.getInstance().isLongLinkConnected(type);
    }

    /**
     * Listeners run while the lock is held, each called from a copy of its set, so a listener may
     * add or remove listeners for the same key inside this callback.
     */
    @Override
    public void onLinkStateChange(int linkType, boolean isConnected) {
        // Int-keyed listeners receive the raw int and are notified before the LinkType-keyed ones.
        synchronized (linkStatusListeners) {
            Set<LinkStatusListener> listenerSet = linkStatusListeners.get(linkType);
            if (listenerSet != null) {
                for (LinkStatusListener listener : new HashSet<>(listenerSet)) {
                    if (listener != null) {
                        listener.onLinkStateChange(linkType, isConnected);
                    }
                }
            }
        }
        synchronized (linkStatusInfoListeners) {
            Set<LinkStatusInfoListener> listenerSet = linkStatusInfoListeners.get(LinkType.getType(linkType));
            if (listenerSet != null) {
                for (LinkStatusInfoListener listener : new HashSet<>(listenerSet)) {
                    if (listener != null) {
                        // Link info is fetched from the client once per listener rather than once
                        // per event.
                        listener.onLinkStateChange(LinkType.getType(linkType), isConnected, getLinkInfo(LinkType.getType(linkType)));
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkChange() {
        // Re-queries the client, because the callback carries no stack value of its own.
        localIpStack = getLocalIPStack();
        NetLogger.debug("HyNetUtilImpl", "onNetChange mLocalIPStack = " + localIpStack.value());
    }

    @Override
    public void pingSignal(Map<String, Long> pingTrace, PingCallBack callBack) {
        // Uses the same default servant and function names that the four-argument form substitutes
        // for empty input.
        pingSignal("launch", "pingSignal", pingTrace, callBack);
    }

    @Override
    public boolean removeConnStateChangeListener(LinkType linkType, LinkStatusInfoListener linkStatusInfoListener) {
        synchronized (linkStatusInfoListeners) {
            Set<LinkStatusInfoListener> listenerSet = linkStatusInfoListeners.get(linkType);
            if (listenerSet != null) {
                // The emptied set is left in the map, so later adds reuse it.
                return listenerSet.remove(linkStatusInfoListener);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean removeLinkStatusListener(int linkType, LinkStatusListener linkStatusListener) {
        synchronized (linkStatusListeners) {
            Set<LinkStatusListener> listenerSet = linkStatusListeners.get(linkType);
            if (listenerSet != null) {
                return listenerSet.remove(linkStatusListener);
            } else {
                return false;
            }
        }
    }

    @Override
    public void pingSignal(String sWupServant, String sFuncName, Map<String, Long> mTracePoint, PingCallBack callBack) {
        final java.lang.String servant;
        final java.lang.String func;
        final long startTime;
        // If either name is empty both defaults are used, e.g. ("x", "") becomes ("launch",
        // "pingSignal").
        if (StringUtils2.isEmpty(sWupServant) || StringUtils2.isEmpty(sFuncName)) {
            servant = "launch";
            func = "pingSignal";
        } else {
            servant = sWupServant;
            func = sFuncName;
        }
        // With no callback there is nowhere to report a result, so it only logs and sends nothing.
        if (callBack == null) {
            NetLogger.info("HyNetUtilImpl", "ping callBack is null");
            return;
        }
        if (mTracePoint == null) {
            NetLogger.info("HyNetUtilImpl", "ping map is null");
            callBack.onFail("ping map is null");
            return;
        }
        startTime = System.currentTimeMillis();
        // The caller's own map is modified in place and then sent as the request's trace map.
        mTracePoint.put("sdk_start", startTime);
        PingSignalContext context = new PingSignalContext();
        context.sFuncName = func;
        context.sWupServant = servant;
        context.mTracePoint = mTracePoint;
        // enqueue returns at once; exactly one of the three callbacks below later reports the
        // outcome, each calling callBack once.
        NS.get(LiveLaunchServant.class).pingSignal(context).enqueue(new NSCallback<PingSignalContext>() {
            @Override
            public void onResponse(NSResponse<PingSignalContext> response) {
                // On an unusable response this logs and reports failure to the callback.
                if (response == null || response.getData() == null ||
                        response.getData().getMTracePoint() == null) {
                    NetLogger.info("HyNetUtilImpl",  "ping onResponse error");
                    callBack.onFail("ping onResponse error");
                    return;
                }
                // Cost is measured from the request start to response arrival, e.g. start 1000 and
                // end 1250 logs cost 250.
                long endTime = System.currentTimeMillis();
                // The end timestamp goes into the trace map carried by the response, which is what
                // the caller receives.
                response.getData().mTracePoint.put("sdk_end", endTime);
                NetLogger.info("HyNetUtilImpl",  "ping success sdk_start:" + startTime + "|sdk_end:" + endTime + "|cost:" + (endTime - startTime));
                callBack.onSuccess(response.getData().mTracePoint);
            }

            @Override
            public void onCancelled() {
                NetLogger.info("HyNetUtilImpl", "ping onCancel");
                // A cancelled request is reported as a failure with the fixed message "cancel".
                callBack.onFail("cancel");
            }

            @Override
            public void onError(NSException ex) {
                if (ex != null) {
                    NetLogger.info("HyNetUtilImpl",  "ping onError:" + ex.getMessage());
                    // The exception's message is passed through unchanged, even when it is null.
                    callBack.onFail(ex.getMessage());
                } else {
                    NetLogger.info("HyNetUtilImpl",  "ping onError null");
                    // A null exception still produces a failure, with the generic message "error".
                    callBack.onFail("error");
                }
            }
        });
    }
}
