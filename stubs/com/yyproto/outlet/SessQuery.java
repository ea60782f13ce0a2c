package com.yyproto.outlet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the signal SDK's session queries (com.yyproto, not served by any registry): the
 * answer of YYSdk.queryInfo, little-endian, a uint32 count followed by one uint32 uid each.
 */
public class SessQuery {

    public static class SessMicInfo {
        public List<Long> uids = new ArrayList<>();

        public byte[] marshall() {
            ByteBuffer buf = ByteBuffer.allocate(4 + 4 * uids.size()).order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(uids.size());
            for (Long uid : uids) {
                buf.putInt((int) (long) uid);
            }
            return buf.array();
        }

        public void unmarshall(byte[] data) {
            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int count = buf.getInt();
            List<Long> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(buf.getInt() & 0xffffffffL);
            }
            uids = list;
        }
    }
}
