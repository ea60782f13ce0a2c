package app.monitor.collect;

import android.os.Handler;
import android.os.Looper;

import com.duowan.monitor.core.OnStatusChangeListener;

import org.json.JSONObject;

/**
 * A collector that the monitor starts and stops: while started it calls collect() on the main
 * thread once per interval, the first time one interval after the start.
 */
public abstract class BaseCollector implements OnStatusChangeListener {

    public final long intervalMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            collect();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public BaseCollector(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void collect();

    @Override
    public void onConfig(JSONObject config) {
    }

    @Override
    public void onStart() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(tick, intervalMillis);
    }

    @Override
    public void onStop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
