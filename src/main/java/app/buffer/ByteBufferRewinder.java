/*
 * Lets the same ByteBuffer be read again from its start: rewindAndGet moves the position back to
 * zero and returns the same instance, and the nested Factory builds one rewinder per buffer,
 * registered under the ByteBuffer data class.
 */
package app.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
      public final ByteBuffer data;

      public ByteBufferRewinder(ByteBuffer data) {
            this.data = data;
      }

      @Override
      public ByteBuffer rewindAndGet() {
            // Called through Buffer so that Buffer.position(int) is the method used.
            ((Buffer) data).position(0);
            // Only the position changes; the limit and contents stay as they were.
            return data;
      }

      @Override
      public void cleanup() {
            // Do nothing.
      }

      public static class Factory implements DataRewinder.Factory<ByteBuffer> {

            @Override
            public DataRewinder<ByteBuffer> build(ByteBuffer data) {
                  return new ByteBufferRewinder(data);
            }

            @Override
            public Class<ByteBuffer> getDataClass() {
                  return ByteBuffer.class;
            }
      }
}
