/*
 * Wraps one socket with blocking helpers that read an exact number of bytes or write a whole array
 * or a range.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class NetDataStream {
    private final Socket socket;

    public NetDataStream(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Loops until the array is filled: a 10-byte array may take reads of 4 then 6. End of stream
     * throws EOFException, while a socket timeout is logged and retried, so the call waits across
     * timeouts; an empty array returns at once.
     */
    protected void readFully(Socket socket, byte[] bytes) throws IOException {
        int offset = 0;
        while (offset < bytes.length) {
            try {
                int n = socket.getInputStream().read(bytes, offset, bytes.length - offset);
                if (n > 0) {
                    offset += n;
                } else if (n < 0) {
                    throw new EOFException("socket closed by the peer");
                }
            } catch (SocketTimeoutException e) {
                JLog.debug(Developer.Jagle, "read timeout");
            }
        }
    }

    protected void writeFully(Socket socket, byte[] bytes) throws IOException {
        socket.getOutputStream().write(bytes);
    }

    protected void writeRange(Socket socket, byte[] bytes, int Offset, int Size)
            throws IOException {
        socket.getOutputStream().write(bytes, Offset, Size);
    }

    /**
     * Writes through the socket held by this object.
     */
    public void write2(byte[] bytes, int Offset, int Size) throws IOException {
        writeRange(socket, bytes, Offset, Size);
    }
}
