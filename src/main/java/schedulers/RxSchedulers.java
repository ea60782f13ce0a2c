/*
 * Named accessors for Rx chains: each one except main and mainThread returns the io pool, so all
 * those names are interchangeable.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for the Rx chains: every background name is the io pool, main is the Android main
 * thread.
 */
public class RxSchedulers {

    public static Scheduler io() {
        // Schedulers.io() is a shared, growing thread pool meant for blocking work.
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler defaultScheduler() {
        return io();
    }

    public static Scheduler get() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }

    public static Scheduler ioThread() {
        return io();
    }

    public static Scheduler scheduler() {
        return io();
    }

    public static Scheduler applySchedulers() {
        return io();
    }

    public static Scheduler main() {
        // Callbacks scheduled here run on the Android main thread.
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return main();
    }
}
