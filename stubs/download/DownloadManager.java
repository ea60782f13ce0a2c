package download;

import com.dallevex.live.okgo.okserver.download.DownloadTask;
import com.lzy.okgo.request.GetRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for OkGo download server's task manager (OkDownload, in the vendor's fork under this name; no
 * served artifact): one task per tag, kept until it is removed; tasks run on a pool of three "down-N"
 * threads, the waiting ones by priority.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    private DownloadManager() {
        final AtomicInteger count = new AtomicInteger(1);
        executor = new ThreadPoolExecutor(3, 3, 5, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "down-" + count.getAndIncrement());
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The task of this tag, made for the request when there is none yet. */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        DownloadTask task = INSTANCE.tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            INSTANCE.tasks.put(tag, task);
        }
        return task;
    }

    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    public void removeTask(String tag) {
        if (tag != null) {
            tasks.remove(tag);
        }
    }

    public void execute(DownloadTask task) {
        executor.execute(task);
    }

    /** Takes a task that has not started yet off the queue. */
    public void dequeue(DownloadTask task) {
        executor.remove(task);
    }
}
