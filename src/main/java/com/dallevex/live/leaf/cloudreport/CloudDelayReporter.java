/*
 * Turns a chain of delay nodes, each holding stage timestamps, into one monitoring metric per
 * node. reportDelayNodes walks the nodes in order, labels each one with getDelayNodeLabel, which
 * looks back at earlier nodes, and with getDelayNodeTypeKey, then computes per-stage delays from
 * timestamp differences. Timing state, namely the first timestamp and the end of the last
 * completed push segment, carries across nodes, so node order matters. Each node's map is split
 * into numeric fields (keys containing "delay") and string dimensions and sent through
 * MetricReporter.
 */
package com.dallevex.live.leaf.cloudreport;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;
import com.dallevex.sdk.api.HYConstant;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import metric.MetricReporter;
import parse.NumberParser;
import util.SafeLists;
import util.SafeMaps;

public class CloudDelayReporter {
    //只保留时间戳的低32位
    public static long keepLow32Bits(long original) {
        // 将long转换为byte数组
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // ByteBuffer writes big-endian, so bytes 4 to 7 are the low 32 bits; copying them into a
        // zeroed array gives the same as original & 0xFFFFFFFFL, e.g. 0x100000005 becomes 5, and
        // the result is never negative.
        buffer.putLong(original);
        byte[] originalBytes = buffer.array();
        // 创建一个新的byte数组，只包含低32位
        byte[] lowBytes = new byte[8];
        System.arraycopy(originalBytes, 4, lowBytes, 4, 4);
        // 将低32位的byte数组转换回long
        ByteBuffer lowBuffer = ByteBuffer.wrap(lowBytes);
        return lowBuffer.getLong();
    }

    /**
     * Walks back from the iterator position and skips VpProcess nodes. A VpProcess preInfo is
     * labelled after the nearest earlier LeafMedia, VelnoFen or PushPoint node.
     */
    public static String getDelayNodeLabel(HYConstant.HYVDelayNodeInfo preInfo, ListIterator<HYConstant.HYVDelayNodeInfo> iterator) {
        // previous() starts at the node just before preInfo; a non-VpProcess preInfo is labelled
        // by its own type as soon as any earlier non-VpProcess node exists, while a VpProcess
        // preInfo keeps walking back past a PullPoint.
        while (iterator.hasPrevious()) {
            HYConstant.HYVDelayNodeInfo delayNodeInfo = iterator.previous();
            HYConstant.HYVDelayNodeType preType = delayNodeInfo.type;
            if (preType != HYConstant.HYVDelayNodeType.VpProcess) {
                if (preInfo.type == HYConstant.HYVDelayNodeType.LeafMedia) {
                    return "媒体加工";
                } else if (preInfo.type == HYConstant.HYVDelayNodeType.VelnoFen) {
                    return "交互流混画";
                } else if (preInfo.type == HYConstant.HYVDelayNodeType.PushPoint) {
                    return "助手推流";
                } else if (preInfo.type == HYConstant.HYVDelayNodeType.PullPoint) {
                    return "助手拉流";
                } else if (preInfo.type == HYConstant.HYVDelayNodeType.VpProcess) {
                    //VP需要根据Pre类型区分
                    if (preType == HYConstant.HYVDelayNodeType.LeafMedia) {
                        return "媒体加工VP";
                    } else if (preType == HYConstant.HYVDelayNodeType.VelnoFen) {
                        return "混画VP";
                    } else if (preType == HYConstant.HYVDelayNodeType.PushPoint) {
                        return "上行VP";
                    }

                }
            }
        }
        // Reached when no earlier node settled the label, such as for the first node: a LeafMedia
        // there becomes "Leaf推流" instead of "媒体加工", a VpProcess defaults to "上行VP", and a
        // PullPoint falls through to "unknow".
        if (preInfo.type == HYConstant.HYVDelayNodeType.PushPoint) {
            return "助手推流";
        }
        if (preInfo.type == HYConstant.HYVDelayNodeType.VpProcess) {
            return "上行VP";
        } else if (preInfo.type == HYConstant.HYVDelayNodeType.VelnoFen) {
            return "交互流混画";
        } else if (preInfo.type == HYConstant.HYVDelayNodeType.LeafMedia) {
            return "Leaf推流";
        }
        return "unknow";

    }

