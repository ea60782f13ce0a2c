/*
 * Bundles a list of `PMetricItem` records with the platform, app version and namespace they belong
 * to, as one marshallable message. The body is the platform number, then the version and namespace
 * strings, then the item list, and `unmarshall` reads them back in the same order. `uri` is a
 * static constant message id and is not part of the marshalled body.
 */
package com.duowan.live.one.module.huyasdk.report;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.MarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.UnmarshalContainer;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.ArrayList;

public class PMetricStatistics implements Marshallable {
    public static final int uri = 15616258;

    public Uint32 platform = Uint32.toUInt(0);

    public ArrayList<PMetricItem> metricVec = new ArrayList<PMetricItem>();

    /**
     * Like `nameSpace`, this must be non-null before `marshall`, which calls `getBytes` on it.
     */
    public String appVersion;                 ///< 版本号

    public String nameSpace;

    @Override
    public void marshall(Pack buffer) {
        buffer.push(platform);
        buffer.pushString32(appVersion.getBytes());
        buffer.pushString32(nameSpace.getBytes());
        // The list is written last, and each element is encoded by its own `PMetricItem.marshall`.
        MarshalContainer.marshalColMarshallable(buffer, metricVec);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        platform = unpack.popUint32();
        appVersion = unpack.popString32();
        nameSpace = unpack.popString32();
        // Passing `PMetricItem.class` tells the helper which type to create for each decoded
        // element; the results are placed in the existing `metricVec` list.
        UnmarshalContainer.unmarshalColMarshallable(unpack, metricVec, PMetricItem.class);
    }

    @Override
    public String toString() {
        return "PMetricStatistics{" +
            "platform=" + platform +
            ", appVersion=" + appVersion +
            ", nameSpace=" + nameSpace +
            ", metricVec=" + metricVec +
            '}';
    }
}
