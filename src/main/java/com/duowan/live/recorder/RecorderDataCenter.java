/*
 * Carries the screen recorder's output to in-app DataReaders through Android pipes. openPipes
 * creates a pipe for each non-empty reader list and hands the write ends to the recorder; when
 * status 6 arrives a StreamThread per pipe reads the other end and passes each chunk to that
 * list's readers, and status 10 asks the threads to stop. closePipes closes the pipes and clears
 * the recorder's descriptors. The threads draw read buffers from one SimpleMemoryPool shared under
 * lock and counted by poolUsers.
 */
package com.duowan.live.recorder;

import android.os.ParcelFileDescriptor;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.SimpleMemoryPool;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecorderDataCenter implements ScreenRecorderManager.OnRecordStatusListener {
    /**
     * Callbacks run on the StreamThread; onData gets a pool buffer whose first length bytes are
     * valid, and that buffer is released once every reader returns, so data kept longer must be
     * copied.
     */
    public interface DataReader {
        void onStart();
        void onData(byte[] data, int length);
        void onStop();
    }

    /**
     * Reads one pipe until stopRunning, end of stream or a read error, passing each chunk to every
     * reader. Readers see onStart before any data and onStop after the input is closed.
     */
    private class StreamThread extends Thread {
        private InputStream input = null;
        /**
         * Atomic so a stopRunning call from another thread is seen; the loop checks it only
         * between reads, so a thread blocked in read keeps waiting for data, end of stream or an
         * error.
         */
        private AtomicBoolean running = new AtomicBoolean(true);
        /**
         * The same list object addReader and removeReader change; the thread only reads it through
         * snapshot, under its lock.
         */
        private List<DataReader> readers;
        public StreamThread(FileDescriptor fd, List<DataReader> readers, String name) {
            super(name);
            input = new BufferedInputStream(new FileInputStream(fd));
            this.readers = readers;
        }

        protected void closeInput() {
            if(input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }

        public void stopRunning() {
            running.set(false);
        }

        public void run() {
            for (DataReader reader:snapshot()) reader.onStart();
            createMemoryPool();

            // The loop ends on stopRunning, end of stream or a read error. End of stream and read
            // errors are logged.
            while (running.get()) {
                byte[] buffer = acquireBuffer();
                // No pool or no free buffer: wait 100 ms and retry, checking running again.
                if (buffer == null) {
                    JLog.debug(Developer.Jagle, "bufer is empty");
                    try {
                        this.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Paired with releaseBuffer below, which sits after the try, so the buffer goes
                // back even after a failed read.
                writeBuffer(buffer);
                try {
                    int len = input.read(buffer);
                    // A negative count is end of stream; any non-negative count goes to the
                    // readers.
                    if (len >= 0) {
                        for (DataReader reader : snapshot()) {
                            reader.onData(buffer, len);
                        }
                    } else {
                        JLog.error(Developer.Jagle, "read error data");
                        running.set(false);
                    }
                } catch (IOException e) {
                    JLog.fatal(Developer.Jagle, "get exception: " + e.getMessage());
                    running.set(false);
                }

                releaseBuffer(buffer);
            }

            // The pool is shared by all running threads, and the last thread to exit clears it.
            destroyMemoryPool();
            closeInput();
            for (DataReader reader: snapshot()) reader.onStop();
        }

        /**
         * Copying under the lock lets readers be added or removed while callbacks run.
         */
        private List<DataReader> snapshot() {
            synchronized (readers) {
                return new ArrayList<DataReader>(readers);
            }
        }
    }

    /**
     * Captured once; ScreenRecorder's manager is null until its init runs, so this instance should
     * first be created after init.
     */
    private ScreenRecorderManager recorder = ScreenRecorder.getInstance().getRecorderManager();
    private Object lock = new Object();
    private SimpleMemoryPool memoryPool;
    private int poolUsers = 0;
    private ArrayList<DataReader> videoReaders = new ArrayList<DataReader>();
    private ArrayList<DataReader> audioReaders= new ArrayList<DataReader>();
    private ParcelFileDescriptor videoPipe[];
    private ParcelFileDescriptor audioPipe[];
    private StreamThread videoThread;
    private StreamThread audioThread;

    public void writeBuffer(byte[] buffer) {
        synchronized (lock) {
            if (memoryPool != null) {
                memoryPool.retain(buffer);
            }
        }
    }

    public void releaseBuffer(byte[] buffer) {
        synchronized (lock) {
            if (memoryPool != null) {
                memoryPool.release(buffer);
            }
        }
    }

    /**
     * Counts users: video and audio threads raise poolUsers to 2, the first to exit drops it to 1
     * and returns, and the second reaches 0 and clears the pool.
     */
    private void createMemoryPool() {
        synchronized (lock) {
            poolUsers++;
            if (memoryPool == null) {
                memoryPool = new SimpleMemoryPool(4096, 128);
            }
        }
    }

    private void destroyMemoryPool() {
        synchronized (lock) {
            if (--poolUsers > 0) {
                return;
            }
            if (memoryPool != null) {
                memoryPool.clear();
                memoryPool = null;
            }
        }
    }

    private byte[] acquireBuffer() {
        synchronized (lock) {
            if (memoryPool != null) {
                return memoryPool.acquire();
            } else {
                return null;
            }
        }
    }

    /**
     * Only the video list is changed here; openPipes and startReaderThreads read its size to
     * decide which streams to set up.
     */
    public void addReader(DataReader reader) {
        synchronized (videoReaders) {
            videoReaders.add(reader);
        }
    }

    public void removeReader(DataReader reader) {
        synchronized (videoReaders) {
            videoReaders.remove(reader);
        }
    }

    private static class InstanceCls {
        private static final RecorderDataCenter instance = new RecorderDataCenter();
    }

    /**
     * Registers with ScreenRecorder, which holds a weak reference; the static holder keeps this
     * instance reachable.
     */
    private RecorderDataCenter() {
        ScreenRecorder.getInstance().addListener(this);
    }

    public static RecorderDataCenter getInstance() {
        return InstanceCls.instance;
    }

    private void createVideoPipe() {
        closeVideoPipe();
        try {
            videoPipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            JLog.fatal(Developer.Jagle, "failed to create pipe", e);
        }
    }

    /**
     * Each end is closed in its own try, so one failure does not leave the other open.
     */
    private void closeVideoPipe() {
        if (videoPipe != null) {
            try {
                videoPipe[0].close();
            } catch (IOException e) {
                JLog.fatal(Developer.Jagle, "failed to close pipe", e);
            }

            try {
                videoPipe[1].close();
            } catch (IOException e) {
                JLog.fatal(Developer.Jagle, "failed to close pipe", e);
            }

            videoPipe = null;
        }
    }

    private void createAudioPipe() {
        closeAudioPipe();
        try {
            audioPipe = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            JLog.fatal(Developer.Jagle, "failed to create pipe", e);
        }
    }

    private void closeAudioPipe() {
        if (audioPipe != null) {
            try {
                audioPipe[0].close();
            } catch (IOException e) {
                JLog.fatal(Developer.Jagle, "failed to close pipe", e);
            }

            try {
                audioPipe[1].close();
            } catch (IOException e) {
                JLog.fatal(Developer.Jagle, "failed to close pipe", e);
            }

            audioPipe = null;
        }
    }

    public void openPipes() {
        // Without readers the recorder's descriptors are not touched.
        if (videoReaders.size() == 0 && audioReaders.size() == 0) {
            return;
        }

        FileDescriptor videoFd = null;
        FileDescriptor audioFd = null;

        if (videoReaders.size() > 0) {
            createVideoPipe();
            if (videoPipe != null) {
                // ParcelFileDescriptor.createPipe returns the read end at 0 and the write end at
                // 1; the recorder writes to 1 and StreamThread reads 0.
                videoFd = videoPipe[1].getFileDescriptor();
            }
        }

        if (audioReaders.size() > 0) {
            createAudioPipe();
            audioFd = audioPipe[1].getFileDescriptor();
        }

        // A stream without readers is passed as null.
        recorder.setOutputDescriptors(videoFd, audioFd);
    }

    public void closePipes() {
        // Keys off the thread fields, so when no thread was started this returns without closing
        // pipes or resetting the recorder's descriptors.
        if (videoThread == null && audioThread == null) {
            return;
        }

        if (videoThread != null) {
            closeVideoPipe();
        }

        if (audioThread != null) {
            closeAudioPipe();
        }

        recorder.setOutputDescriptors((FileDescriptor) null, (FileDescriptor) null);
    }

    public void startReaderThreads() {
        // Must follow openPipes; each thread gets the live reader list, which snapshot copies on
        // each use.
        if (videoPipe == null && audioPipe == null) {
            return;
        }

        if (videoReaders.size() > 0) {
            videoThread = new StreamThread(videoPipe[0].getFileDescriptor(), videoReaders, "RecordVideoReaderThread");
            videoThread.start();
        }

        if (audioReaders.size() > 0) {
            audioThread = new StreamThread(audioPipe[0].getFileDescriptor(), audioReaders, "RecordAudioReaderThread");
            audioThread.start();
        }
    }

    /**
     * Only sets the flags; each thread finishes after its current read returns, then closes its
     * input and calls onStop.
     */
    public void stopReaderThreads() {
        if (videoThread == null && audioThread == null) {
            return;
        }

        if (videoThread != null) {
            videoThread.stopRunning();
        }

        if (audioThread != null) {
            audioThread.stopRunning();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Reached through ScreenRecorder's dispatch, so status 6 only arrives after ScreenRecorder
        // accepted it; 6 starts the readers, 10 stops them and other statuses are ignored.
        switch (status) {
            case 6:
                startReaderThreads();
                break;
            case 10:
                stopReaderThreads();
                break;
            default:
                break;
        }
    }
}
