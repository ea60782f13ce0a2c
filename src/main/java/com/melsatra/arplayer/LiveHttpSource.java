/*
 * Serves a live byte stream to loopback HTTP clients. A producer calls put with chunks that go
 * into a bounded in-memory queue; a background thread accepts connections and hands each to a pool
 * worker, which reads the GET line, writes a 200 header and copies queued chunks through its own
 * cursor until end of stream, abort or disconnect. The queue is guarded by its own monitor and the
 * client counters by this object's monitor. Serving begins in the constructor; setFormat and
 * setFps only change getAddress, and putEOS before stop lets clients drain instead of being cut
 * off.
 */
package com.melsatra.arplayer;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LiveHttpSource implements Runnable {

    private static final String TAG = "LiveHttpSource";

    private String mFormat;
    private double mFps;
    private int mPort;
    private ServerSocket mServerSocket;
    private BufferQueue mBufferQueue;
    private ThreadPoolExecutor mExecutor;
    /**
     * Read by stop to choose between letting readers drain and aborting them.
     */
    private boolean mInputEOS;
    private volatile boolean mIsRunning;
    private volatile int mNumClients;
    private volatile int mClientIndex;

    public LiveHttpSource() {
        mPort = -1;
        mFps = 0;
        mNumClients = 0;
        mClientIndex = 0;

        IOException cause = null;
        // Tries the fixed port, then 0 so the system picks a free one; the bound port is read back
        // for getAddress. If both fail, mPort stays -1 and the last IOException is reported.
        for (int port : new int[]{12300, 0}) {
            try {
                mServerSocket = new ServerSocket(port, 1024, InetAddress.getByName("127.0.0.1"));
                mPort = mServerSocket.getLocalPort();
                break;
            } catch (IOException e) {
                cause = e;
            }
        }
        if (mPort == -1) {
            throw new RuntimeException("Failed create server socket: " + cause);
        }
        
        mBufferQueue = new BufferQueue();
        // A SynchronousQueue holds no tasks, so with five workers busy a sixth client is rejected
        // in run instead of waiting.
        mExecutor = new ThreadPoolExecutor(1, 5, 0, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        mIsRunning = true;
        new Thread(this).start();
    }

    public void setFormat(String fmt) {
        mFormat = fmt;
    }

    public void setFps(double fps) {
        mFps = fps;
    }

    /**
     * Example: fps 30 and no format append only " fps=30.0"; an fps of 0 is left out.
     */
    public String getAddress() {
        String address = "private://http://127.0.0.1:" + mPort + "/ live=yes";
        if (mFormat != null) {
            address += " format=" + mFormat;
        }
        if (mFps != 0) {
            address += " fps=" + mFps;
        }
        return address;
    }

    /**
     * The array is kept by reference, not copied, so the caller must not reuse it while it may
     * still be queued; a full queue drops its oldest chunks to make room.
     */
    public void put(byte[] buf, int offset, int size) {
        Buffer buffer = new Buffer();
        buffer.buf = buf;
        buffer.offset = offset;
        buffer.size = size;
        mBufferQueue.put(buffer);
    }

    public void putEOS() {
        mInputEOS = true;
        mBufferQueue.putEOS();
    }

    /**
     * Without an earlier putEOS the queue is aborted so blocked readers end at once. Closing the
     * server socket makes the pending accept throw and ends run; shutdown lets running workers
     * finish. The accept thread is not joined.
     */
    public void stop() {
        if (!mInputEOS) {
            Log.w(TAG, "stopping live http source, input not notified eos");
            mBufferQueue.abort();
        }
        try {
            mIsRunning = false;
            if (mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Error closing the server socket.", e);
        }
        mExecutor.shutdown();
        // do not join thread
    }

    @Override
    protected void finalize() throws Throwable {
        if (mIsRunning) {
            stop();
        }
        super.finalize();
    }

    @Override
    public void run() {
        try {
            while (mIsRunning) {
                // accept
                final Socket socket = mServerSocket.accept();
                
                // handle new client
                try {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int clientIdx;
                        // Numbers the client and raises the count atomically; the logged total is
                        // read afterwards and may include other clients.
                        synchronized (LiveHttpSource.this) {
                            clientIdx = ++mClientIndex;
                            ++mNumClients;
                        }
                        Log.i(TAG, "new client: " + clientIdx + ", total: " + mNumClients);
                        try {
                            LiveHttpSource.this.handle(socket, clientIdx);
                            // A SocketException from a dropped peer is not logged; the count is
                            // lowered in every case.
                            socket.close();
                        } catch (SocketException e) {
                        } catch (IOException e) {
                            Log.e(TAG, "Web server error.", e);
                        }
                        Log.i(TAG, "client " + clientIdx + " end");
                        synchronized (LiveHttpSource.this) {
                            --mNumClients;
                        }
                    }
                });
                } catch (RejectedExecutionException e) {
                    // The pool is full; closing the socket keeps the client from waiting.
                    Log.w(TAG, "client rejected: " + e);
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (IOException e) {
            // Accept also fails when stop closes the socket; that case is expected and not logged.
            if (mIsRunning) {
                Log.e(TAG, "accept error: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers 500 when no GET line arrives before a blank line or end of input. Otherwise the new
     * cursor starts at the sentinel, so a client first receives the oldest retained chunk, not
     * only data put after it connected.
     */
    private void handle(Socket socket, int idx) throws IOException {
        BufferedReader reader = null;
        PrintStream output = null;
        String route = null;

        try {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Read HTTP headers and parse out the route.
            for (;;) {
                String line = reader.readLine();
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                // Example: "GET /live.ts HTTP/1.0" gives start 5 and end 12, so route is
                // "live.ts"; with no space after the path the rest of the line is taken.
                if (line.startsWith("GET /")) {
                    int start = line.indexOf('/') + 1;
                    int end = line.indexOf(' ', start);
                    if (end < 0) {
                        end = line.length();
                    }
                    route = line.substring(start, end);
                    break;
                }
            }
            
            output = new PrintStream(socket.getOutputStream());
            if (route == null) {
                writeServerError(output);
                return;
            }
            Log.i(TAG, "route: " + route);
            
            // Output the result
            output.println("HTTP/1.0 200 OK");
            output.println("Content-Type: " + detectMimeType(route));
            output.println();
            output.flush();

            BufferQueue.Reader bufferReader = mBufferQueue.obtainReader();
            Buffer buffer;
            // read blocks until a chunk is ready and returns null after end of stream or abort,
            // which ends the loop.
            while ((buffer = bufferReader.read()) != null) {
                output.write(buffer.buf, buffer.offset, buffer.size);
                output.flush();
                // may block
                if (output.checkError()) {
                    Log.i(TAG, "client " + idx + " output peer closed");
                    break;
                }
            }
            output.flush();
            Log.i(TAG, "end");
        } finally {
            if (output != null) {
                output.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    private void writeServerError(PrintStream output) {
        output.println("HTTP/1.0 500 Internal Server Error");
        output.flush();
    }

    /**
     * Only the suffix decides; an empty route gets null and any other suffix gets
     * application/octet-stream.
     */
    private String detectMimeType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        } else if (filePath.endsWith(".html")) {
            return "text/html";
        } else if (filePath.endsWith(".js")) {
            return "application/javascript";
        } else if (filePath.endsWith(".css")) {
            return "text/css";
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * Circular doubly linked list around a sentinel head, shared by one producer and all clients.
     * Readers never remove items; each keeps its own position, so every client gets the same data.
     * Evicting the oldest items keeps the byte total within mMaxSize.
     */
    private static class BufferQueue {

        private BufferItem mQueueHead = BufferItem.head();
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes, counted by Buffer.size.
         */
        private int mMaxSize = 2 * 1024 * 1024;
        private int mNumBytes = 0;
        private boolean mEOS;
        private boolean mAbort;

        BufferQueue() {
        }

        BufferQueue(int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        protected void finalize() throws Throwable {
            abort();
            super.finalize();
        }

        synchronized void abort() {
            mAbort = true;
            notifyAll();
        }

        /**
         * Returns the item after from, waiting while there is none. After EOS the remaining items
         * are still returned and null comes only at the end; after abort null is returned at once.
         */
        synchronized BufferItem get(BufferItem from) {
            BufferItem next = null;
            // The next item was evicted, so this reader lagged; restarting at the sentinel resumes
            // at the oldest item still held.
            if (from.next != mQueueHead && from.next.removed) {
                from = mQueueHead;
                Log.i(TAG, "read too slow");
            }
            while (from.next == mQueueHead && !mEOS && !mAbort) {
                try {
                    // Woken by notifyAll in put, putEOS or abort; an interrupt is only logged and
                    // the loop checks again.
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mAbort) {
                Log.i(TAG, "Buffer queue aborted");
            } else if (from.next != mQueueHead) {
                next = from.next;
            }
            return next;
        }

        synchronized void put(Buffer buffer) {
            // Example: 2,000,000 bytes held plus a 200,000-byte chunk is 2,200,000, over
            // 2,097,152, so oldest items go until it fits. A chunk larger than mMaxSize empties
            // the queue and is still added.
            while (mNumBytes + buffer.size > mMaxSize) {
                BufferItem removed = removeFirst();
                if (removed == null) {
                    break;
                }
                // A reader still holding this item sees next as null and restarts at the sentinel.
                removed.removed = true;
                removed.next = null;
                removed.prev = null;
                mNumBytes -= removed.buffer.size;
            }
            addLast(buffer);
            mNumBytes += buffer.size;
            notifyAll();
        }

        synchronized void putEOS() {
            mEOS = true;
            notifyAll();
        }

        Reader obtainReader() {
            return new Reader();
        }

        private void addLast(Buffer buffer) {
            BufferItem item = new BufferItem();
            mQueueHead.prev.next = item;
            item.buffer = buffer;

            item.next = mQueueHead;
            item.prev = mQueueHead.prev;
            mQueueHead.prev = item;
        }

        private BufferItem removeFirst() {
            BufferItem item;
            if (mQueueHead.next == mQueueHead) {
                item = null;
            } else {
                item = mQueueHead.next;
                mQueueHead.next = item.next;
                item.next.prev = mQueueHead;
            }
            return item;
        }

        /**
         * mCur is the last item returned to this client.
         */
        private class Reader {

            private BufferItem mCur;
            private boolean mEnd;

            Reader() {
                mCur = mQueueHead;
            }

            Buffer read() {
                Buffer buffer = null;
                if (!mEnd) {
                    if (mCur.next == null) {
                        mCur = mQueueHead;
                    }
                    mCur = BufferQueue.this.get(mCur);
                    // Once get returns null the reader stays ended and never touches the queue
                    // again.
                    if (mCur == null) {
                        mEnd = true;
                    } else {
                        buffer = mCur.buffer;
                    }
                }
                return buffer;
            }
        }

        static class BufferItem {

            Buffer buffer;
            BufferItem next;
            BufferItem prev;
            boolean removed;

            static BufferItem head() {
                BufferItem item = new BufferItem();
                item.next = item;
                item.prev = item;
                return item;
            }
        }
    }

    private static class Buffer {
        byte[] buf;
        int offset;
        int size;
    }
}
