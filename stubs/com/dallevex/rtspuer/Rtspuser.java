package com.dallevex.rtspuer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

/**
 * Stand-in for the native RTSP push client that streams to the PC companion (the native library
 * has no served artifact). It reaches the PC as far as this machine can: start connects, on a
 * thread of its own, to the host and port of the rtsp:// address (the PC tool listening there,
 * over adb's port forward or the LAN) and reports 0 to the session callback when the PC answers,
 * else error -1; when the PC closes the link later, the session stops with -1. No RTSP is spoken
 * and no media leaves: pushData takes the frames while the session is up. It prints what it was
 * asked ("[device] PC: ...").
 */
public class Rtspuser {
    public static final int ERROR_NO_TRANSPORT = -1;

    private PushSessionCallback callback;
    private volatile boolean started;
    private volatile Socket socket;

    public static void initSimpleLogCallback() {
    }

    public void setSessionCallback(PushSessionCallback callback) {
        this.callback = callback;
    }

    public void configureVideo(VideoEncodeType type, int bitrateKbps) {
        System.out.println("[device] PC: video " + type + " " + bitrateKbps + " kbps");
    }

    public void configureAudio(int sampleRate, int channels, int profile, int bitrateKbps, boolean adts) {
        System.out.println("[device] PC: audio " + sampleRate + " Hz " + channels + " ch " + bitrateKbps + " kbps");
    }

    public boolean start(final String url, final TransType transType) {
        started = false;
        System.out.println("[device] PC: push to " + url + " over " + transType);
        final URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            report(true, ERROR_NO_TRANSPORT);
            return false;
        }
        new Thread("rtsp-push") {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554), 3000);
                } catch (IOException | IllegalArgumentException e) {
                    System.out.println("[device] PC: no answer at " + url);
                    report(true, ERROR_NO_TRANSPORT);
                    return;
                }
                socket = s;
                started = true;
                System.out.println("[device] PC: connected");
                report(true, 0);
                try {
                    InputStream in = s.getInputStream();
                    while (in.read() != -1) {
                        // the PC's answers are not read
                    }
                } catch (IOException e) {
                    // closed by stop
                }
                if (started) {
                    started = false;
                    System.out.println("[device] PC: link closed by the PC");
                    report(false, ERROR_NO_TRANSPORT);
                }
            }
        }.start();
        return true;
    }

    private void report(boolean start, int code) {
        PushSessionCallback c = callback;
        if (c == null) {
            return;
        }
        if (start) {
            c.onSessionStart(this, code);
        } else {
            c.onSessionStop(this, code);
        }
    }

    /**
     * Takes a frame while the session is up (it goes nowhere); false when no session is up.
     */
    public boolean pushData(StreamType type, ByteBuffer data, long timestampMs) {
        return started;
    }

    public void stop() {
        if (started) {
            System.out.println("[device] PC: stop");
        }
        started = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public void release() {
        callback = null;
    }
}
