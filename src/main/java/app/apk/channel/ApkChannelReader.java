/*
 * Reads a length-framed payload from a block that ApkSigningBlockReader.readBlock returns for a
 * numeric block ID, decodes it as UTF-8 and splits it into key/value pairs so one entry can be
 * looked up. Calls run getChannel → readChannelEntry → readChannelMap → readPayloadString →
 * readPayload → readSignedPayload, and the text then comes back through parseChannelPairs. Each
 * stage returns null when it finds nothing: no block, a wrong magic prefix, a non-positive length,
 * lengths that disagree or empty text. getChannel fixes both the block ID and the key "CHANNEL".
 */
package app.apk.channel;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import signing.ApkSigningBlockReader;

public class ApkChannelReader {

    public static  Map<String, String> parseChannelPairs(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        Map<String, String> channelMap = new HashMap<>();
        String[] split = content.split("\u2219");
        for (String line : split) {
            String[] keyvalue = line.split("\u2218");
            if (keyvalue.length == 2) {
                channelMap.put(keyvalue[0], keyvalue[1]);
            }
        }
        return channelMap;
    }

    public static byte[] readPayload(File file, int BLOCK_ID) throws IOException {
        return readSignedPayload(file, BLOCK_ID);
    }

    public static String getChannel(File file) throws IOException {
        String SIGNATURE_VALUE_CHANNEL_ID = "CHANNEL";
        int BLOCK_ID = 0x7a786b21;
        return readChannelEntry(file, SIGNATURE_VALUE_CHANNEL_ID, BLOCK_ID);
    }

    /**
     * Expected layout after the block start is the 16-byte magic, a 4-byte length n, n payload
     * bytes, then the same length again; a buffer shorter than that makes ByteBuffer.get throw
     * BufferUnderflowException.
     */
    public static byte[] readSignedPayload(File file, int BLOCK_ID) throws IOException {
        ByteBuffer bb = ApkSigningBlockReader.readBlock(file, BLOCK_ID);
        if (bb == null) {
            return null;
        }

        // MAGIC
        String magic = "Packer Ng Sig V2";
        byte[] magicBytes = magic.getBytes("UTF-8");
        byte[] realMagic = new byte[magicBytes.length];
        bb.get(realMagic);
        if (!Arrays.equals(magicBytes, realMagic)) {
            return null;
        }

        // MAGIC之后，签名串之前，这里会多出来4个byte，这4个byte是int类型的数据二进制byte[]的长度，也就是签名串的长度。
        int symbolLength = bb.getInt();
        if (symbolLength <= 0) {
            return null;
        }

        byte[] symbol = new byte[symbolLength];
        bb.get(symbol);
        // The trailing length must repeat the leading one, e.g. 5 then 5; a mismatch rejects the
        // whole payload.
        int lenth = bb.getInt();

        if (lenth == symbolLength) {
            return symbol;
        }

    return null;
    }
    public static String readPayloadString(File file, int id) throws IOException {
        byte[] signSymbol = readPayload(file, id);
        String encode = "UTF-8";
        if (signSymbol == null || signSymbol.length == 0) {
            return null;
        }
        String packer = new String(signSymbol, encode);
        return packer;
    }

    /**
     * Null means either no usable map or no such key; callers can't tell these apart.
     */
    public static String readChannelEntry(File file, String channelName, int BLOCK_ID) throws IOException {
        Map<String, String> map = readChannelMap(file, BLOCK_ID);
        if (map == null || map.isEmpty()) {
            return null;
        }
        return map.get(channelName);
    }

    public static Map<String, String> readChannelMap(File file, int BLOCK_ID) throws IOException {
        return parseChannelPairs(readPayloadString(file, BLOCK_ID));
    }
}
