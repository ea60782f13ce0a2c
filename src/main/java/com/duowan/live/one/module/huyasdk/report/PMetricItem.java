/*
 * Describes one metric sample that can be written to and read back from the binary protocol
 * format. `marshall` writes the three 32-bit fields, then the six 64-bit fields, then the name and
 * description strings, then the dimension map. `unmarshall` reads them back in exactly the same
 * order. Both ends must keep this field order, since the format carries no field tags.
 */
package com.duowan.live.one.module.huyasdk.report;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.MarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.UnmarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

/**
 * The `Uint32` and `Uint64` fields start at zero, but the two strings start null and must be set
 * before `marshall`, because `marshall` calls `getBytes` on them.
 */
public class PMetricItem implements Marshallable{
    public Uint32 success = Uint32.toUInt(0);                        ///< 是否成功
    public Uint32 retCode = Uint32.toUInt(0);                        ///< 返回码
    public Uint32 unit = Uint32.toUInt(0);
    public Uint64 timeStamp = Uint64.toUInt(0);                    ///< 时间戳
    public Uint64 value = Uint64.toUInt(0);                            ///< 取值
    public Uint64 sum = Uint64.toUInt(0);                            ///< 取值总和
    public Uint64 maxValue = Uint64.toUInt(0);                        ///< 取值最大值
    public Uint64 minValue = Uint64.toUInt(0);                        ///< 取值最小值
    public Uint64 sampleCount = Uint64.toUInt(0);
    public String metricName;                ///< 指标名
    public String extDesc;                ///< 扩展描述
    /**
     * Created up front so that `unmarshall` can fill this same map object; the helper's result is
     * never assigned back to the field.
     */
    public Map<String, String> dimensionMap = new HashMap<>();

    @Override
    public void marshall(Pack buffer) {
        buffer.push(success);
        buffer.push(retCode);
        buffer.push(unit);
        buffer.push(timeStamp);
        buffer.push(value);
        buffer.push(sum);
        buffer.push(maxValue);
        buffer.push(minValue);
        buffer.push(sampleCount);
        // The two strings are written after all nine numeric fields, each through `pushString32`.
        buffer.pushString32(metricName.getBytes());
        buffer.pushString32(extDesc.getBytes());
        // The map comes last, so any field added to the format must also be placed in the same
        // position in both `marshall` and `unmarshall`.
        MarshalContainer.marshalMapStringString(buffer, dimensionMap);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        // Reads mirror the `marshall` order one for one; swapping or skipping any pop would shift
        // every field read after it.
        success = unpack.popUint32();
        retCode = unpack.popUint32();
        unit = unpack.popUint32();
        timeStamp = unpack.popUint64();
        value = unpack.popUint64();
        sum = unpack.popUint64();
        maxValue = unpack.popUint64();
        minValue = unpack.popUint64();
        sampleCount = unpack.popUint64();
        metricName = unpack.popString32();
        extDesc = unpack.popString32();
        // Entries are decoded into the existing `dimensionMap` object rather than into a new map.
        UnmarshalContainer.unmarshalMapStringString(unpack, dimensionMap);
    }

    @Override
    public String toString() {
        return "PMetricItem{" +
            "success=" + success +
            ", retCode=" + retCode +
            ", unit=" + unit +
            ", timeStamp=" + timeStamp +
            ", value=" + value +
            ", sum=" + sum +
            ", maxValue=" + maxValue +
            ", minValue=" + minValue +
            ", sampleCount=" + sampleCount +
            ", metricName=" + metricName +
            ", extDesc=" + extDesc +
            ", dimensionMap=" + dimensionMap +
            '}';
    }
}
