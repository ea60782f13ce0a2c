/*
 * Tracks the PC link's protocol clients and relays recording notifications to them. Socket accepts
 * arrive through socketCallback and client closes arrive through clientCallback. Both callbacks,
 * the public notify methods and stop only post messages to handler2, so after construction the
 * clients list changes only inside dispatchMessage on the handler's thread. Adding a client closes
 * the earlier ones and broadcasts a connected status. Removing the last client stops the screen
 * recorder, broadcasts a disconnected status and starts the game-choice activity.
 */
package com.duowan.live.pclink;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.recorder.ScreenRecorder;

import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;

public class ProtoService extends NetService {
	/**
	 * Runs on whatever thread accepted the socket; the client is built here but added through a
	 * message, so the list changes only on the handler thread.
	 */
	private NetService.Callback socketCallback = new NetService.Callback() {
		@Override
		public void onClientConnected(Socket connectedSocket) {
			JLog.debug(Developer.Jagle, "add Proto Client");
			ProtoClient newClient = new ProtoClient(connectedSocket);
			newClient.setCallback(clientCallback);
			postMessage(EVT_ADD_CLIENT, newClient);
		}

	};

	/**
	 * Removal is posted rather than done here, so that only dispatchMessage changes the list.
	 */
	private NetClient.Callback clientCallback = new NetClient.Callback() {
		@Override
		public void onClosed(NetClient closedClient) {
			postMessage(EVT_REMOVE_CLIENT, closedClient);
		}
	};

	private static final int EVT_ADD_CLIENT = 0;
	private static final int EVT_REMOVE_CLIENT = 1;
	private static final int EVT_CLIENT_STOP = 2;
	private static final int EVT_RECORD_STATUS = 3;
	private static final int EVT_MOTION_STATUS = 4;
	private static final int EVT_STOPPED = 5;
	/**
	 * After construction this list is changed only from dispatchMessage.
	 */
	private ArrayList<ProtoClient> clients;
	private ProtoServiceHandler handler2;

	/**
	 * handler2 uses Handler's default constructor, so it binds to the looper of the thread that
	 * constructs this service, and that thread needs one.
	 */
	public ProtoService() {
		setCallback(socketCallback);
		clients = new ArrayList<ProtoClient>();
		handler2 = new ProtoServiceHandler(this);
	}

	@Override
	public void stop() {
		// The base service stops first, then the client shutdown is queued behind any messages
		// already posted.
		super.stop();
		handler2.sendEmptyMessage(EVT_CLIENT_STOP);
	}

    /**
     * Reads the list on the caller's thread without going through the handler.
     */
    public boolean hasClients() {
        return clients.size() > 0;
    }

	private void postMessage(int messageId, Object obj) {
		// obj travels in Message.obj, and dispatchMessage casts it back according to messageId.
		handler2.obtainMessage(messageId, obj).sendToTarget();
	}

	/**
	 * Queued so that each listed client calls setupThreads on the handler thread.
	 */
	public void notifyStopped() {
		handler2.sendEmptyMessage(EVT_STOPPED);
	}

	public void notifyStatusChanged(PCLinkProto.RecordStatusNotify statusInfo) {
		JLog.info(Developer.Jagle, "notifyStatusChanged");
		postMessage(EVT_RECORD_STATUS, statusInfo);
	}

	public void notifyOrientationChanged(PCLinkProto.RecordOrientationChangedNotify orientationInfo) {
		JLog.info(Developer.Jagle, "notifyOrientationChanged");
		postMessage(EVT_MOTION_STATUS, orientationInfo);
	}

	private void dispatchMessage(Message msg) {
		switch (msg.what) {
		case EVT_ADD_CLIENT: {
			// currently we only allow 1 proto client
			if (clients.size() > 0) {
				for (ProtoClient item : clients) {
					item.close();
				}
			}

			ProtoClient newClient = (ProtoClient) msg.obj;
			clients.add(newClient);
			JLog.info(Developer.Jagle, "proto client count" + clients.size());

			// Tells receivers registered in the app that a PC is now connected.
			Intent intent = new Intent("com.duowan.live.broadcast.pc.connect.status");
			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			intent.putExtra("key.pc.connected", true);
			PCLinkService.getInstance().sendBroadcast(intent);
			break;
		}
		case EVT_REMOVE_CLIENT: {
			// Stops a removal that arrives after EVT_CLIENT_STOP has cleared the list from
			// stopping the recorder and relaunching the home screen again.
			if (clients.size() == 0)
				break;
			ProtoClient oldClient = (ProtoClient) msg.obj;
			clients.remove(oldClient);
			JLog.info(Developer.Jagle, "proto client count" + clients.size());

			// Example: with clients [A, B], removing A leaves a size of 1 and nothing else
			// happens; removing B drops the size to 0 and runs the teardown below.
			if (clients.size() == 0) {
				// the last client is gone: stop recording
				ScreenRecorder.getInstance().stopOnMainThread(0);

				Intent intent = new Intent("com.duowan.live.broadcast.pc.connect.status");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("key.pc.connected", false);
				PCLinkService.getInstance().sendBroadcast(intent);

				Intent home = new Intent("com.duowan.live.ChooseGame");
				// NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP
				// drops any activities above an existing instance.
				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PCLinkService.getInstance().startActivity(home);
			}
			break;
		}
		case EVT_MOTION_STATUS: {
			PCLinkProto.RecordOrientationChangedNotify orientationInfo = (PCLinkProto.RecordOrientationChangedNotify)msg.obj;
			// Each listed client gets the same notification object, in list order.
			for (ProtoClient item : clients) {
				item.notifyOrientationChanged(orientationInfo);
			}
			break;
		}
		case EVT_RECORD_STATUS: {
			PCLinkProto.RecordStatusNotify statusInfo = (PCLinkProto.RecordStatusNotify) msg.obj;
			for (ProtoClient item : clients) {
				item.notifyRecordStatus(statusInfo);
			}
			break;
		}
		case EVT_STOPPED: {
			for (ProtoClient item : clients) {
				item.setupThreads();
			}
			break;
		}
		case EVT_CLIENT_STOP: {
			// Closes and clears in one step, so any removal messages the closes trigger find an
			// empty list and stop at the guard above.
			for (ProtoClient item : clients) {
				item.close();
			}
			clients.clear();
			break;
		}
		default:
			JLog.error(Developer.Jagle, "unknow message id:" + msg.what);
			break;
		}
	}

	/**
	 * Holds the service through a weak reference, so queued messages do not keep it reachable.
	 */
	private static class ProtoServiceHandler extends Handler {
		private WeakReference<ProtoService> serviceRef;

		ProtoServiceHandler(ProtoService service) {
			serviceRef = new WeakReference<ProtoService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			ProtoService service = serviceRef.get();
			service.dispatchMessage(msg);
		}
	}
}
