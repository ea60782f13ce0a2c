package com.duowan.android.base;

import java.nio.charset.Charset;

/**
 * TEA block cipher (64-bit blocks, 128-bit key, 32 rounds) used to hand the account to a
 * companion app and to read the one it hands back. The key is the UTF-8 bytes of the given text,
 * cut or zero-filled to 16 bytes; the text is UTF-8 and zero-filled to whole 8-byte blocks, and
 * decrypt drops that fill again.
 */
public class Tea {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int DELTA = 0x9E3779B9;
    private static final int ROUNDS = 32;

    public static byte[] encrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        byte[] plain = text.getBytes(UTF8);
        byte[] out = new byte[(plain.length + 7) / 8 * 8];
        System.arraycopy(plain, 0, out, 0, plain.length);
        int[] k = toKey(key);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = readInt(out, i);
            int v1 = readInt(out, i + 4);
            int sum = 0;
            for (int r = 0; r < ROUNDS; r++) {
                sum += DELTA;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            writeInt(out, i, v0);
            writeInt(out, i + 4, v1);
        }
        return out;
    }

    /** Null when the data is missing or not whole blocks. */
    public static String decrypt(String key, byte[] data) {
        if (key == null || data == null || data.length % 8 != 0) {
            return null;
        }
        byte[] out = data.clone();
        int[] k = toKey(key);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = readInt(out, i);
            int v1 = readInt(out, i + 4);
            int sum = DELTA * ROUNDS;
            for (int r = 0; r < ROUNDS; r++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= DELTA;
            }
            writeInt(out, i, v0);
            writeInt(out, i + 4, v1);
        }
        int length = out.length;
        while (length > 0 && out[length - 1] == 0) {
            length--;
        }
        return new String(out, 0, length, UTF8);
    }

    private static int[] toKey(String key) {
        byte[] bytes = new byte[16];
        byte[] given = key.getBytes(UTF8);
        System.arraycopy(given, 0, bytes, 0, Math.min(given.length, bytes.length));
        int[] k = new int[4];
        for (int i = 0; i < 4; i++) {
            k[i] = readInt(bytes, i * 4);
        }
        return k;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
