package com.duowan.networkmars.stand;

import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's wup servers (the servants that WupHelper posts UniPackets to). An HTTP
 * server on loopback: it decodes each packet, keeps the last one sent to each servant/function, and
 * answers with the same request id, result 0 (as the TAF result and under the "" key) and the
 * "tRsp" stored for that servant/function (a
 * packet with no values when none was stored). Nothing is built in: answers are only what was
 * stored with store(..). Started by a test, or from the command line with
 * {@code java -cp <classes> com.duowan.networkmars.stand.WupStandIn} (address: the setting
 * hyns.wup.address, default WupHelper.DEFAULT_WUP_ADDRESS); app code never starts it.
 */
public class WupStandIn {

    private final Map<String, UniPacket> mSent = new ConcurrentHashMap<>();
    private final Map<String, Object> mStored = new ConcurrentHashMap<>();
    private HttpServer mServer;

    private static String key(String servant, String func) {
        return servant + "." + func;
    }

    /** Listens on the loopback port of address (0 picks a free port); returns the bound port. */
    public synchronized int start(String address) throws IOException {
        URL url = new URL(address);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Math.max(url.getPort(), 0)), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** Stores the "tRsp" that later calls of servant/function are answered with. */
    public void store(String servant, String func, Object rsp) {
        mStored.put(key(servant, func), rsp);
    }

    /** The last packet sent to servant/function, null when none came. */
    public UniPacket sent(String servant, String func) {
        return mSent.get(key(servant, func));
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            UniPacket request = new UniPacket();
            request.decode(readAll(exchange.getRequestBody()));
            String key = key(request.getServantName(), request.getFuncName());
            mSent.put(key, request);
            UniPacket response = new UniPacket(true);
            response.setRequestId(request.getRequestId());
            response.setServantName(request.getServantName());
            response.setFuncName(request.getFuncName());
            response.setTafResultCode(0);
            // the result code travels under the "" key as well, where WupFunction reads it
            response.put("", 0);
            Object rsp = mStored.get(key);
            if (rsp != null) {
                response.put("tRsp", rsp);
            }
            reply = response.encode();
        } catch (RuntimeException e) {
            status = 400;
            reply = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = new WupStandIn().start(WupHelper.getWupAddress());
        System.out.println("wup stand-in on 127.0.0.1:" + port);
    }
}
