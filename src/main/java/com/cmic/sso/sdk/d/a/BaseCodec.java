/*
 * Runs a byte stream through a block loop that subclasses shape through hooks. process wraps the
 * input in a PushbackInputStream and calls onStart. It then loops: readBlockLength gives a length,
 * writeBlock is called for that length in pieces of getChunkSize bytes, and onBlockEnd follows
 * each block. The loop ends when an EndOfBlockException escapes, and then onFinish runs. readBytes
 * is a helper for overrides that fills a buffer and reports short reads.
 */
package com.cmic.sso.sdk.d.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class BaseCodec
{
  protected abstract int getChunkSize();

  protected abstract int getDefaultBlockLength();

  protected void onStart(PushbackInputStream inputStream, OutputStream outputStream)
    throws IOException
  {
  }

  protected void onFinish(PushbackInputStream inputStream, OutputStream outputStream)
    throws IOException
  {
  }

  protected int readBlockLength(PushbackInputStream inputStream, OutputStream outputStream)
    throws IOException
  {
    return getDefaultBlockLength();
  }

  protected void onBlockEnd(PushbackInputStream inputStream, OutputStream outputStream)
    throws IOException
  {
  }

  protected void writeBlock(PushbackInputStream inputStream, OutputStream outputStream, int length)
    throws IOException
  {
    // Throwing here is what ends the loop in process. If an override never throws
    // EndOfBlockException, process keeps asking for blocks.
    throw new EndOfBlockException();
  }

  // Returns the number of bytes read, or -1 if the stream ended before any byte was read.
  protected int readBytes(InputStream inputStream, byte[] buffer, int offset, int length)
    throws IOException
  {
    // Starts at -1 so that a stream already at its end returns -1. If the stream ends part way,
    // the count read so far is returned; for length 4 with only 2 bytes left, the result is 2.
    int itemp = -1;
    int i = 0;
    while (i < length)
    {
      int c = inputStream.read();
      if (c != -1)
      {
        buffer[(offset + i)] = ((byte)c);
        i++;
      }
      else
      {
        if (i == 0) {
          return itemp;
        }
        itemp = i;

        return itemp;
      }
    }
    itemp = length;
    return itemp;
  }

  public void process(InputStream inputStream, OutputStream outputStream)
    throws IOException
  {
    PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream);
    onStart(pushbackInputStream, outputStream);
    try
    {
      int length;
      while (true)
      {
        // The same PushbackInputStream is passed to every hook, so bytes an override pushes back
        // are seen by the next hook or block.
        length = readBlockLength(pushbackInputStream, outputStream);
        int parsed = 0;
        // With chunk size 3 and length 7, two full chunks are written (parsed 0 to 3 to 6), then 7
        // - 6 = 1. With length 6, one chunk is written, then the else branch writes 3. With length
        // 0, writeBlock gets 0.
        while (parsed + getChunkSize() < length)
        {
          writeBlock(pushbackInputStream, outputStream, getChunkSize());
          parsed += getChunkSize();
        }
        if (parsed + getChunkSize() != length)
        {
          writeBlock(pushbackInputStream, outputStream, length - parsed);
        }
        else
        {
          writeBlock(pushbackInputStream, outputStream, getChunkSize());
        }
        onBlockEnd(pushbackInputStream, outputStream);
      }
    }
    catch (EndOfBlockException exception1)
    {
      // onFinish runs only on this exception. An IOException from any hook propagates without it.
      onFinish(pushbackInputStream, outputStream);
    }
  }

  public byte[] process(String contents)
    throws IOException
  {
    // This getBytes overload keeps only the low eight bits of each char, so the array has exactly
    // one byte per char.
    byte[] data = new byte[contents.length()];
    contents.getBytes(0, contents.length(), data, 0);
    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    process(inputStream, outputStream);
    return outputStream.toByteArray();
  }
}
