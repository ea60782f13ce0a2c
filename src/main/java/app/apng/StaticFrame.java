/*
 * Presents a plain PNG as a single Frame: the size comes from the parsed IHDR, both delay parts
 * are 0, and the stream is the one ApngDecoder sets.
 */
package app.apng;

import com.dallevex.component.png.Frame;

import java.io.InputStream;

public class StaticFrame extends IhdrChunk implements Frame {

    public InputStream data;

    @Override
    public int getDelayNumerator() {
        return 0;
    }

    @Override
    public InputStream getInputStream() {
        return data;
    }

    @Override
    public int getDelayDenominator() {
        return 0;
    }

    @Override
    public int getFrameHeight() {
        return getHeight();
    }

    @Override
    public int getFrameWidth() {
        return getWidth();
    }

    public void setData(InputStream data) {
        this.data = data;
    }
}
