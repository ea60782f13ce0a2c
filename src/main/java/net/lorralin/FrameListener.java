/*
 * Callback contract for incoming HTTP/2 frames on a stream: resets, data, response headers and
 * request headers. NO_OP is a shared implementation that ignores every frame.
 */
package net.lorralin;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

import okio.BufferedSource;

public interface FrameListener {
    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onData(int streamId, BufferedSource source, int length, boolean inFinished) throws IOException;

    boolean onHeaders(int streamId, List<Header> headerBlock, boolean inFinished);

    boolean onRequest(int streamId, List<Header> requestHeaders);

    /**
     * Ignores resets and returns true from every other callback.
     */
    FrameListener NO_OP = new FrameListener() {
        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {

        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int length, boolean inFinished)
                throws IOException {
            // Skips exactly length bytes, so none of the frame's data is left unread in source.
            source.skip(length);
            return true;
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> headerBlock, boolean inFinished) {
            return true;
        }

        @Override
        public boolean onRequest(int streamId, List<Header> requestHeaders) {
            return true;
        }
    };
}
