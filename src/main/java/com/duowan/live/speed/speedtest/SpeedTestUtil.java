/*
 * Measures upload bandwidth by writing 10 KiB blocks over a TCP socket for at most ten seconds on
 * one worker thread. Progress after each block and a final status with a speed in KiB per second
 * are posted to the main thread. Starting a test first stops any running one, and a run counter
 * lets a queued worker tell whether it was stopped before it began.
 */
package com.duowan.live.speed.speedtest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestUtil implements ISpeedTest {

	private static final String TAG = "SpeedTestUtil";

    private final int MSG_UPDATE_STATE = 1001;
    private final int MSG_UPDATE_PROCESS = 1002;

    private SpeedStateCallback mSpeedStateImpl;

    private ExecutorService executorService;

    /**
     * Limits in milliseconds and bytes; a run ends after its first write at or past ten seconds.
     */
    private static final int MAX_SEND_TIME = 10 * 1000;
    private static final int SIZE_PER_PACK = 10 * 1024;
    /**
     * True while no test runs. The worker clears it when it starts unless a stop came after that
     * test was started, and stopUploadSpeedTest sets it.
     */
    private volatile boolean mSpeedStop = true;
    /**
     * Bumped by every stop; a worker compares it with the value captured at start to learn whether
     * it was stopped while queued.
     */
    private volatile int mRunId;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so callbacks arrive on the UI thread and are dropped when
            // no callback is set; progress time is boxed in obj, size in arg1.
            if (msg.what == MSG_UPDATE_PROCESS) {
                if (mSpeedStateImpl != null) {
                    mSpeedStateImpl.onUploadProcess((Long)msg.obj, msg.arg1);
                }
            } else if (msg.what == MSG_UPDATE_STATE) {
                if (mSpeedStateImpl != null) {
                    mSpeedStateImpl.onUploadSpeedTestStatus(msg.arg1, msg.arg2);
                }
            }
            super.handleMessage(msg);
        }
    };

    private String mSpeedServerIp;
    private int mSpeedServerPort;

    public SpeedTestUtil(SpeedStateCallback lst) {
        this.mSpeedStateImpl = lst;
    }

	public SpeedTestUtil() {
	}

    public void setSpeedStateImpl(SpeedStateCallback speedStateImpl) {
        this.mSpeedStateImpl = speedStateImpl;
    }

	@Override
	public void startUploadSpeedTest(String ip, int port) {
        L.info(TAG, "startUploadSpeedTest ip=%s ,port=%d", ip, port);
        mSpeedServerIp = ip;
        mSpeedServerPort = port;
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // Ends any running loop before queueing; with one thread, the new run waits until the old
        // one has posted its final status.
        stopUploadSpeedTest();

        final int runId = mRunId;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeedTestUtil.this) {
                    // Clears the stop flag only if no stop happened since this run was queued, so
                    // an early stop still wins.
                    if (runId == mRunId) {
                        mSpeedStop = false;
                    }
                }
                try {
                    uploadSpeedTestThreadProc();
                } catch (IOException e) {
                    L.error(TAG, e.getMessage());
                }
            }
        });
    }

    private int uploadSpeedTestThreadProc() throws IOException {
        int ret = STATE_FINISH;
        int speed = 0;
        Socket socket = null;
        OutputStream outputStream = null;
        boolean isAbort = false;
        int sentSize = 0;
        long nowTime = 0;
        long addTime = 0;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(mSpeedServerIp, mSpeedServerPort));
            L.info(TAG, "create socket");
            outputStream = socket.getOutputStream();
            byte[] buff = new byte[SIZE_PER_PACK];
            int dataSize = buff.length;
            addTime = System.currentTimeMillis();
            while (!mSpeedStop) {
                outputStream.write(buff);
                outputStream.flush();
                nowTime = System.currentTimeMillis();
                sentSize += dataSize;
                onUploadProcess(nowTime - addTime, sentSize);
                // Checked after the write, so the last block counts and a run may slightly exceed
                // ten seconds.
                if (nowTime- addTime >= MAX_SEND_TIME) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret = STATE_ABORT;
            isAbort = true;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        // 结束测速
        if (!isAbort && !mSpeedStop) {
            // Speed is computed only for an uninterrupted run; a stopped run reports STATE_FINISH
            // with speed 0.
            long addTime1 = nowTime - addTime;
            if (addTime1 > 0) {
                // KiB sent over milliseconds, scaled to seconds: 5,120,000 bytes in 10,000 ms
                // gives 5000 / 10000 * 1000 = 500.
                speed = (int) ((sentSize / 1024.0) / (addTime1) * 1000);
            }

        }
        // If closing the socket throws, this status is never posted; the runnable logs the
        // exception instead.
        onUploadSpeedTestStatus(ret, speed);
        return ret;
    }
    /**
     * 结束上传测速
     */
    @Override
    public void stopUploadSpeedTest() {
        synchronized (this) {
            mRunId++;
            mSpeedStop = true;
        }
    }

    /**
     * Nulling the callback makes the handler drop pending messages; shutdownNow discards queued
     * runs, and a later start makes a new executor.
     */
    public void onDestory() {
        stopUploadSpeedTest();
        mSpeedStateImpl = null;
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    public void onUploadSpeedTestStatus(int success, int speed) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_STATE;
        msg.arg1 = success;
        msg.arg2 = speed;
        mHandler.sendMessage(msg);
    }

    public void onUploadProcess(long time, int sentSize) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_PROCESS;
        msg.arg1 = sentSize;
        msg.obj = time;
        mHandler.sendMessage(msg);
    }
}
