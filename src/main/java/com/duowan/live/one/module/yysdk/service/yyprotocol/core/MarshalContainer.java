package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

/**
 * Writes containers as a 32-bit element count followed by the elements; null goes out as count 0.
 * UnmarshalContainer reads them back.
 */
public class MarshalContainer {

    public static void marshalColMarshallable(Pack out, Collection<? extends Marshallable> collection) {
        if (collection == null) {
            out.push(Uint32.toUInt(0));
            return;
        }
        out.push(Uint32.toUInt(collection.size()));
        for (Marshallable element : collection) {
            element.marshall(out);
        }
    }

    public static void marshalMapStringString(Pack out, Map<String, String> map) {
        if (map == null) {
            out.push(Uint32.toUInt(0));
            return;
        }
        out.push(Uint32.toUInt(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            out.push(entry.getKey());
            out.push(entry.getValue());
        }
    }
}
