/*
 * Collects per-frame timestamps from stream nodes along a cloud (301), cloud-to-vp (401), vp (105)
 * and client (0) path, turns them into per-hop and per-stage latencies, and periodically reports
 * averaged latencies as one metric. accumulate walks each frame's node records and fills one
 * reusable holder per node type from that node's byte-keyed timestamp map. It then derives costs
 * by subtracting timestamps, and each later hop takes its start time from the holder of the hop
 * before it. Each frame's costs are added into matching total holders. Once more than a second has
 * passed since the last report, the totals are divided by the frame counts, sent through
 * reportMetrics, and cleared. CloudStats, VpStats and ClientStats are plain field holders with
 * static accessors, used both for the current frame and for the running totals.
 */
package zennorio.metrics;

import android.annotation.SuppressLint;

import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.sdk.live.MediaEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.SafeLists;
import math.MathUtils2;
import metric.MetricReporter;

public class ZennoRioMetrics {

    /**
     * Map keys for the timestamp slots in a node's info map. getNodeValue narrows each key to a
     * byte before the lookup, so every value here must stay within -128 to 127, which all of them
     * do.
     */
    public static final Short KEY_0 = (short) 0;
    public static final Short KEY_1 = (short) 1;
    public static final Short KEY_2 = (short) 2;
    public static final Short KEY_3 = (short) 3;
    public static final Short KEY_4 = (short) 4;
    public static final Short KEY_5 = (short) 5;
    public static final Short KEY_6 = (short) 6;
    public static final Short KEY_7 = (short) 7;
    public static final Short KEY_20 = (short) 20;
    public static final Short KEY_21 = (short) 21;
    public static final Short KEY_22 = (short) 22;
    public static final Short KEY_23 = (short) 23;
    public static final Short KEY_24 = (short) 24;
    public static final Short KEY_40 = (short) 40;
    public static final Short KEY_41 = (short) 41;
    public static final Short KEY_42 = (short) 42;
    public static final Short KEY_43 = (short) 43;
    public static final Short KEY_44 = (short) 44;
    public static final Short KEY_45 = (short) 45;
    public static final Short KEY_46 = (short) 46;
    public static final Short KEY_50 = (short) 50;
    public static final Short KEY_51 = (short) 51;
    public static final Short KEY_60 = (short) 60;
    public static final Short KEY_61 = (short) 61;
    public static final Short KEY_62 = (short) 62;
    public static final Short KEY_63 = (short) 63;
    public static final Short KEY_64 = (short) 64;
    public static final Short KEY_65 = (short) 65;
    public static final Short KEY_66 = (short) 66;
    public static final Short KEY_67 = (short) 67;
    public static final Short KEY_68 = (short) 68;
    public static final Short KEY_69 = (short) 69;
    public static final Short KEY_70 = (short) 70;
    public static final Short KEY_71 = (short) 71;

    public static final Short KEY_100 = (short) 100;

    /**
     * Wall-clock milliseconds of the last report. It starts at 0, so the first frame accumulated
     * triggers a report right away, averaging over just that one frame.
     */
    public long lastReportTime;

    /**
     * Frames added into the totals since the last report, and the divisor for every average except
     * businessCost. A frame is counted once if it has a non-null node list, whatever node types it
     * held.
     */
    public int frameCount;

    /**
     * Running sums of the derived cost fields across frames. accumulate divides them in place into
     * averages just before reportMetrics reads them, then clears them. Only the cost fields are
     * used on these holders.
     */
    public CloudStats cloudTotal = new CloudStats();
    public VpStats cloud2vpTotal = new VpStats();
    public VpStats vpTotal = new VpStats();
    public ClientStats clientTotal = new ClientStats();

    /**
     * Reusable holders for the current frame, one per node type. accumulate overwrites them field
     * by field when a matching node appears and never clears them. A frame without that node type
     * therefore leaves the earlier values in place, and those are what get added to the totals and
     * read by the next hop.
     */
    public CloudStats cloudFrame = new CloudStats();
    public VpStats cloud2vpFrame = new VpStats();
    public VpStats vpFrame = new VpStats();
    public ClientStats clientFrame = new ClientStats();

    /**
     * Cloud nodes with a nonzero msgRecv since the last report. This is the divisor for the
     * businessCost average.
     */
    public int validFrameCount;

    /**
     * Reinterprets the 32 bits of an int as an unsigned value by masking into a long, so a
     * timestamp that wrapped into the negative range becomes large and positive. For example, -1
     * becomes 4294967295 and -2147483648 becomes 2147483648, while nonnegative ints are unchanged.
     */
    public static long toUnsigned(int i) {
        return (i) & 0xffffffffL;
    }

