package com.velvator.android.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the vendor's native bspatch library (a JNI .so, no served artifact): applies a
 * bsdiff ("BSDIFF40") patch, whose three blocks are bzip2-compressed, with commons-compress's
 * bzip2 decoder. Returns 0 on success and -3 for a patch that is not a valid bsdiff file.
 */
public final class BSDiff {

    /**
     * Returned by patch: the patch file is not a valid bsdiff patch for the old file.
     */
    public static final int PATCH_CORRUPT = -3;

    private static final int HEADER_SIZE = 32;

    private BSDiff() {
    }

    /**
     * Writes oldFile patched with patchFile to newFile; 0 means success.
     */
    public static int patch(String oldFile, String newFile, String patchFile) throws IOException {
        byte[] patch = Files.readAllBytes(new File(patchFile).toPath());
        if (patch.length < HEADER_SIZE || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            return PATCH_CORRUPT;
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            return PATCH_CORRUPT;
        }
        byte[] old = Files.readAllBytes(new File(oldFile).toPath());
        byte[] out = new byte[(int) newSize];
        try (DataInputStream ctrl = block(patch, HEADER_SIZE, ctrlLen);
             DataInputStream diff = block(patch, HEADER_SIZE + ctrlLen, diffLen);
             DataInputStream extra = block(patch, HEADER_SIZE + ctrlLen + diffLen,
                     patch.length - HEADER_SIZE - ctrlLen - diffLen)) {
            byte[] num = new byte[8];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < out.length) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(num);
                    c[i] = offtin(num, 0);
                }
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] + c[1] > out.length) {
                    return PATCH_CORRUPT;
                }
                diff.readFully(out, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    if (oldPos + i >= 0 && oldPos + i < old.length) {
                        out[newPos + i] += old[oldPos + i];
                    }
                }
                newPos += (int) c[0];
                oldPos += (int) c[0];
                extra.readFully(out, newPos, (int) c[1]);
                newPos += (int) c[1];
                oldPos += (int) c[2];
            }
        }
        try (OutputStream os = new FileOutputStream(newFile)) {
            os.write(out);
        }
        return 0;
    }

    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        InputStream in = new ByteArrayInputStream(patch, (int) offset, (int) length);
        return new DataInputStream(new BZip2CompressorInputStream(in));
    }

    /**
     * bsdiff's 8-byte sign-and-magnitude little-endian number.
     */
    private static long offtin(byte[] buf, int at) {
        long y = buf[at + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[at + i] & 0xFF);
        }
        return (buf[at + 7] & 0x80) != 0 ? -y : y;
    }
}
