/*
 * Measures upload speed by writing 10 KB blocks over a TCP socket for up to ten seconds on a
 * single-thread executor, reporting progress and a final status through a main-looper Handler to
 * the listener. With no host or port set, the no-argument start first asks a remote service for
 * one. A run counter and a volatile cancelled flag, changed together under the instance lock, let
 * a stop end the current loop and keep a queued run from sending after a later stop.
 */
package net.dalvetix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.duowan.HUYA.BandWidthMsg;
import com.duowan.HUYA.PresenterBandWidthReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.speed.api.InetSpeedImpl;
import com.duowan.live.speed.api.InetSpeedStateImpl;
import com.duowan.live.speed.wup.IPresenterSpeedWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

public class SpeedTester implements InetSpeedImpl {

    public InetSpeedStateImpl stateListener;
    public String ip;
    public int port;
    public final int statusWhat = 1001;
    public final int progressWhat = 1002;
    /**
     * Starts true so that no test counts as running until the worker clears it, which it skips if
     * a stop came after that test was started.
     */
    public volatile boolean cancelled = true;
    /**
     * Bumped by every stop; a queued task clears cancelled only if this still equals the value
     * read when it was scheduled.
     */
    private volatile int runId;
    public ExecutorService uploadExecutor;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
     * the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == progressWhat) {
                if (stateListener != null) {
                    // obj carries the elapsed milliseconds boxed as a Long and arg1 the bytes sent
                    // so far.
                    stateListener.onUploadProcess((long) msg.obj, msg.arg1);
                }
            } else if (msg.what == statusWhat) {
                if (stateListener != null) {
                    stateListener.onUploadSpeedTestStatus(msg.arg1, msg.arg2);
                }
            }
            super.handleMessage(msg);
        }
    };

    public SpeedTester(InetSpeedStateImpl listener) {
        this.stateListener = listener;
    }

    public void sendProgress(long time, int progress) {
        Message message = Message.obtain();
        message.what = progressWhat;
        message.arg1 = progress;
        message.obj = time;
        handler.sendMessage(message);
    }

    public void sendStatus(int state, int progress) {
        Message message = Message.obtain();
        message.what = statusWhat;
        message.arg1 = state;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    // Uploads data for up to 10 seconds; returns 0 on success and 1 on failure.
    public final int performUploadTest() throws IOException {
        Socket socket = null;
        long startTimeOp = 0;
        long timeNow = 0;
        int totalBytes = 0;
        boolean success = false;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port));
            L.info("SpeedTestUtil", "create socket");
            OutputStream outputStream = socket.getOutputStream();
            byte[] buffer = new byte[1024 * 10];
            startTimeOp = System.currentTimeMillis();
            // With cancelled already set at entry nothing is written, timeNow stays 0, and the run
            // ends with status 0 and speed 0.
            while (!cancelled) {
                outputStream.write(buffer);
                outputStream.flush();
                timeNow = System.currentTimeMillis();
                totalBytes += buffer.length;
                long diff = timeNow - startTimeOp;
                sendProgress(diff, totalBytes);
                // Checked after each write, so a run can last slightly past ten seconds.
                if (diff >= 10 * 1000) {
                    break;
                }
            }
            // Also reached when a stop ended the loop, so only an IOException inside the try leads
            // to status 1.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != socket) {
                // An IOException from close leaves the method here, so no status message is sent
                // for that run.
                socket.close();
            }
        }
        int processUpload = 0;
        if (!success) {
            processUpload = 1;
        }
        int speed = 0;
        if (processUpload == 0 && !cancelled) {
            long totalTime = timeNow - startTimeOp;
            if (totalTime > 0) {
                // upload speed in KB/s
                double totalKB = totalBytes / 1024d;
                // Example: 10,240,000 bytes in 10,000 ms gives 10,000 KB, then 1 KB per ms, then
                // 1000 KB/s after scaling by 1000.
                totalKB = totalKB / totalTime;
                double totalSec = totalKB * 1000;
                speed = (int) totalSec;
            }
        }
        sendStatus(processUpload, speed);
        return processUpload;
    }

    @Override
    public void onDestroy() {
        // Cleared first so progress or status messages still queued in the handler reach no
        // listener.
        stateListener = null;
        stopUploadSpeedTest();
        if (uploadExecutor != null) {
            // Discards any queued run; a later start builds a new executor because it checks
            // isShutdown.
            uploadExecutor.shutdownNow();
        }
    }

    @Override
    public void setSpeedStateImpl(InetSpeedStateImpl listener) {
        this.stateListener = listener;
    }

    @Override
    public void startUploadSpeedTest() {

        // The address is fetched first when none is stored; the reply is saved in ip and port, so
        // later calls reuse it.
        if (StringUtils2.isEmpty(ip) || port == 0) {
            final UserId userId = BaseApi.getUserId();
            final PresenterBandWidthReq request = new PresenterBandWidthReq();
            request.tId = userId;
            NS.get(IPresenterSpeedWup.class)
                    .requestPresenterIpArea(request)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<BandWidthMsg>() {
                        @Override
                        public void onNext(BandWidthMsg msg) {
                            if (msg != null) {
                                ip = msg.ip;
                                port = msg.port;
                                if (StringUtils2.isEmpty(ip) || port == 0) {
                                    sendStatus(1, 0);
                                } else {
                                    startUploadSpeedTest(ip, port);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            sendStatus(1, 0);
                        }
                    });
        } else {
            startUploadSpeedTest(ip, port);
        }
    }

    @Override
    public void stopUploadSpeedTest() {
        synchronized (this) {
            // Incremented and flag set under the same lock the worker holds while comparing ids,
            // so the two cannot interleave.
            runId++;
            cancelled = true;
        }
    }

    @Override
    public void startUploadSpeedTest(String ip, int port) {
        L.info("SpeedTestUtil", "startUploadSpeedTest ip=%s ,port=%d", ip, port);
        this.ip = ip;
        this.port = port;
        if (uploadExecutor == null || uploadExecutor.isShutdown()) {
            uploadExecutor = ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.duowan.live.speed.utils.SpeedTestUtil");
        }
        // Signals any running test to leave its loop, so the new task queued behind it can start.
        // That task resets the flag when it begins, unless a stop came after this call.
        stopUploadSpeedTest();
        // Read after the stop above; example: runId 0 becomes 1 and id is 1, and if another stop
        // makes it 2 before the task starts, the task leaves cancelled true and sends nothing.
        final int id = runId;
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeedTester.this) {
                    if (id == runId) {
                        cancelled = false;
                    }
                }
                try {
                    performUploadTest();
                } catch (IOException e) {
                    // Only a failing socket close gets here; errors inside performUploadTest's try
                    // are caught there and reported as status 1.
                    L.error("SpeedTestUtil", e.getMessage());
                }
            }
        });
    }
}
