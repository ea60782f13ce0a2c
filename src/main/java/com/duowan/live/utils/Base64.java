/*
 * Converts bytes to standard Base64 text with "=" padding and back. encode packs each 3 bytes into
 * four alphabet characters and inserts a space after every 15 groups. decode collects the output
 * of decodeTo in memory; decodeTo skips whitespace between groups and decodes four characters at a
 * time.
 */
package com.duowan.live.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64
{
	public static String encode(byte[] data)
	{
		// n is the length rounded down to a multiple of 3. For 8 bytes, n is 6, the loop encodes
		// bytes 0 to 5, and i ends at 6, which is length minus 2.
		int i = 0, n = ((data.length) / 3) * 3;

		int groupCount = 0;
		StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
		while (i <= n - 3)
		{
			int x = ((data[i] & 0xFF) << 16)
					| ((data[i + 1] & 0xFF) << 8)
					| (data[i + 2] & 0xFF);

			buffer.append(ALPHABET[(x >> 18) & 0x3F]);
			buffer.append(ALPHABET[(x >> 12) & 0x3F]);
			buffer.append(ALPHABET[(x >> 6) & 0x3F]);
			buffer.append(ALPHABET[(x >> 0) & 0x3F]);

			i += 3;
			// a space after every 15 groups
			if (++groupCount >= 15)
			{
				groupCount = 0;
				buffer.append(" ");
			}
		}

		// Two leftover bytes give three characters plus one "=". One leftover byte gives two
		// characters plus "==". Zero leftover bytes add nothing.
		if (i == 0 + data.length - 2)
		{
			int x = ((data[i] & 0xFF) << 16) | 
					((data[i + 1] & 0xFF) << 8);
			buffer.append(ALPHABET[(x >> 18) & 0x3F]);
			buffer.append(ALPHABET[(x >> 12) & 0x3F]);
			buffer.append(ALPHABET[(x >> 6) & 0x3F]);
			buffer.append("=");
		}
		else if (i == 0 + data.length - 1)
		{
			int x = ((data[i] & 0xFF) << 16);
			buffer.append(ALPHABET[(x >> 18) & 0x3F]);
			buffer.append(ALPHABET[(x >> 12) & 0x3F]);
			buffer.append("==");
		}
		return buffer.toString();
	}

	private static int decodeChar(char c)
	{
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		if (c >= 'a' && c <= 'z')
			return c - 'a' + 26;
		if (c >= '0' && c <= '9')
			return c - '0' + 26 + 26;
		switch (c)
		{
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			// Padding counts as 0 so that a padded group still combines into one value; decodeTo
			// stops writing at the padding.
			return 0;
		default:
			// Any character outside the alphabet, padding and skipped whitespace makes decoding
			// fail with a RuntimeException.
			throw new RuntimeException("unexpected code: " + c);
		}
	}

	public static byte[] decode(String s)
	{
		 ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			decodeTo(s, bos);
		}
		catch (IOException e)
		{
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try
		{
			bos.close();
		}
		catch (IOException ex)
		{
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeTo(String s, OutputStream out) throws IOException
	{
		int i = 0;
		int len = s.length();

		while (true)
		{
			// Skips every character up to and including space, which covers the spaces that encode
			// inserts.
			while (i < len && s.charAt(i) <= ' ')
				i++;

			if (i == len)
				break;

			// A group needs four characters. A trailing group shorter than four runs past the end
			// of the string and throws StringIndexOutOfBoundsException.
			int tri = (decodeChar(s.charAt(i)) << 18)
					+ (decodeChar(s.charAt(i + 1)) << 12)
					+ (decodeChar(s.charAt(i + 2)) << 6)
					+ (decodeChar(s.charAt(i + 3)));

			out.write((tri >> 16) & 255);
			// A group ending in "==" writes one byte and one ending in "=" writes two. Decoding
			// stops there, so any text after padding is ignored.
			if (s.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			out.write((tri >> 0) & 255);

			i += 4;
		}
	}

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

}
