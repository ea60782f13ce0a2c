/*
 * Drives one media channel by turning most public calls into tasks posted to the shared Handler,
 * which runs them in order on its thread and forwards them to the media SDK only when workingMode
 * is 303. Mode 304 reaches the SDK only through rejectAudio and rejectAudioAndText, and other
 * modes log or ignore the request. prepare stores the session identity and prepareFlag that later
 * server-address pushes reuse, so it should be posted before them. connect and disconnect flip
 * sessionActive at once on the caller's thread, and text, video and server-address calls check
 * that flag first. Calls carrying a callbackId report back through notifyCallback in both
 * branches.
 */
package com.duowan.mobile.media;

import android.os.Handler;

import com.duowan.mobile.utils.YLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionManager {
	/**
	 * Public, and passed with every fatal-error report and every completion notice so receivers
	 * can tell which channel an event belongs to.
	 */
	public int channelId;
	/**
	 * Each task switches on this value: 303 is the only mode that starts or stops media, and any
	 * unknown value is logged or silently ignored.
	 */
	private int workingMode;
	private YYMediaService service = null;

	/**
	 * Receives the return code of the recorder start in startRecorder, tagged with media type 100
	 * and this channel's id.
	 */
	public interface FatalHandler {
		public void onFatalError(int channelId, int mediaType, int errorCode);
	};

	public interface OnSyncFuncCallHandler {
		/**
		 * callback for some same synchronized operations
		 */
		public void onSyncFuncCall(int channelId, long callbackId);
	}

	/**
	 * Guarded by synchronizing on the list itself; every edit and the push to the SDK happen
	 * inside that lock on the handler thread.
	 */
	private List<IPInfo> serverList = null;

	/**
	 * Holds whatever reject flag was last passed to rejectAudio or rejectAudioAndText; Pause_1
	 * snapshots it and Resume_1 restores it.
	 */
	private boolean audioEnabled = true;
	private Handler handler = null;
	private int uid = 0;
	private int sid = 0;
	private int subSid = 0;
	private byte[] sessionData = null;
	/**
	 * Set by prepare and passed to the SDK on every server-address update, both full pushes and
	 * updateServerAddr.
	 */
	private int prepareFlag = 0;
	/**
	 * Atomic because connect and disconnect write it on the caller's thread while guarded methods
	 * read it from whichever thread calls them.
	 */
	private AtomicBoolean sessionActive = new AtomicBoolean(false);
	private FatalHandler fatalHandler = null;
	/**
	 * Copy of audioEnabled saved by Pause_1 and put back by Resume_1.
	 */
	private boolean audioPausedState = false;
	/**
	 * Receives completion notices for calls that carry a callbackId; while null, those notices are
	 * dropped.
	 */
	private OnSyncFuncCallHandler syncCallHandler = null;

	public ConnectionManager(final int channelId, int workingMode,
			YYMediaService service, Handler handler, FatalHandler fatalHandler) {
		serverList = new ArrayList<IPInfo>();
		this.channelId = channelId;
		this.workingMode = workingMode;
		this.service = service;
		this.handler = handler;
		this.fatalHandler = fatalHandler;
	}

	/**
	 * store sid, prepare for media related operations
	 */
	public void prepare(int uid, int sid, int subSid, byte[] sessionData,
			int prepareFlag, int unused) {
		// Copies the arguments into fields on the handler thread, so tasks posted after this one
		// see them, then opens the SDK session from those fields; the last argument is not used.
		class Prepare_1 implements Runnable {
			public void run() {
				logWithId("Prepare : uid: " + uid + " sid: " + sid
						+ " subSid: " + subSid);
				ConnectionManager.this.uid = uid;
				ConnectionManager.this.sid = sid;
				ConnectionManager.this.subSid = subSid;
				ConnectionManager.this.sessionData = sessionData;
				ConnectionManager.this.prepareFlag = prepareFlag;
				service.getMediaSDK().jobSessionCreate(
						ConnectionManager.this.uid, ConnectionManager.this.sid,
						ConnectionManager.this.subSid,
						ConnectionManager.this.sessionData);
			}
		}
		handler.post(new Prepare_1());
	}

	/**
	 * set server list, all old servers will be removed
	 */
	public void resetServerList(final List<IPInfo> servers) {
		class ConfigServers_1 implements Runnable {
			public void run() {
				// Clearing and refilling under one lock means the SDK receives only the new set;
				// e.g. a list [A, B] reset with [C] pushes [C] with size 1.
				synchronized (serverList) {
					serverList.clear();
					serverList.addAll(servers);
					pushServerList();
				}
			}
		}
		handler.post(new ConfigServers_1());
	}

	public void addServerList(final List<IPInfo> servers) {
		class ConfigServers_1 implements Runnable {
			public void run() {
				synchronized (serverList) {
					// Appends without checking for duplicates, so adding A twice pushes A twice.
					serverList.addAll(servers);
					pushServerList();
				}
			}
		}
		handler.post(new ConfigServers_1());
	}

	public void addServer(final IPInfo server) {
		class ConfigServers_1 implements Runnable {
			public void run() {
				synchronized (serverList) {
					serverList.add(server);
					pushServerList();
				}
			}
		}
		handler.post(new ConfigServers_1());
	}

	public void removeServer(final IPInfo server) {
		class ConfigServers_1 implements Runnable {
			public void run() {
				synchronized (serverList) {
					// Drops only the first element equal to server by IPInfo's equals; if none
					// matches, the unchanged list is pushed again.
					serverList.remove(server);
					pushServerList();
				}
			}
		}
		handler.post(new ConfigServers_1());
	}

	public void removeServerList(final List<IPInfo> servers) {
		class ConfigServers_1 implements Runnable {
			public void run() {
				synchronized (serverList) {
					// Drops every element that equals any entry of servers.
					serverList.removeAll(servers);
					pushServerList();
				}
			}
		}
		handler.post(new ConfigServers_1());
	}

	/**
	 * Every caller holds the serverList lock; in mode 303 the SDK receives the whole current list
	 * and its size, with server type 0, the stored prepareFlag and param 0.
	 */
	private void pushServerList() {
		// only working mode 303 hands the list to the media SDK; 304 ignores it
		switch (workingMode) {
		case 303:
			service.getMediaSDK().jobSessionUpdateServerAddr(0,
					serverList, serverList.size(), prepareFlag, 0);
			return;
		case 304:
			return;
		default:
			YLog.info(this, "WorkingMode " + workingMode
					+ " doesn't support this network OP");
			return;
		}
	}

	public void onSessionReady() {
	}
	
	public void onSessionStop() {
	}
	
	public void startRecorder() {
		class StartRecorder_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				// Initialises the recorder, starts audio capture in the session, then starts the
				// recorder with false and 100.
				case 303: {
					service.getMediaSDK().jobAvRecorderInit();
					service.getMediaSDK().jobSessionStartAudioRec();
					// The start result is passed to fatalHandler whatever its value, with media
					// type 100.
					int ret = service.getMediaSDK().jobAvRecorderStart(false, 100);
					if (fatalHandler != null)
						fatalHandler.onFatalError(channelId, 100, ret);
				}
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StartRecorder_1());
	}

	public void stopRecorder() {
		class StopRecorder_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303: {
					// Tears down in reverse of startRecorder: stop the recorder, stop session
					// audio capture, then deinit.
					service.getMediaSDK().jobAvRecorderStop(false);
					service.getMediaSDK().jobSessionStopAudioRec();
					service.getMediaSDK().jobAvRecorderDeinit();
				}
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StopRecorder_1());
	}

	public void startCamera() {
		class StartCamera_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303: {
					// Starts the recorder with true before opening the preview; stopCamera closes
					// the preview first and then stops.
					service.getMediaSDK().jobAvRecorderInit();
					service.getMediaSDK().jobAvRecorderStart(true, 100);
					service.getMediaSDK().jobAvRecorderOpenPrev();
				}
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StartCamera_1());
	}
	
	public void switchCamera(final int activeCameraIndex){
	    class SwitchCamera_1 implements Runnable{
	        public void run(){
	            switch (workingMode){
                case 303: {
                    service.getMediaSDK().jobAvRecorderSwitchCamera(activeCameraIndex);
                }
                    return;
	            default:
	                return;
	            }
	        }
	    }
	    handler.post(new SwitchCamera_1());
	}
	
	public void setTorchMode(final boolean on){
	    class SetTorchMode implements Runnable{
	        public void run(){
                switch (workingMode){
                case 303:
                    service.getMediaSDK().jobAvRecorderSetTorchMode(on);
                    return;
                default:
                    return;
                }	           
	        }
	    }
	    handler.post(new SetTorchMode());
	}

	public void startVideoUpload(final int width, final int height,
			final int fps, final String deviceName) {
		class StartVideoUpload_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303: {
					// Registers the video input size, rate and device with the session before
					// starting the recorder with the same arguments startRecorder uses.
					service.getMediaSDK().jobSessionStartVideoInput(
							width, height, fps, deviceName);
					service.getMediaSDK().jobAvRecorderStart(false, 100);
				}
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StartVideoUpload_1());
	}

	public void stopCamera() {
		class StopCamera_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303: {
					// Closes the preview, then stops both the true and false recorder variants
					// before deinit, covering what startCamera and startVideoUpload started.
					service.getMediaSDK().jobAvRecorderClosePrev();
					service.getMediaSDK().jobAvRecorderStop(true);
					service.getMediaSDK().jobAvRecorderStop(false);
					service.getMediaSDK().jobAvRecorderDeinit();
				}
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StopCamera_1());
	}

	public void stopVideoUpload(int width, int height) {
		class StopVideoUpload_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303:
					service.getMediaSDK().jobSessionStopVideoInput(
							width, height);
					return;
				default:
					return;
				}
			}
		}
		handler.post(new StopVideoUpload_1());
	}

	/**
	 * connect to server, based on latest used sid
	 * 
	 */
	public void connect() {
		// Set before posting, so guarded calls made right after connect are accepted even though
		// the SDK has not yet been activated.
		sessionActive.set(true);
		class Connect_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303:
					service.getMediaSDK().jobSessionSetActive(true);
					return;
				case 304:
					return;
				default:
					YLog.info(this, "Not supported");
					return;
				}
			}
			
		}
		handler.post(new Connect_1());
	}

	/**
	 * disconnect from server, sid is kept unchanged
	 */
	public void disconnect() {
		// Cleared at once, so guarded calls made after this point are dropped or answered
		// immediately, even before the posted release runs.
		sessionActive.set(false);
		class Disconnect_1 implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303:
					// Deactivates the session first, then releases it.
					service.getMediaSDK().jobSessionSetActive(false);
					service.getMediaSDK().jobSessionRelease();
					return;
				case 304:
					return;
				default:
					YLog.info(this, "Not supported");
					return;
				}
			}
		}
		handler.post(new Disconnect_1());
	}

	public void switchForegroundBackground(final boolean toForeground) {
		class SwitchForegroundBackground implements Runnable {
			public void run() {
				switch (workingMode) {
				case 303:
					service.getMediaSDK().switchBetweenForgroundBackground(
							toForeground);
					return;
				default:
					YLog.info(this, "Not supported");
					return;
				}
			}
		}
		handler.post(new SwitchForegroundBackground());
	}

	public void onIdle() { 
	}

	public void onRestart(int level) {
		
	}

	public void resetSubSid(final int subSid) {
		class ResetSubSid implements Runnable {
			public void run() {
				switch (workingMode){
				case 303:
					service.getMediaSDK().jobSessionSwitchSubSid(subSid);
						return;
				case 304:
						return;
				default:
						YLog.info(this, "Not supported");
						return;
				}		
			}
		}
		handler.post(new ResetSubSid());
	}

	public void sendSessionText(final String text) {
		// The active check happens on the caller's thread; while inactive, the text is discarded
		// without any notice.
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						try {
							byte[] textData;
							// Java's UTF-16 encoder writes a big-endian byte-order mark before the
							// text, so e.g. "A" becomes 4 bytes.
							textData = text.getBytes("utf16");
							service.getMediaSDK().jobSessionSendSessionText(textData, 0, -16);
						} catch (UnsupportedEncodingException e) {
							YLog.error(this, e);
						}
						return;
					default:
						return;
					}
				}
			});
		} else {
			return;
		}
	}
	
	public void sendSessionText3(final String text) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						try {
							byte[] textData;
							textData = text.getBytes("utf16");
							service.getMediaSDK().jobSessionSendSessionText3(textData, 0, -16);
						} catch (UnsupportedEncodingException e) {
							YLog.error(this, e);
						}
						return;
					default:
						return;
					}
				}
			});
		} else {
			return;
		}
	}

	public void sendSessionText2(final String text, final String mainsid) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						try {
							byte[] textData, msid;
							textData = text.getBytes("utf16");
							// The main sid is sent as UTF-8 while the text stays UTF-16, so the
							// two byte arrays use different encodings.
							msid = mainsid.getBytes("utf8");
							service.getMediaSDK().jobSessionSendSessionText2(textData, msid, 0, -16);
						} catch (UnsupportedEncodingException e) {
							YLog.error(this, e);
						}
						return;
					default:
						return;
					}
				}
			});
		} else {
			return;
		}
	}

	public void openVideoStream(final long callbackId,
			final long videoGroupId, final long mediaType) {

		// Reports callbackId in both branches: after the SDK call on the handler thread, or
		// immediately on the caller's thread when inactive.
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionOpenVideoStream(
								videoGroupId, mediaType);
						break;
					default:
						break;
					}
					// Runs for every mode, so non-303 modes still get their completion notice.
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}

	}

	public void closeVideoStream(final long callbackId,
			final long videoGroupId, final long mediaType) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionCloseVideoStream(
								videoGroupId, mediaType);
						break;
					default:
						break;
					}
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}

	}

	/**
	 * Posted without the sessionActive check, unlike the other video calls.
	 */
	public void updateVideoGroupId(final int videoGroupId) {
		handler.post(new Runnable() {
			public void run() {
				switch (workingMode) {
				case 303:
					service.getMediaSDK().jobSessionUpdateVideoGroupId(
							videoGroupId);
					return;
				default:
					return;
				}
			}
		});
	}

	public void addVideoView(final long callbackId, final long videoView) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionAddVideoView(videoView);
						break;
					default:
						break;
					}
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}
	}

	public void removeVideoView(final long callbackId,
			final long videoView) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionRemoveVideoView(
								videoView);
						break;
					default:
						break;
					}
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}
	}

	public void pauseVideo(final long callbackId) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionPauseVideo();
						break;
					default:
						break;
					}
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}
	}

	public void resumeVideo(final long callbackId) {
		if (sessionActive.get()) {
			handler.post(new Runnable() {
				public void run() {
					switch (workingMode) {
					case 303:
						service.getMediaSDK().jobSessionResumeVideo();
						break;
					default:
						break;
					}
					notifyCallback(callbackId);
				}
			});
		} else {
			notifyCallback(callbackId);
		}
	}

	/**
	 * The parameter shadows the handler field; only syncCallHandler is set.
	 */
	public void setSyncFuncCallHandler(OnSyncFuncCallHandler handler) {
		syncCallHandler = handler;
	}

	public void startP2pPing() {
		YLog.info(this, "StartSendP2pPing3 Do nothing");
	}

	public void stopP2pPing() {
		YLog.info(this, "StopP2pPing3 do nothing");
	}

	/**
	 * Runs directly on the caller's thread rather than through the handler, and does nothing while
	 * the session is inactive.
	 */
	public void rejectText(boolean reject) {
		if (sessionActive.get()) {
			switch (workingMode) {
			case 303:
				service.getMediaSDK().jobSessionRejectText(reject);
				return;
			default:
				YLog.info(this, "Function switchPubText not supported in mode "
						+ workingMode);
				return;
			}
		}
	}

	public void rejectAudio(boolean reject) {
		if (sessionActive.get()) {
			// Stores the reject flag itself, which Pause_1 later saves into audioPausedState.
			audioEnabled = reject;
			switch (workingMode) {
			case 303:
			case 304:
				service.getMediaSDK().jobSessionRejectAudio(reject);
				return;
			default:
				YLog.info(this, "Function switchAudio not supported in mode "
						+ workingMode);
				return;
			}
		}
	}

	public void rejectAudioAndText(boolean rejectaud, boolean rejtext) {
		if (sessionActive.get()) {
			audioEnabled = rejectaud;
			switch (workingMode) {
			// Mode 303 applies both flags; 304 applies only the audio one.
			case 303:
				service.getMediaSDK().jobSessionRejectAudio(rejectaud);
				service.getMediaSDK().jobSessionRejectText(rejtext);
				return;
			case 304:
				service.getMediaSDK().jobSessionRejectAudio(rejectaud);
				return;
			default:
				YLog.info(this, "Function switchAudioAndPubText "
						+ "not supported in mode " + workingMode);
				return;
			}
		}
	}

	/**
	 * Runs on the handler thread or on the caller's thread depending on sessionActive, so the
	 * callback must tolerate either.
	 */
	private void notifyCallback(long callbackId) {
		if (syncCallHandler != null)
			syncCallHandler.onSyncFuncCall(channelId, callbackId);
	}

	public void updateServerAddr(final long callbackId,
			final int serverType, final List<IPInfo> servers,
			final int param) {
		class UpdateServerAddr implements Runnable {
			@Override
			public void run() {
				switch (workingMode) {
                case 303:
                    // Like pushServerList but with the caller's server type, list and param;
                    // servers must not be null because its size is read here.
                    service.getMediaSDK().jobSessionUpdateServerAddr(serverType, servers, servers.size(), prepareFlag, param);
                	break;
				default:
					break;
				}
				notifyCallback(callbackId);
			}
		}
		// Checked at call time only; the posted task does not recheck, so it still runs if
		// disconnect is called meanwhile.
		if(sessionActive.get()){
			handler.post(new UpdateServerAddr());
		}else{
			notifyCallback(callbackId);
		}
	}

	public void onResolutionChange(final int width, final int height) {

	}

	private void logWithId(String msg) {
		// E.g. channel 2 in mode 303 logs "|2 303 Prepare : ...".
		YLog.info(this, "|" + channelId + " " + workingMode + " " + msg);
	}

	/**
	 * manager must be assigned before this runs. Saves audioEnabled, then in mode 303 calls reject
	 * audio with false and marks audioEnabled false.
	 */
	class Pause_1 implements Runnable {
		ConnectionManager manager;

		@Override
		public void run() {
			manager.audioPausedState = manager.audioEnabled;
			switch (manager.workingMode) {
			case 303:
				manager.service.getMediaSDK().jobSessionRejectAudio(false);
				manager.audioEnabled = false;
				return;
			case 304:
				return;
			default:
				YLog.info(this, "Not supported");
				return;
			}
		}
	}

	/**
	 * Passes the value saved by Pause_1 back to the SDK and into audioEnabled; without a prior
	 * Pause_1, audioPausedState still holds its initial false.
	 */
	class Resume_1 implements Runnable {
		ConnectionManager manager;

		@Override
		public void run() {
			switch (manager.workingMode) {
			case 303:
				manager.service.getMediaSDK().jobSessionRejectAudio(manager.audioPausedState);
				manager.audioEnabled = manager.audioPausedState;
				return;
			case 304:
				return;
			default:
				YLog.info(this, "Not supported");
				return;
			}
		}
	}

	class StopChannelPlayer_1 implements Runnable {
		ConnectionManager manager;

		@Override
		public void run() {
			if (manager.workingMode == 303) {
			}
		}
	}
}