    /**
     * Looks a timestamp up by the byte form of key and returns defaultValue when the map has no
     * such entry. accumulate passes 0 as the default, so an absent slot reads as 0 and enters the
     * cost subtractions as 0.
     */
    @SuppressLint("LiveAvoidJavaCollection")
    public final int getNodeValue(Map<Byte, Integer> pMap, Short key, int defaultValue) {
        // Narrowing keeps only the low 8 bits: KEY_100 stays 100, but a Short of 200 would look up
        // -56 instead.
        Byte byteKey = key.byteValue();
        if (pMap.containsKey(byteKey)) {
            return pMap.get(byteKey);
        } else {
            return defaultValue;
        }
    }

    /**
     * Processes a batch of frames in list order. For each frame it fills the per-node-type
     * holders, derives their costs, adds the costs into the totals, bumps frameCount, and then
     * checks whether a report is due. A report can therefore fire in the middle of a batch, and
     * the remaining frames start a fresh averaging window.
     */
    public void accumulate(List<MediaEvent.HYStreamFrameTsInfo> list) {
        for (MediaEvent.HYStreamFrameTsInfo hyStreamFrameTsInfo : list) {
            // A frame with no node list is skipped entirely: it updates no holder, is not counted
            // in frameCount and adds nothing to the totals.
            if (hyStreamFrameTsInfo.nodeTsInfos == null) {
                continue;
            }
            for (MediaEvent.HYStreamNodeTsInfo hyStreamNodeTsInfo : hyStreamFrameTsInfo.nodeTsInfos) {
                // A node without a timestamp map contributes nothing, but its frame is still
                // counted and still adds the holders' current costs below.
                if (hyStreamNodeTsInfo.mNodeTsInfos == null) {
                    continue;
                }

                // cloud side timestamps
                if (hyStreamNodeTsInfo.nodeType == 301) {
                    // The holder fields are public and can be set to null from outside, so each
                    // branch recreates its holder before writing. A fresh holder starts at all
                    // zeros.
                    if (cloudFrame == null) {
                        cloudFrame = new CloudStats();
                    }
                    CloudStats stats = cloudFrame;
                    // Every 301 node overwrites the same holder. A frame with several such nodes
                    // keeps the last one's values, while each of them with msgRecv set bumps
                    // validFrameCount.
                    CloudStats.setFrameId(stats, hyStreamFrameTsInfo.mFrameId);
                    CloudStats.setSdkRecv(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_0, 0));
                    CloudStats.setRecv(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_1, 0));
                    CloudStats.setSend(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_2, 0));
                    CloudStats.setSdkSend(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_3, 0));
                    CloudStats.setMediaDecodePre(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_42, 0));
                    CloudStats.setMediaDecodeAfter(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_43, 0));
                    CloudStats.setMediaPush(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_44, 0));
                    // msgSend is read unsigned, matching the unsigned client render time it is
                    // subtracted from in the client branch.
                    CloudStats.setMsgSend(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_20, 0)));
                    CloudStats.setMsgRecv(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_23, 0));
                    CloudStats.setMsgSendMedia(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_24, 0));
                    CloudStats.setMediaDraw(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_40, 0));
                    CloudStats.setMediaGive(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_41, 0));

                    // Derives two cloud-side durations from raw timestamps. With sdkRecv 1000 and
                    // sdkSend 1030, cloudCost is 30; with mediaGive 1008 and mediaPush 1020,
                    // mediaCost is 12. Absent slots read as 0, so a missing timestamp yields a
                    // cost equal to the other timestamp or its negative.
                    CloudStats.setCloudCost(stats, CloudStats.getSdkSend(stats) - CloudStats.getSdkRecv(stats));
                    CloudStats.setMediaCost(stats, CloudStats.getMediaPush(stats) - CloudStats.getMediaGive(stats));
                    // businessCost needs msgRecv. When msgRecv is 0 the cost is set to 0 and
                    // validFrameCount is not bumped, so such nodes add 0 to the sum without
                    // weighting the average. For msgRecv 1002 and mediaGive 1008 the cost is 6.
                    if (CloudStats.getMsgRecv(stats) != 0) {
                        CloudStats.setBusinessCost(stats, CloudStats.getMediaGive(stats) - CloudStats.getMsgRecv(stats));
                        validFrameCount++;
                    } else {
                        CloudStats.setBusinessCost(stats, 0);
                    }
                }

                // cloud to vp hop
                if (hyStreamNodeTsInfo.nodeType == 401) {
                    if (cloud2vpFrame == null) {
                        cloud2vpFrame = new VpStats();
                    }
                    VpStats stats = cloud2vpFrame;
                    VpStats.setFrameId(stats, hyStreamFrameTsInfo.mFrameId);
                    // The hop's start time is the cloud holder's sdkSend. It belongs to this frame
                    // only if the 301 node came earlier in nodeTsInfos; otherwise it is whatever
                    // the cloud holder kept from an earlier frame.
                    VpStats.setCloudSendTs(stats, cloudFrame == null ? 0 : CloudStats.getSdkSend(cloudFrame));
                    VpStats.setVpRecvTs(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_0, 0));
                    VpStats.setVpSendTs(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_3, 0));
                    // Transit time of the cloud-to-vp hop: vpRecvTs 1045 minus cloudSendTs 1030
                    // gives 35.
                    VpStats.setTransCost(stats, VpStats.getVpRecvTs(stats) - VpStats.getCloudSendTs(stats));
                }

                // vp hop
                if (hyStreamNodeTsInfo.nodeType == 105) {
                    if (vpFrame == null) {
                        vpFrame = new VpStats();
                    }
                    VpStats stats = vpFrame;
                    VpStats.setFrameId(stats, hyStreamFrameTsInfo.mFrameId);
                    // Chains onto the previous hop. The start time here is the vpSendTs recorded
                    // by the 401 node, so the result depends on node order in the same way as the
                    // branch above.
                    VpStats.setCloudSendTs(stats, cloud2vpFrame == null ? 0 : VpStats.getVpSendTs(cloud2vpFrame));
                    VpStats.setVpRecvTs(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_0, 0));
                    VpStats.setVpSendTs(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_3, 0));
                    VpStats.setTransCost(stats, VpStats.getVpRecvTs(stats) - VpStats.getCloudSendTs(stats));
                }

                // client side timestamps
                if (hyStreamNodeTsInfo.nodeType == 0) {
                    if (clientFrame == null) {
                        clientFrame = new ClientStats();
                    }
                    ClientStats stats = clientFrame;
                    ClientStats.setFrameId(stats, hyStreamFrameTsInfo.mFrameId);
                    // The client's reference send time is the vp holder's vpSendTs, so vp2Client
                    // below measures transit from the vp node to the client's sdkRecv.
                    ClientStats.setSendTs(stats, vpFrame == null ? 0 : VpStats.getVpSendTs(vpFrame));
                    ClientStats.setSdkRecv(stats, getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_0, 0));
                    // Client timestamps from recv onward are read unsigned. sdkRecv stays signed
                    // because it is compared against the signed vp send time.
                    ClientStats.setRecv(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_4, 0)));
                    ClientStats.setRecvFirst(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_60, 0)));
                    ClientStats.setPendingIn(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_61, 0)));
                    ClientStats.setPendingOut(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_62, 0)));
                    ClientStats.setDecode(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_63, 0)));
                    ClientStats.setRender(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_64, 0)));
                    ClientStats.setJitBuffer(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_69, 0)));
                    ClientStats.setDecodeBefore(stats, toUnsigned(getNodeValue(hyStreamNodeTsInfo.mNodeTsInfos, KEY_70, 0)));
                    ClientStats.setVp2Client(stats, ClientStats.getSdkRecv(stats) - ClientStats.getSendTs(stats));
                    // Consecutive stage durations telescope. With recvFirst 1000, pendingIn 1004,
                    // pendingOut 1010, decode 1018 and render 1021, they are 4, 6, 8 and 3,
                    // summing to render minus recvFirst, 21. clientCost instead starts from recv,
                    // not recvFirst.
                    ClientStats.setRecv2Pending(stats, ClientStats.getPendingIn(stats) - ClientStats.getRecvFirst(stats));
                    ClientStats.setPending(stats, ClientStats.getPendingOut(stats) - ClientStats.getPendingIn(stats));
                    ClientStats.setDecodeCost(stats, ClientStats.getDecode(stats) - ClientStats.getPendingOut(stats));
                    ClientStats.setRenderCost(stats, ClientStats.getRender(stats) - ClientStats.getDecode(stats));
                    ClientStats.setClientCost(stats, ClientStats.getRender(stats) - ClientStats.getRecv(stats));
                    // End-to-end time from the cloud's msgSend to client render. It is 0 when no
                    // cloud holder exists or its msgSend is 0, and those zeros still count toward
                    // the frameCount average.
                    if (cloudFrame != null && CloudStats.getMsgSend(cloudFrame) != 0) {
                        ClientStats.setClient2Client(stats, ClientStats.getRender(stats) - CloudStats.getMsgSend(cloudFrame));
                    } else {
                        ClientStats.setClient2Client(stats, 0);
                    }
                }
            }

            // Counted once per frame with a node list, even when the frame held no client node. In
            // that case the client holder's earlier values are added again.
            frameCount++;
            if (clientTotal == null) {
                clientTotal = new ClientStats();
            }
            // Adds this frame's client costs into the running sums, reading the frame holder's
            // derived fields as they stand.
            ClientStats.setVp2Client(clientTotal, ClientStats.getVp2Client(clientTotal) + ClientStats.getVp2Client(clientFrame));
            ClientStats.setRecv2Pending(clientTotal, ClientStats.getRecv2Pending(clientTotal) + ClientStats.getRecv2Pending(clientFrame));
            ClientStats.setPending(clientTotal, ClientStats.getPending(clientTotal) + ClientStats.getPending(clientFrame));
            ClientStats.setDecodeCost(clientTotal, ClientStats.getDecodeCost(clientTotal) + ClientStats.getDecodeCost(clientFrame));
            ClientStats.setRenderCost(clientTotal, ClientStats.getRenderCost(clientTotal) + ClientStats.getRenderCost(clientFrame));
            ClientStats.setClientCost(clientTotal, ClientStats.getClientCost(clientTotal) + ClientStats.getClientCost(clientFrame));
            ClientStats.setClient2Client(clientTotal, ClientStats.getClient2Client(clientTotal) + ClientStats.getClient2Client(clientFrame));

            if (vpTotal == null) {
                vpTotal = new VpStats();
            }
            // Only transCost is summed for each hop. The hop's raw timestamps are reported from
            // the last frame alone, through the extra logs.
            VpStats.setTransCost(vpTotal, VpStats.getTransCost(vpTotal) + VpStats.getTransCost(vpFrame));

            if (cloud2vpTotal == null) {
                cloud2vpTotal = new VpStats();
            }
            VpStats.setTransCost(cloud2vpTotal, VpStats.getTransCost(cloud2vpTotal) + VpStats.getTransCost(cloud2vpFrame));

            if (cloudTotal == null) {
                cloudTotal = new CloudStats();
            }
            // businessCost adds the cloud holder's current value, which is 0 when its last 301
            // node had msgRecv 0.
            CloudStats.setBusinessCost(cloudTotal, CloudStats.getBusinessCost(cloudTotal) + CloudStats.getBusinessCost(cloudFrame));
            CloudStats.setCloudCost(cloudTotal, CloudStats.getCloudCost(cloudTotal) + CloudStats.getCloudCost(cloudFrame));
            CloudStats.setMediaCost(cloudTotal, CloudStats.getMediaCost(cloudTotal) + CloudStats.getMediaCost(cloudFrame));
            // report averages at most once per second
            if (System.currentTimeMillis() - lastReportTime > 1000) {
                // Turns sums into averages in place with integer division, truncating toward zero.
                // A vp2Client sum of 1505 over 30 frames becomes 50, and a sum of -7 over 2
                // becomes -3. The max with 1 keeps the divisor positive if nothing was counted.
                ClientStats.setVp2Client(clientTotal, ClientStats.getVp2Client(clientTotal) / MathUtils2.max(frameCount, 1));
                ClientStats.setRecv2Pending(clientTotal, ClientStats.getRecv2Pending(clientTotal) / MathUtils2.max(frameCount, 1));
                ClientStats.setPending(clientTotal, ClientStats.getPending(clientTotal) / MathUtils2.max(frameCount, 1));
                ClientStats.setDecodeCost(clientTotal, ClientStats.getDecodeCost(clientTotal) / MathUtils2.max(frameCount, 1));
                ClientStats.setRenderCost(clientTotal, ClientStats.getRenderCost(clientTotal) / MathUtils2.max(frameCount, 1));
                ClientStats.setClientCost(clientTotal, ClientStats.getClientCost(clientTotal) / MathUtils2.max(frameCount, 1));
                // client2Client is averaged over frameCount, since one value is added per frame.
                // businessCost is averaged over validFrameCount rather than frameCount, because
                // frames without the message timestamp add 0.
                ClientStats.setClient2Client(clientTotal, ClientStats.getClient2Client(clientTotal) / MathUtils2.max(frameCount, 1));
                CloudStats.setBusinessCost(cloudTotal, CloudStats.getBusinessCost(cloudTotal) / MathUtils2.max(validFrameCount, 1));
                CloudStats.setCloudCost(cloudTotal, CloudStats.getCloudCost(cloudTotal) / MathUtils2.max(frameCount, 1));
                CloudStats.setMediaCost(cloudTotal, CloudStats.getMediaCost(cloudTotal) / MathUtils2.max(frameCount, 1));
                VpStats.setTransCost(vpTotal, VpStats.getTransCost(vpTotal) / MathUtils2.max(frameCount, 1));
                VpStats.setTransCost(cloud2vpTotal, VpStats.getTransCost(cloud2vpTotal) / MathUtils2.max(frameCount, 1));
                // Must run after the divisions and before the resets, since reportMetrics reads
                // the averaged totals and the per-frame holders.
                reportMetrics();
                // Only the totals are cleared; the per-frame holders keep their values into the
                // next window.
                ClientStats.reset(clientTotal);
                VpStats.reset(vpTotal);
                VpStats.reset(cloud2vpTotal);
                CloudStats.reset(cloudTotal);
                // Read after reporting, so the next window is measured from the end of this
                // report.
                lastReportTime = System.currentTimeMillis();
                // Both counters restart with the totals, so the next averages cover only frames
                // after this report.
                frameCount = 0;
                validFrameCount = 0;
            }
        }
    }

    /**
     * Builds one metric whose dimensions carry, as strings, the costs from the total holders and
     * raw timestamp logs from the per-frame holders. It hands the metric to the reporter. The cost
     * values are averages only when called from accumulate after its divisions; called at any
     * other time they are running sums.
     */
    public final void reportMetrics() {
        ArrayList<Dimension> dims = new ArrayList<>();
        {
            Dimension dim = new Dimension();
            // A fixed tag naming this metric's source, carried by every report.
            dim.sName = "business_code";
            dim.sValue = "zennorio";
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "frame_id";
            // Taken from the client holder, so it is the id of the last frame that had a client
            // node, not necessarily the last frame accumulated.
            dim.sValue = String.valueOf(ClientStats.getFrameId(clientFrame));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud_extra";
            // The extra dimensions hold the formatLog text of the last frame's raw timestamps,
            // alongside the averaged costs.
            dim.sValue = CloudStats.getLog(cloudFrame);
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud_cost";
            // Averaged cloudCost for the window, written as a decimal string such as 30.
            dim.sValue = String.valueOf(CloudStats.getCloudCost(cloudTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud_business_cost";
            dim.sValue = String.valueOf(CloudStats.getBusinessCost(cloudTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud_media_cost";
            dim.sValue = String.valueOf(CloudStats.getMediaCost(cloudTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud2vp_trans_cost";
            dim.sValue = String.valueOf(VpStats.getTransCost(cloud2vpTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "cloud2vp_extra";
            dim.sValue = VpStats.getLog(cloud2vpFrame);
            SafeLists.add(dims, dim);
        }

        {
            Dimension dim = new Dimension();
            dim.sName = "vp_trans_cost";
            dim.sValue = String.valueOf(VpStats.getTransCost(vpTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "vp2client_extra";
            dim.sValue = VpStats.getLog(vpFrame);
            SafeLists.add(dims, dim);
        }

        {
            Dimension dim = new Dimension();
            dim.sName = "vp2clent_cost";
            dim.sValue = String.valueOf(ClientStats.getVp2Client(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "client_cost";
            dim.sValue = String.valueOf(ClientStats.getClientCost(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "recv2pending_cost";
            dim.sValue = String.valueOf(ClientStats.getRecv2Pending(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "pending_cost";
            dim.sValue = String.valueOf(ClientStats.getPending(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "decode_cost";
            dim.sValue = String.valueOf(ClientStats.getDecodeCost(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "render_cost";
            dim.sValue = String.valueOf(ClientStats.getRenderCost(clientTotal));
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "client_extra";
            // Raw client timestamps of the last client frame; sendTs and the derived costs are not
            // part of this log.
            dim.sValue = ClientStats.getLog(clientFrame);
            SafeLists.add(dims, dim);
        }
        {
            Dimension dim = new Dimension();
            dim.sName = "client2client_cost";
            dim.sValue = String.valueOf(ClientStats.getClient2Client(clientTotal));
            SafeLists.add(dims, dim);
        }

        // The metric itself carries a single field fixed at 1.0 and is stamped with the current
        // time; all measured values travel in the dimensions list.
        MetricDetail metri = new MetricDetail();
        metri.iTS = System.currentTimeMillis();
        metri.sMetricName = "show.apm.cloud.game";
        metri.vDimension = dims;
        metri.vFiled = new ArrayList<>();
        Field field = new Field();
        field.sName = "value";
        field.fValue = 1.0d;
        metri.vFiled.add(field);

        // Handed to the instance returned by MetricReporter.getInstance(); no result is read back
        // here.
        MetricReporter.getInstance().report(metri);
    }

    /**
     * Cloud-node timestamps for one frame, plus three costs derived from them. The same type
     * serves as the cloudTotal accumulator, where only cloudCost, businessCost and mediaCost are
     * used. Each static setter stores its argument and returns it unchanged, and each static
     * getter reads the field, so accumulate uses one calling style throughout.
     */
    public static class CloudStats {
        public long frameId;
        public long sdkRecv;
        public long recv;
        public long send;
        public long sdkSend;
        public long mediaDecodePre;
        public long mediaDecodeAfter;
        public long mediaPush;
        public long msgSend;
        public long msgRecv;
        public long msgSendMedia;
        public long mediaDraw;
        public long mediaGive;
        /**
         * Derived costs: differences of the timestamps above, filled by accumulate rather than
         * read from the node map.
         */
        public long cloudCost;
        public long businessCost;
        public long mediaCost;

        public static long setMediaDecodeAfter(CloudStats cloudStats, long j) {
            cloudStats.mediaDecodeAfter = j;
            return j;
        }

        public static long getMediaPush(CloudStats cloudStats) {
            return cloudStats.mediaPush;
        }

        public static long setMediaPush(CloudStats cloudStats, long j) {
            cloudStats.mediaPush = j;
            return j;
        }

        public static long getMsgSend(CloudStats cloudStats) {
            return cloudStats.msgSend;
        }

        public static long setMsgSend(CloudStats cloudStats, long j) {
            cloudStats.msgSend = j;
            return j;
        }

        public static long getMsgRecv(CloudStats cloudStats) {
            return cloudStats.msgRecv;
        }

        public static long setMsgRecv(CloudStats cloudStats, long j) {
            cloudStats.msgRecv = j;
            return j;
        }

        public static long setMsgSendMedia(CloudStats cloudStats, long j) {
            cloudStats.msgSendMedia = j;
            return j;
        }

        public static long setMediaDraw(CloudStats cloudStats, long j) {
            cloudStats.mediaDraw = j;
            return j;
        }

        public static long getMediaGive(CloudStats cloudStats) {
            return cloudStats.mediaGive;
        }

        public static long setMediaGive(CloudStats cloudStats, long j) {
            cloudStats.mediaGive = j;
            return j;
        }

        public static long getCloudCost(CloudStats cloudStats) {
            return cloudStats.cloudCost;
        }

        public static long setCloudCost(CloudStats cloudStats, long j) {
            cloudStats.cloudCost = j;
            return j;
        }

        public static long getMediaCost(CloudStats cloudStats) {
            return cloudStats.mediaCost;
        }

        public static long setMediaCost(CloudStats cloudStats, long j) {
            cloudStats.mediaCost = j;
            return j;
        }

        public static long getBusinessCost(CloudStats cloudStats) {
            return cloudStats.businessCost;
        }

        public static long setBusinessCost(CloudStats cloudStats, long j) {
            cloudStats.businessCost = j;
            return j;
        }

        public static long setFrameId(CloudStats cloudStats, long j) {
            cloudStats.frameId = j;
            return j;
        }

        public static long getSdkRecv(CloudStats cloudStats) {
            return cloudStats.sdkRecv;
        }

        public static long setSdkRecv(CloudStats cloudStats, long j) {
            cloudStats.sdkRecv = j;
            return j;
        }

        /**
         * Delegates to clear, zeroing every field including the derived costs.
         */
        public static void reset(CloudStats cloudStats) {
            cloudStats.clear();
        }

        public static String getLog(CloudStats cloudStats) {
            return cloudStats.formatLog();
        }

        public static long setRecv(CloudStats cloudStats, long j) {
            cloudStats.recv = j;
            return j;
        }

        public static long setSend(CloudStats cloudStats, long j) {
            cloudStats.send = j;
            return j;
        }

        public static long getSdkSend(CloudStats cloudStats) {
            return cloudStats.sdkSend;
        }

        public static long setSdkSend(CloudStats cloudStats, long j) {
            cloudStats.sdkSend = j;
            return j;
        }

        public static long setMediaDecodePre(CloudStats cloudStats, long j) {
            cloudStats.mediaDecodePre = j;
            return j;
        }

        /**
         * Semicolon-terminated key=value pairs in a fixed order, such as frameId=7;msg_send=0;
         * through media_give=1008;. The three derived costs are left out.
         */
        public final String formatLog() {
            return "frameId=" + frameId + ";msg_send=" + msgSend + ";sdk_recv=" + sdkRecv + ";recv=" + recv + ";send=" + send + ";sdk_send=" + sdkSend + ";media_decode_pre=" + mediaDecodePre + ";media_decode_after=" + mediaDecodeAfter + ";media_push=" + mediaPush + ";msg_recv=" + msgRecv + ";msg_send_media=" + msgSendMedia + ";media_draw=" + mediaDraw + ";media_give=" + mediaGive + ";";
        }

        /**
         * Zeroes all sixteen fields. Within this code it runs, through reset, only on cloudTotal.
         */
        public final void clear() {
            frameId = 0L;
            sdkRecv = 0;
            recv = 0;
            send = 0;
            sdkSend = 0;
            mediaDecodePre = 0;
            mediaDecodeAfter = 0;
            mediaPush = 0;
            msgRecv = 0;
            msgSendMedia = 0;
            mediaDraw = 0;
            mediaGive = 0;
            cloudCost = 0;
            businessCost = 0;
            mediaCost = 0;
            msgSend = 0;
        }
    }

    /**
     * One network hop: the time the previous node sent, the times this node received and sent, and
     * transCost, which is receive time minus the previous send time. Used for both the 401 and 105
     * hops and for their totals, where only transCost matters. Setters return their argument like
     * those of CloudStats.
     */
    public static class VpStats {
        public long frameId;
        public long cloudSendTs;
        public long vpRecvTs;
        public long vpSendTs;
        public long transCost;

        public static long setFrameId(VpStats stats, long frameId) {
            stats.frameId = frameId;
            return frameId;
        }

        public static long getCloudSendTs(VpStats stats) {
            return stats.cloudSendTs;
        }

        public static long setCloudSendTs(VpStats stats, long cloudSendTs) {
            stats.cloudSendTs = cloudSendTs;
            return cloudSendTs;
        }

        public static long getVpRecvTs(VpStats stats) {
            return stats.vpRecvTs;
        }

        public static long setVpRecvTs(VpStats stats, long vpRecvTs) {
            stats.vpRecvTs = vpRecvTs;
            return vpRecvTs;
        }

        public static long getVpSendTs(VpStats stats) {
            return stats.vpSendTs;
        }

        public static long setVpSendTs(VpStats stats, long vpSendTs) {
            stats.vpSendTs = vpSendTs;
            return vpSendTs;
        }

        public static long setTransCost(VpStats stats, long transCost) {
            stats.transCost = transCost;
            return transCost;
        }

        public static long getTransCost(VpStats stats) {
            return stats.transCost;
        }

        public static void reset(VpStats stats) {
            stats.clear();
        }

        public static String getLog(VpStats stats) {
            return stats.formatLog();
        }

        /**
         * Logs frameId and the three timestamps but not transCost, e.g.
         * frameId=7;cloud_send=1030;vp_recv=1045;vp_send=1050;.
         */
        public final String formatLog() {
            return "frameId=" + frameId
                    + ";cloud_send=" + cloudSendTs
                    + ";vp_recv=" + vpRecvTs
                    + ";vp_send=" + vpSendTs + ";";
        }

        /**
         * Zeroes all five fields, so a reset total starts the next window at a transCost of 0.
         */
        public final void clear() {
            frameId = 0L;
            cloudSendTs = 0;
            vpRecvTs = 0;
            vpSendTs = 0;
            transCost = 0;
        }
    }

    /**
     * Client-side timestamps for one frame, the send time borrowed from the vp hop, and the stage
     * costs derived from them. As clientTotal it accumulates only the seven cost fields.
     */
    public static class ClientStats {
        public long frameId;
        public long sendTs;
        public long sdkRecv;
        public long recv;
        public long recvFirst;
        public long pendingIn;
        public long pendingOut;
        public long decode;
        public long render;
        public long jitBuffer;
        public long decodeBefore;

        /**
         * Derived stage costs. Each is a difference of two timestamps above, and they are summed
         * and averaged when this instance is the total.
         */
        public long vp2Client;
        public long recv2Pending;
        public long pending;
        public long decodeCost;
        public long renderCost;
        public long clientCost;

        /**
         * End-to-end cost from the cloud message send to client render; 0 when the cloud side had
         * no msgSend.
         */
        public long client2Client;

        public static long getDecodeCost(ClientStats clientStats) {
            return clientStats.decodeCost;
        }

        public static long setDecodeCost(ClientStats clientStats, long scost) {
            clientStats.decodeCost = scost;
            return scost;
        }

        public static long getRenderCost(ClientStats clientStats) {
            return clientStats.renderCost;
        }

        public static long setRenderCost(ClientStats clientStats, long scost) {
            clientStats.renderCost = scost;
            return scost;
        }

        public static long getClientCost(ClientStats clientStats) {
            return clientStats.clientCost;
        }

        public static long setClientCost(ClientStats clientStats, long scost) {
            clientStats.clientCost = scost;
            return scost;
        }

        public static long getClient2Client(ClientStats clientStats) {
            return clientStats.client2Client;
        }

        public static long setClient2Client(ClientStats cloudStats, long client2client) {
            cloudStats.client2Client = client2client;
            return client2client;
        }

        public static void reset(ClientStats stats) {
            stats.clear();
        }

        public static String getLog(ClientStats stats) {
            return stats.formatLog();
        }

        public static long getFrameId(ClientStats clientStats) {
            return clientStats.frameId;
        }

        public static long setFrameId(ClientStats cloudStats, long j) {
            cloudStats.frameId = j;
            return j;
        }

        public static long getSendTs(ClientStats clientStats) {
            return clientStats.sendTs;
        }

        public static long setSendTs(ClientStats clientStats, long sdkRecv) {
            clientStats.sendTs = sdkRecv;
            return sdkRecv;
        }

        public static long getSdkRecv(ClientStats clientStats) {
            return clientStats.sdkRecv;
        }

        public static long setSdkRecv(ClientStats clientStats, long sdkRecv) {
            clientStats.sdkRecv = sdkRecv;
            return sdkRecv;
        }

        public static long getRecv(ClientStats clientStats) {
            return clientStats.recv;
        }

        public static long setRecv(ClientStats clientStats, long recv) {
            clientStats.recv = recv;
            return recv;
        }

        public static long getRecvFirst(ClientStats clientStats) {
            return clientStats.recvFirst;
        }

        public static long setRecvFirst(ClientStats clientStats, long recvFirst) {
            clientStats.recvFirst = recvFirst;
            return recvFirst;
        }

        public static long getPendingIn(ClientStats clientStats) {
            return clientStats.pendingIn;
        }

        public static long setPendingIn(ClientStats clientStats, long pendingIn) {
            clientStats.pendingIn = pendingIn;
            return pendingIn;
        }

        public static long getPendingOut(ClientStats clientStats) {
            return clientStats.pendingOut;
        }

        public static long setPendingOut(ClientStats clientStats, long pendingOut) {
            clientStats.pendingOut = pendingOut;
            return pendingOut;
        }

        public static long getDecode(ClientStats clientStats) {
            return clientStats.decode;
        }

        public static long setDecode(ClientStats clientStats, long decode) {
            clientStats.decode = decode;
            return decode;
        }

        public static long getRender(ClientStats clientStats) {
            return clientStats.render;
        }

        public static long setRender(ClientStats clientStats, long render) {
            clientStats.render = render;
            return render;
        }

        public static long setJitBuffer(ClientStats clientStats, long jitbuffer) {
            clientStats.jitBuffer = jitbuffer;
            return jitbuffer;
        }

        public static long setDecodeBefore(ClientStats clientStats, long decodeBefore) {
            clientStats.decodeBefore = decodeBefore;
            return decodeBefore;
        }

        public static long getVp2Client(ClientStats clientStats) {
            return clientStats.vp2Client;
        }

        public static long setVp2Client(ClientStats clientStats, long vp2Client) {
            clientStats.vp2Client = vp2Client;
            return vp2Client;
        }

        public static long getRecv2Pending(ClientStats clientStats) {
            return clientStats.recv2Pending;
        }

        public static long setRecv2Pending(ClientStats clientStats, long recv2Pending) {
            clientStats.recv2Pending = recv2Pending;
            return recv2Pending;
        }

        public static long getPending(ClientStats clientStats) {
            return clientStats.pending;
        }

        public static long setPending(ClientStats clientStats, long pending) {
            clientStats.pending = pending;
            return pending;
        }

        /**
         * Logs frameId and the nine client timestamps read from the node map; sendTs and all
         * derived costs are excluded.
         */
        public final String formatLog() {
            return "frameId=" + frameId
                    + ";sdk_recv=" + sdkRecv
                    + ";recv=" + recv
                    + ";recv_first=" + recvFirst
                    + ";pending_in=" + pendingIn
                    + ";pending_out=" + pendingOut
                    + ";decode=" + decode
                    + ";render=" + render
                    + ";jitbuffer=" + jitBuffer
                    + ";decode_before=" + decodeBefore + ";";
        }

        /**
         * Zeroes every field, raw and derived. Within this code it runs, through reset, only on
         * clientTotal.
         */
        public final void clear() {
            frameId = 0L;
            sendTs = 0L;
            sdkRecv = 0;
            recv = 0;
            recvFirst = 0;
            pendingIn = 0;
            pendingOut = 0;
            decode = 0;
            render = 0;
            jitBuffer = 0;
            decodeBefore = 0;
            vp2Client = 0L;
            recv2Pending = 0L;
            pending = 0L;
            decodeCost = 0L;
            renderCost = 0L;
            clientCost = 0L;
            client2Client = 0L;
        }
    }
}
