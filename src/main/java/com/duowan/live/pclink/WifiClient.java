/*
 * Speaks the framed Wi-Fi link protocol over a single socket, through a WifiProtoDataStream built
 * on that socket. sendLoginRequest wraps a login request in a WifiProto and writes it. handleRead
 * reads one framed message per call and passes it to handleProto. A failed write, or an
 * IOException while reading, closes the client.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkWifiProto;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class WifiClient extends NetClient {
	private AtomicBoolean connected = new AtomicBoolean(false);
	private WifiProtoDataStream stream;

	public WifiClient(Socket s) {
		super(s, 0);
		stream = new WifiProtoDataStream(s);
	}

	private void handleProto(WifiProto proto) {
	}

	@Override
	public void close() {
		super.close();
	}

	public void sendLoginRequest(String certificate, int port) {
		// The request carries the given certificate and port together with a service port fixed at
		// 9090.
		PCLinkWifiProto.ConnectLoginReq req = PCLinkWifiProto.ConnectLoginReq.newBuilder()
				.setServicePort(9090).setCertificate(certificate)
				.setPort(port).build();

		WifiProto proto = WifiProto.create(PCLinkWifiProto.PGroup.PConnect, PCLinkWifiProto.SPConnect.PConnectLoginReq, req);
		sendProto(proto);
	}

	@Override
	protected boolean handleRead(Socket socket) {
		try {
			handleProto(stream.readProto());
		} catch (IOException e) {
			JLog.warn(Developer.Jagle, "failed to read proto", e);
			close();
			return false;
		} catch (NullPointerException e){
	     	JLog.verbose(Developer.Jagle, "get null when read", e);
	     	return false;
		}
		return true;
	}

	public void sendProto(WifiProto proto) {
		try {
			stream.writeProto(proto);
		} catch (IOException e) {
			JLog.verbose(Developer.Jagle, "failed to read proto", e);
			close();
		}
	}
}
