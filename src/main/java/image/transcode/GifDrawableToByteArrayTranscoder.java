package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.buffer.BytesResource;

import gif.GifDrawable;

import java.nio.ByteBuffer;

import load.Options2;

import util.ByteBufferUtil;

public class GifDrawableToByteArrayTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toConvert, Options2 options) {
        GifDrawable gifData = toConvert.get();
        // Returns the contents of the GIF's backing buffer as bytes. The input resource is not
        // recycled.
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
