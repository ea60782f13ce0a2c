/*
 * A SocketFactory whose sockets all have TCP_NODELAY set, turning off Nagle's algorithm so small
 * writes go out without waiting to be coalesced. The no-argument createSocket builds the
 * unconnected socket and sets the option, and every other overload starts from it, optionally
 * binds a local address, then connects. If bind or connect throws IOException, the socket is
 * closed before the exception is rethrown, so a failed call leaves no open socket.
 */
package net.valroza;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class TcpNoDelaySocketFactory extends SocketFactory {

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = new Socket();
        // Set before any connect, so the option is already in place for the first write.
        socket.setTcpNoDelay(true);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = createSocket();
        try {
            // connect without a timeout blocks until the connection succeeds or fails. An
            // unresolvable host surfaces here as UnknownHostException, which is an IOException, so
            // the socket is closed too.
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = createSocket();
        try {
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        Socket socket = createSocket();
        try {
            // Bind must precede connect, since a connected socket cannot be bound. A null
            // localHost means the wildcard address and localPort 0 picks an ephemeral port.
            socket.bind(new InetSocketAddress(localHost, localPort));
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = createSocket();
        try {
            // Same order as the String-host overload: bind first, then connect, with the socket
            // closed on failure of either.
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
