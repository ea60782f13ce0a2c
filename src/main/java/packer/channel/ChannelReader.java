/*
 * Reads channel metadata from a zip file. A block fetched by id is checked for a signature header
 * and for a length field repeated after the payload, then decoded as UTF-8 and split into
 * key/value pairs. A failed check yields null rather than an exception, and readChannel looks up
 * the CHANNEL key in the block with the class's fixed id.
 */
package packer.channel;

import apk.BitmapCacheManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChannelReader {

    private static final int ID_V2 = 2054712097;
    private static final String CHARSET_UTF8 = "UTF-8";

    private static final String KEY_SIGNATURE = "Packer Ng Sig V2";
    private static final String SPLIT_PATTERN_META1 = "\u2219";
    private static final String SPLIT_PATTERN_META2 = "\u2218";

    /**
     * Splits on the first separator into entries, then splits each entry on the second separator
     * into key and value. For example, A<2>x<1>B<2>y<1>C gives {A=x, B=y}, since C has no value.
     * Entries with more than one second separator are dropped, a later duplicate key wins, and
     * empty or null input gives null instead of an empty map.
     */
    public static Map<String, String> parseMetaMap(String comment) {
        if ((comment == null) || (comment.length() == 0)) {
            return null;
        }

        final Map<String, String> map = new HashMap<>();
        final String[] meta1s = comment.split(SPLIT_PATTERN_META1);
        for (final String meta1 : meta1s) {
            final String[] meta2s = meta1.split(SPLIT_PATTERN_META2);
            if (meta2s.length == 2) {
                map.put(meta2s[0], meta2s[1]);
            }
        }
        return map;
    }

    /**
     * 读取出渠道包的payload数据
     *
     * @param zipFile Zip文件
     * @param id      ID
     * @return payload数据
     */
    public static byte[] readPayload(File zipFile, int id) throws IOException {
        return readSignedPayload(zipFile, id);
    }

    /**
     * 读取渠道包的渠道名称
     *
     * @param zipFile Zip文件
     * @return 渠道名称
     */
    public static String readChannel(File zipFile) throws IOException {
        return readMetaValue(zipFile, "CHANNEL", ID_V2);
    }

    /**
     * 读取出指定ID的payload数据
     *
     * @param zipFile Zip文件
     * @param id      ID
     * @return payload数据
     */
    public static byte[] readSignedPayload(final File zipFile, final int id) throws IOException {
        // The buffer is read in order: the signature bytes, a length int, that many payload bytes,
        // then the same length again as a closing check.
        final ByteBuffer buffer = BitmapCacheManager.IxnoVanRemote(zipFile, id);
        if (buffer == null) {
            return null;
        }
        final byte[] key = KEY_SIGNATURE.getBytes(CHARSET_UTF8);
        final byte[] check = new byte[key.length];
        buffer.get(check);
        if (!Arrays.equals(key, check)) {
            return null;
        }
        final int len = buffer.getInt();
        // Zero and negative lengths are rejected, so a returned payload is never empty.
        if (len <= 0) {
            return null;
        }
        final byte[] payload = new byte[len];
        buffer.get(payload);
        // The trailing int must repeat the length; a mismatch returns null even though the payload
        // was read.
        if (buffer.getInt() == len) {
            return payload;
        }
        return null;
    }

    /**
     * 获取Zip中ID的字符串
     */
    public static String readPayloadString(File zipFile, int id) throws IOException {
        byte[] bytes = readPayload(zipFile, id);
        if ((bytes == null) || (bytes.length == 0)) {
            return null;
        }
        return new String(bytes, 0, bytes.length, CHARSET_UTF8);
    }

    /**
     * 获取Zip中指定key的value
     */
    public static String readMetaValue(File zipFile, String key, int id) throws IOException {
        final Map<String, String> metaMap = readMetaMap(zipFile, id);
        // Null when the block is missing or yields no pairs; otherwise null only if the key is
        // absent.
        return ((metaMap == null) || metaMap.isEmpty()) ? null : metaMap.get(key);
    }

    /**
     * 获取Zip中的key/value字符串表
     */
    public static Map<String, String> readMetaMap(File zipFile, int id) throws IOException {
        return parseMetaMap(readPayloadString(zipFile, id));
    }
}
