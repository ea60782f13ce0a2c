package vap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the configuration that a VAP (alpha video) file carries in a top-level MP4 box of its own
 * type (e.g. "vapc"): the box's payload as UTF-8 text, or null when the file has no such box or
 * cannot be read.
 */
public class VapConfigReader {

    public static String read(File file, String boxType) {
        if (file == null || boxType == null || boxType.length() != 4) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length();
            long pos = 0;
            byte[] type = new byte[4];
            while (pos + 8 <= length) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                in.readFully(type);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < header || pos + size > length) {
                    return null;
                }
                if (boxType.equals(new String(type, StandardCharsets.ISO_8859_1))) {
                    byte[] payload = new byte[(int) (size - header)];
                    in.readFully(payload);
                    return new String(payload, StandardCharsets.UTF_8);
                }
                pos += size;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