    public static String getDelayNodeTypeKey(HYConstant.HYVDelayNodeType type) {
        if (type == HYConstant.HYVDelayNodeType.PushPoint) {
            return "pushpoint";
        } else if (type == HYConstant.HYVDelayNodeType.PullPoint) {
            return "pullpoint";
        } else if (type == HYConstant.HYVDelayNodeType.VelnoFen) {
            return "cloud-mix";
        } else if (type == HYConstant.HYVDelayNodeType.LeafMedia) {
            return "leaf-media-process";
        } else if (type == HYConstant.HYVDelayNodeType.VpProcess) {
            return "vp-process";
        }
        return "unknow";

    }

    /**
     * Each node gets its own map and metric; the loop carries forward the previous node's label,
     * the first timestamp and the end of the last push segment, so nodes must arrive in chain
     * order.
     */
    public static void reportDelayNodes(List<HYConstant.HYVDelayNodeInfo> delayNodeInfos, String busizCode, String uid, String platform, String hostip, String streamName) {

        String preNodeName = "";
        StringBuilder sb = new StringBuilder();
        long firstTS = 0;
        long preOriginTS = 0;//处理的节点向前累加
        for (int delayNodeInfoIndex = 0; delayNodeInfoIndex < delayNodeInfos.size(); ++delayNodeInfoIndex) {
            Map<String, String> delayInfo = new HashMap<>();
            // The synced epoch time is stored as a string and parsed back into the metric
            // timestamp below.
            SafeMaps.put(delayInfo, "its", String.valueOf(NS.get(NSTimeSyncApi.class).getEpochTime()));
            SafeMaps.put(delayInfo, "busiz_code", busizCode);
            SafeMaps.put(delayInfo, "uid", uid);
            // appid is 67 in debuggable builds and 66 otherwise.
            SafeMaps.put(delayInfo, "appid", ArkValue.debuggable() ? "67" : "66");
            SafeMaps.put(delayInfo, "platform", platform);
            SafeMaps.put(delayInfo, "hostip", hostip);
            SafeMaps.put(delayInfo, "stream_name", streamName);
            HYConstant.HYVDelayNodeInfo delayNodeInfo = SafeLists.get(delayNodeInfos, delayNodeInfoIndex, null);
            sb.append(delayNodeInfo.type.name()).append("|");
            SafeMaps.put(delayInfo, "node_type", getDelayNodeTypeKey(delayNodeInfo.type));
            SafeMaps.put(delayInfo, "pre_node", preNodeName);
            // The iterator is taken at this node's index, so the label lookup walks back over
            // earlier nodes only; the label then becomes pre_node for the next node.
            SafeMaps.put(delayInfo, "node_name", getDelayNodeLabel(delayNodeInfo, SafeLists.listIterator(delayNodeInfos, delayNodeInfoIndex)));
            preNodeName = SafeMaps.get(delayInfo, "node_name", "");
            //逐环节统计整链路和各环节
            StringBuilder sbTime = new StringBuilder();
            // preProgress is the timestamp the next stage delay is measured from; 0 means no
            // segment is open in this node.
            long preProgress = 0;
            StringBuilder detailDelayStr = new StringBuilder();
            detailDelayStr.append(preNodeName).append("|");
            for (int tsInfoIndex = 0; tsInfoIndex < delayNodeInfo.tsInfos.size(); ++tsInfoIndex) {
                HYConstant.HYVDelayPointTSInfo tsInfo = SafeLists.get(delayNodeInfo.tsInfos, tsInfoIndex, null);
                if (tsInfo == null) {
                    continue;
                }
                // firstTS comes from the first point of the first node, and only the last point of
                // the last node writes total_delay, so only the final node's metric carries it; a
                // chain of one node with one point has none.
                if (delayNodeInfoIndex == 0 && tsInfoIndex == 0) {
                    firstTS = tsInfo.ts;//取第一次的时间
                    L.info(TAG, "firstTs" + "--" + delayNodeInfo.type.name() + "--" + tsInfo.type + "--" + firstTS);
                } else {
                    if (delayNodeInfoIndex == delayNodeInfos.size() - 1 && tsInfoIndex == delayNodeInfo.tsInfos.size() - 1) {
                        L.info(TAG, "lastTs" + "--" + delayNodeInfo.type.name() + "--" + tsInfo.type + "--" + tsInfo.ts);
                        long totalDelay = tsInfo.ts - firstTS;
                        SafeMaps.put(delayInfo, "total_delay", String.valueOf(totalDelay));
                        L.info(TAG, "total_delay:" + totalDelay);
                    }
                }

                if (sbTime.length() == 0) {
                    sbTime.append(preNodeName);
                }
                sbTime.append("|").append(tsInfo.type).append("|").append(tsInfo.ts);
                // Only points with type at most 120 and a nonzero timestamp feed the delays; types
                // 60, 80, 100 and 120 each close a stage measured from preProgress.
                if (tsInfo.type <= 120 && tsInfo.ts != 0) {
                    //需要判断是否是刚刚完成了一次循环链路
                    if (preProgress == 0 && preOriginTS != 0) { //需要判断是否是刚刚处理了上一段链路
                        SafeMaps.put(delayInfo, "trans_delay", String.valueOf(tsInfo.ts - preOriginTS));
                        detailDelayStr.append("trans_delay:").append(tsInfo.ts - preOriginTS).append("|");
                        preProgress = tsInfo.ts;
                    }
                    if (tsInfo.type == 60) {
                        SafeMaps.put(delayInfo, "decode_delay", String.valueOf(tsInfo.ts - preProgress));
                        detailDelayStr.append("decode_delay:").append(tsInfo.ts - preProgress).append("|");
                        preProgress = tsInfo.ts;
                    } else if (tsInfo.type == 80) {
                        detailDelayStr.append("process_delay:").append(tsInfo.ts - preProgress).append("|");
                        SafeMaps.put(delayInfo, "process_delay", String.valueOf(tsInfo.ts - preProgress));
                        preProgress = tsInfo.ts;
                    } else if (tsInfo.type == 100) {
                        SafeMaps.put(delayInfo, "encode_delay", String.valueOf(tsInfo.ts - preProgress));
                        detailDelayStr.append("encode_delay:").append(tsInfo.ts - preProgress).append("|");
                        preProgress = tsInfo.ts;
                    } else if (tsInfo.type == 120) {
                        SafeMaps.put(delayInfo, "push_delay", String.valueOf(tsInfo.ts - preProgress));
                        detailDelayStr.append("push_delay:").append(tsInfo.ts - preProgress).append("\n");
                        // A 120 point ends the segment: its time becomes the origin for the next
                        // trans_delay, and preProgress returns to 0.
                        preOriginTS = tsInfo.ts;
                        preProgress = 0;
                    } else { //推流起点信息
                        // A PullPoint origin is measured against the low 32 bits of the current
                        // synced time, e.g. a low part of 5000 and a ts of 4200 give a
                        // decode_delay of 800.
                        if (delayNodeInfo.type == HYConstant.HYVDelayNodeType.PullPoint) {
                            long s = NS.get(NSTimeSyncApi.class).getEpochTime();
                            long c = keepLow32Bits(s);
                            SafeMaps.put(delayInfo, "decode_delay", String.valueOf(c - tsInfo.ts));
                            detailDelayStr.append("decode_delay:").append(c - tsInfo.ts).append("\n");
                        } else {
                            // Any other origin opens a segment at its own timestamp, so the next
                            // stage delay counts from it.
                            preOriginTS = tsInfo.ts;
                            preProgress = preOriginTS;
                        }
                    }

                }
            }
            L.info(TAG, sbTime.toString());
            L.info(TAG, detailDelayStr.toString());
            L.info(TAG, delayInfo.toString());

            ArrayList<Dimension> dims = new ArrayList<>();
            ArrayList<Field> defs = new ArrayList<>();
            // Keys containing "delay" become numeric fields, with unparsable text read as 0.0;
            // every other key becomes a string dimension.
            for (String key : SafeMaps.keySet(delayInfo)) {
                if (key.contains("delay")) {
                    Field map = new Field();
                    map.sName = key;
                    map.fValue = NumberParser.parseDouble(SafeMaps.get(delayInfo, key, "0"), 0.0);
                    SafeLists.add(defs, map);
                } else {
                    Dimension map = new Dimension();
                    map.sName = key;
                    map.sValue = SafeMaps.get(delayInfo, key, "");
                    SafeLists.add(dims, map);
                }
            }
            MetricDetail metricDetail = new MetricDetail();
            metricDetail.sMetricName = "yspyw.link.info";//打点的名称
            metricDetail.vDimension = dims;
            metricDetail.vFiled = defs;
            // iTS falls back to 0 if its cannot be parsed.
            metricDetail.iTS = NumberParser.parseLong(SafeMaps.get(delayInfo, "its", "0"), 0L);
            MetricReporter.getInstance().reportMetric(metricDetail);


        }
        // sb holds every node's type name, each followed by "|", logged once after all metrics are
        // sent.
        L.info(TAG, "delayNodeInfos:" + sb);

    }

    private static final String TAG = "CloudDelayReporter";
}
