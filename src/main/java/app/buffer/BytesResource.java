/*
 * Holds a byte array as a Glide Resource whose size is the array length; recycle does nothing, so
 * the array stays usable after release.
 */
package app.buffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A resource wrapper class around an array of bytes.
 */
public class BytesResource implements Resource<byte[]> {
      public final byte[] data;

      public BytesResource(byte[] data) {
            // A null array is rejected here, so getSize can read data.length without a check.
            this.data = Preconditions.checkNotNull(data);
      }

      @Override
      public Class<byte[]> getResourceClass() {
            return byte[].class;
      }

      @Override
      public byte[] get() {
            return data;
      }

      @Override
      public int getSize() {
            return data.length;
      }

      @Override
      public void recycle() {
            // no-op
      }
}
