/*
 * Gzip compression and decompression for streams and byte arrays, copying data through a 1024-byte
 * buffer.
 */
package net.renvanix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

	/**
	 * Closing the gzip stream also closes out, so the caller must not write to it afterwards; in
	 * is read to its end but left open.
	 */
	public static void compressStream(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream gzip = new GZIPOutputStream(out);

		byte[] buffer = new byte[1024];
		int offset = -1;
		while ((offset = in.read(buffer, 0, buffer.length)) != -1) {
			gzip.write(buffer, 0, offset);
		}

		gzip.finish();
		gzip.flush();
		gzip.close();
	}

	public static byte[] compress(byte[] srcBytes) throws IOException {
		ByteArrayInputStream inStream = new ByteArrayInputStream(srcBytes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        compressStream(inStream, out);
        
        // toByteArray still works after compressStream has closed out, because closing a
        // ByteArrayOutputStream keeps its contents.
        byte[] outBytes = out.toByteArray();
        
        out.flush();
        out.close();
        inStream.close();
		
		return outBytes;
	}

	public static byte[] decompress(byte[] bytes) throws IOException {
		// 使用 ByteArrayInputStream 把 bytes 中的有效字节赋予 in 
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
		try {
		// The compressed length is only the starting capacity, and the buffer grows as needed.
		// Input that is not gzip data, including an empty array, makes the GZIPInputStream
		// constructor throw an IOException before this try, so there is nothing to close.
		ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
		byte[] buffer = new byte[1024];
		int offset = -1;
		while ((offset = in.read(buffer, 0, buffer.length)) != -1) {
			out.write(buffer, 0, offset);
		}
		return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
