package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

/**
 * Reads what MarshalContainer wrote into the caller's container, adding to what it holds.
 */
public class UnmarshalContainer {

    /** Each element is made with the class's no-argument constructor, then unmarshalled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void unmarshalColMarshallable(Unpack in, Collection collection, Class<? extends Marshallable> clazz) {
        int count = in.popUint32().toInt();
        for (int i = 0; i < count; i++) {
            Marshallable element;
            try {
                element = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            element.unmarshall(in);
            collection.add(element);
        }
    }

    public static void unmarshalMapStringString(Unpack in, Map<String, String> map) {
        int count = in.popUint32().toInt();
        for (int i = 0; i < count; i++) {
            String key = in.popString();
            map.put(key, in.popString());
        }
    }
}
