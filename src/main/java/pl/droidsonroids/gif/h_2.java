package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;

/**
 * Abstract class for creating a {@link GifInfoHandle} by one of its subclasses.
 */
public abstract class h_2
{
    /**
     * @return new instance of {@link GifInfoHandle}
     */
    public abstract GifInfoHandle a() throws IOException;

    /**
     * Use to construct {@link GifInfoHandle} by path
     */
    public static final class c_2 extends h_2
    {
        public final String a;

        public c_2(String path)
        {
            this.a = path;
        }

        /**
         * Declared to throw only GifIOException, which is narrower than the base method.
         */
        @Override
        public GifInfoHandle a() throws GifIOException
        {
            return new GifInfoHandle(a);
        }
    }

    /**
     * Use to construct {@link GifInfoHandle} from Android assets
     */
    public static final class b_2 extends h_2
    {
        public final AssetManager a;
        public final String b;

        public b_2(AssetManager assets, String assetPath)
        {
            this.a = assets;
            this.b = assetPath;
        }

        /**
         * openFd works only for assets stored uncompressed in the package. Compressed ones throw
         * an IOException. Each call opens a new descriptor.
         */
        @Override
        public GifInfoHandle a() throws IOException
        {
            return new GifInfoHandle(a.openFd(b));
        }
    }

    /**
     * Use to create {@link GifInfoHandle} from Android resource
     */
    public static class d_2 extends h_2
    {
        public final Resources a;
        public final int b;

        public d_2(Resources resources, int resId)
        {
            this.a = resources;
            this.b = resId;
        }

        /**
         * openRawResourceFd works only for resources stored uncompressed. Others fail with
         * Resources.NotFoundException. Each call opens a new descriptor.
         */
        @Override
        public GifInfoHandle a() throws IOException
        {
            final AssetFileDescriptor fd = a.openRawResourceFd(b);
            return new GifInfoHandle(fd);
        }
    }
}
