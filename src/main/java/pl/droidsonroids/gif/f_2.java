/*
 * Provides one process-wide scheduled executor running a single named thread. f_2.a() returns the
 * instance held by the nested b_2, which is created when b_2 is first loaded.
 */
package pl.droidsonroids.gif;

import com.didiglobal.booster.instrument.NamedThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This class make use of lazy initialization holder pattern.
 */
public final class f_2 extends ScheduledThreadPoolExecutor
{
    public f_2()
    {
        // DiscardPolicy silently drops rejected tasks instead of throwing, for example tasks
        // submitted after shutdown.
        super(1, NamedThreadFactory.newInstance("\u200bpl.droidsonroids.gif.GifRenderingExecutor"), new ThreadPoolExecutor.DiscardPolicy());
    }

    public static f_2 a()
    {
        return b_2.a();
    }

    public static final class b_2
    {

        public static final f_2 a = new f_2();

        public static f_2 a()
        {
            return a;
        }
    }
}
