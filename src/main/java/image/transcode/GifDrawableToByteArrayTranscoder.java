/*
 * Copies the encoded data held by a GIF drawable into a byte array resource.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.buffer.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.util.ByteBufferUtil;

public class GifDrawableToByteArrayTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toConvert, Options options) {
        GifDrawable gifData = toConvert.get();
        // Reads the drawable's backing buffer and copies its bytes into the new resource.
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
