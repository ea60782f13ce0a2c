/*
 * Provides a base for request functions that are sent often and need no callback handling, plus
 * five concrete request types. Each subclass supplies a servant name, a function name and a
 * response proxy. The base leaves onResponse and onError empty. When the packet body is built, the
 * base stamps it with a request id taken from one counter shared by every instance of every
 * subclass, so ids rise across all these requests in the order their bodies are built.
 */
package com.duowan.live.one.wup;

import com.android.volley.VolleyError;
import com.duowan.HUYA.VelnoFenReq;
import com.duowan.HUYA.VelnoFenRsp;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.HUYA.GetMobilePropsItemReq;
import com.duowan.HUYA.GetMobilePropsItemRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.MetricSet;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.concurrent.atomic.AtomicLong;

public abstract class FrequentWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> {

    public FrequentWupFunction(Req request) {
        super(request);
    }

    /**
     * Does nothing, so a response is discarded unless a subclass or caller overrides this.
     */
    @Override
    public void onResponse(Rsp rsp, boolean fromCache) {

    }

    /**
     * Errors are likewise dropped by default.
     */
    @Override
    public void onError(VolleyError error) {

    }

    /**
     * Static, so one counter serves all subclasses and threads; it starts at 0 and its value is
     * cast to an int request id.
     */
    protected static AtomicLong mAtomicLong = new AtomicLong(0);


    @Override
    public UniPacket getUniPacketBody() {
        // Once the counter has passed the int range it restarts at 0, keeping the int cast below
        // non-negative: at 2147483647 the id is 2147483647 and the counter becomes 2147483648, so
        // the next call resets it and hands out 0.
        if (mAtomicLong.get() > Integer.MAX_VALUE) {
            mAtomicLong.set(0);
        }
        // The parent builds the packet from the request first; only the request id is set here.
        UniPacket uniPacket = super.getUniPacketBody();
        // getAndIncrement returns the current value and advances the counter in one atomic step.
        uniPacket.setRequestId((int) mAtomicLong.getAndIncrement());
        return uniPacket;
    }


    /**
     * Sends a MetricSet and supplies no response proxy.
     */
    public static class ReportMetricStatics extends FrequentWupFunction<MetricSet, JceStruct> {
        public ReportMetricStatics(MetricSet request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "videogateway";
        }

        @Override
        public String getFuncName() {
            return "videoClientReport";
        }

        /**
         * Declares a narrower return type than the JceStruct generic but returns null.
         */
        @Override
        public GetInfoFromVGRsp getRspProxy() {
            return null;
        }
    }


    /**
     * Same MetricSet payload as ReportMetricStatics, but sent to its own fixed URL with a
     * different servant and function, and flagged as a short request.
     */
    public static class MetricReport extends FrequentWupFunction<MetricSet, JceStruct> {
        public MetricReport(MetricSet request) {
            super(request);
        }

        /**
         * Replaces the inherited URL with a fixed stats endpoint.
         */
        @Override
        public String getUrl() {
            return "https://stat.wup.dallevex.com/";
        }

        @Override
        public String getFuncName() {
            return "report";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getServantName() {
            return "metric";
        }

        /**
         * Returns true, where the other types in this file keep the inherited value.
         */
        @Override
        public boolean isShortRequest() {
            return true;
        }
    }

    /**
     * Unlike the two metric types, this and the following types supply a new empty response object
     * as proxy on each call.
     */
    public static class SendLinkVideoAction extends FrequentWupFunction<MVideoSytaToActionReq, MVideoSytaToActionRsp> {
        public SendLinkVideoAction(MVideoSytaToActionReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "MVideoSytaToAction";
        }

        @Override
        public MVideoSytaToActionRsp getRspProxy() {
            return new MVideoSytaToActionRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    public static class VelnoFen extends FrequentWupFunction<VelnoFenReq, VelnoFenRsp> {
        public VelnoFen(VelnoFenReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "velnoFenReq";
        }

        @Override
        public VelnoFenRsp getRspProxy() {
            return new VelnoFenRsp();
        }

        @Override
        public String getServantName() {
            return "mediaui";
        }
    }

    public static class GetMobilePropsItem extends FrequentWupFunction<GetMobilePropsItemReq, GetMobilePropsItemRsp> {
            public GetMobilePropsItem(GetMobilePropsItemReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "getMobilePropsItem";
        }

        @Override
        public GetMobilePropsItemRsp getRspProxy() {
            return new GetMobilePropsItemRsp();
        }
    }
}
