/*
 * Wraps any `Marshallable` in a framed message and unwraps it again. `pack` writes a header of a
 * 32-bit length, the 32-bit uri and a 16-bit code of 200, then the packet body, and finally
 * overwrites the length slot with the total size. `unpack` pops the same three header fields,
 * decodes the body into a fresh instance of the requested type, and returns both together in an
 * `UnpackPacket`. Both methods return null on bad input or on any exception, so callers must check
 * for null.
 */
package com.duowan.live.one.module.huyasdk.report;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

public class Utils {

    private static final String TAG = "Utils";

    public static <T extends Marshallable> byte[] pack(T packet, int uri) {
        if (packet == null) {
            L.error(TAG, "packet == null");
            return null;
        }
        try {
            Pack out = new Pack();
            // The length slot is written as 0 first and patched below, because the total size is
            // only known once the body has been marshalled.
            out.push(Uint32.toUInt(0));
            out.push(Uint32.toUInt(uri));
            // Every packed message carries 200 as its result code.
            out.push(Uint16.toUInt(200));
            packet.marshall(out);
            // `out.size()` is read after the header and body are both in place, so the stored
            // length covers the whole frame, header included.
            out.replaceUint32(0, Uint32.toUInt(out.size()));
            return out.toBytes();
        } catch (Exception e) {
            L.error(TAG, "pack fail. e=%s", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the three header values together with the decoded body; `packLen` and `packType` are
     * visible only inside this package.
     */
    public static class UnpackPacket<T extends Marshallable> {
        Uint32 packLen;
        Uint32 packType;
        public Uint16 resCode;
        public T packet;

        UnpackPacket(Uint32 packLen, Uint32 packType, Uint16 resCode, T packet) {
            this.packLen = packLen;
            this.packType = packType;
            this.resCode = resCode;
            this.packet = packet;
        }
    }

    public static <T extends Marshallable> UnpackPacket<T> unpack(byte[] msg, Class<T> type) {
        if (msg == null || msg.length == 0) {
            L.error(TAG, "unpack, msg == null || msg.length == 0");
            return null;
        }
        try {
            // Requires `type` to have an accessible no-argument constructor; if it does not, the
            // exception is caught below and the method returns null.
            T packet = type.newInstance();
            Unpack up = new Unpack(msg);
            Uint32 packLen = up.popUint32();
            Uint32 packType = up.popUint32();
            Uint16 resCode = up.popUint16();
            // The header values are returned as read and are not checked against the array length
            // or any expected uri.
            packet.unmarshall(up);
            return new UnpackPacket<T>(packLen, packType, resCode, packet);
        } catch (Exception e) {
            L.error(TAG, "unpack fail. e=%s", e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
