/*
 * Danmaku data source that hands out an externally set input stream and closes it when released.
 */
package app.stream.datasource;

import com.dallevex.ciku.master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

import danmaku.util.StreamUtils;

/**
 * danmaku 的入口数据源
 */
public class StreamDataSource implements IDataSource<InputStream> {

    public InputStream stream;

    @Override
    public InputStream data() {
        return stream;
    }

    @Override
    public void release() {
        StreamUtils.closeQuietly(stream);
        // After release, data returns null until a new stream is assigned.
        stream = null;
    }
}
