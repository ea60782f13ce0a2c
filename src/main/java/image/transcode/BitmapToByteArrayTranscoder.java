/*
 * Compresses a bitmap into bytes in a chosen format and quality and returns them as a byte
 * resource.
 */
package image.transcode;

import android.graphics.Bitmap;

import app.buffer.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

public class BitmapToByteArrayTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapToByteArrayTranscoder() {
        // Defaults to JPEG at quality 100.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToByteArrayTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.format = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        bitmap.compress(format, quality, os);
        // The bitmap resource is recycled right after compressing, so the caller must not use it
        // again.
        resource.recycle();
        return new BytesResource(os.toByteArray());
    }
}
