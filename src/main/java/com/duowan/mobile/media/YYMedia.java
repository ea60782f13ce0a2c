/*
 * Holds client-side state for a media session run in a separate service and reached through
 * Messengers. Outgoing messages pass through sendMessage, which stamps each bundle with this
 * object's index before sending. Incoming messages go to EventHandler, which dispatches on their
 * what code: some reach a registered listener, and periodic statistics are folded into the
 * counters here. The RTT getters and getTotalPackages read those counters. Each statistics report
 * is also recorded as a row in statisticsItems, keyed by its send count.
 */
package com.duowan.mobile.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.duowan.mobile.utils.YLog;

import java.util.ArrayList;

public class YYMedia {

	/**
	 * Holds one row per distinct send count from statistics messages; addStatisticsItem updates
	 * the last row or appends a new one.
	 */
	private ArrayList<MediaChannelStatisticsItem> statisticsItems;
	
	/**
	 * Replaced wholesale on each speaker message, then copied into an int array for the listener.
	 */
	private ArrayList<Integer> speakerIds;
	
	private OnPubTextListener pubTextListener;
	private IMediaErrorListener errorListener;
	private IImListener imListener;
	private OnSpeakerChangeListener speakerChangeListener;
	private OnMediaConnectionStatusListener connectionStatusListener;
	private OnVideoStreamNotifyListener streamNotifyListener;
	private OnVideoFunctionCallFinishedListener  functionCallFinishedListener;
	private OnVideoUploadConnectListener videoUploadConnectListener;
	private ProtoTransmitor transmitor;
	
	// For updating statistics
	private int lossRate;
	private int rtt;
	private int normalPackage;
	private int missingPackage;
	/**
	 * These are running sums and sample counts; the RTT getters divide them to get averages, and
	 * samples reported as -1 are left out of both.
	 */
	private int rttLocalSum;
	private int rttLocalCount;
	private int rttRemoteSum;
	private int rttRemoteCount;
	/**
	 * bytesReadSum/bytesWriteSum and totalBytesRead/totalBytesWrite receive the same increments in
	 * each statistics message.
	 */
	private int bytesReadSum;
	private int bytesWriteSum;
	private int totalBytesRead;
	private int totalBytesWrite;
	private int speakTime;
	private int listenTime;
	private String ipList;
	
	// communication to Service
	Messenger serviceMessenger;
	/**
	 * clientMessenger is sent as replyTo on the connect message; serviceMessenger is null before
	 * connect and after disconnect, and sendMessage sends nothing while it is null.
	 */
	Messenger clientMessenger;
	boolean connected = false;
	int workingMode = 0;
	
	private int index = -1;
	
	public YYMedia() {
		speakerIds = new ArrayList<Integer>();
		statisticsItems = new ArrayList<MediaChannelStatisticsItem>();
		// The index comes from the identity hash: a non-negative hash is used as is, and a
		// negative hash h becomes -h - 1000, so -2000 gives 1000.
		if(hashCode() < 0)
			index = -hashCode() - 1000;
		else
			index = hashCode();
	}
	
	/**
	 * Every outgoing message carries this instance's index, and getData creates a bundle if the
	 * message has none. A RemoteException is logged and not rethrown, so callers cannot tell a
	 * failed send from a successful one.
	 */
	final void sendMessage(Message msg) {
		try {
			if (serviceMessenger != null) {
				msg.getData().putInt("INDEX_VALUE", index);
				serviceMessenger.send(msg);
			}
		} catch (RemoteException e) {
			YLog.error(this, e);
		}
	}

	public static interface IMediaErrorListener {
		public void onError(int errorCode);
	}
	
	public static interface OnVideoUploadConnectListener {
		public void onUploadConnect(int appId, int type, int param);
	}
	
	public static interface OnVideoFunctionCallFinishedListener {
		public void onFunctionCallFinished(long videoIndex);
	}
	
	public static interface IImListener {
		void onVolumeChanged(int volume);
		void onRecordEvent(int type, int param1, String param2);
	}
	
	public static interface OnVideoStreamNotifyListener {
		public void onStreamNotify(int event, long[] streamIds, int cnt, long gId);
	}
	
	public static interface OnSpeakerChangeListener {
		void onSpeakerChanged(int[] speakerIds);
	}
	
	public static interface OnPubTextListener {
		public void onPubText(int fUID, int fIconID, String fPubText);
	}
	
	public static interface OnMediaConnectionStatusListener {
		public void onConnectionStatus(int status, int g, int g2);
	}
	
    public static interface ProtoTransmitor {
		public boolean transmit(int type);
	}
    
    /**
     * Averages each side by integer division and returns their sum only when both averages lie in
     * 1..5000; otherwise it returns -1, including when there are no samples. For example, local
     * 300 over 3 samples is 100 and remote 250 over 2 is 125, giving 225.
     */
    public int getRttTotal() {
		int rttTotalRemote = 0, rttTotalLocal = 0;
		int remote = rttRemoteCount>0?(rttRemoteSum/rttRemoteCount):0;
		int local = rttLocalCount>0?(rttLocalSum/rttLocalCount):0;
		if (remote > 0 && remote <= 5000) {
			rttTotalRemote = remote;
			if(local > 0 && local <= 5000) {
				rttTotalLocal = local;
			}
			else {
				return -1;
			}
		}
		else {
			return -1;
		}

		return rttTotalRemote + rttTotalLocal;
	}

	/**
	 * Uses the same average and 1..5000 range check as getRttTotal, for the local side alone.
	 */
	public int getRttLocal() {
		int ret = -1;
		int local = rttLocalCount>0?(rttLocalSum/rttLocalCount):0;
		if (local > 0 && local <= 5000)
			return local;

		return ret;
	}

	public int getRttRemote() {
		int ret = -1;
		int remote = rttRemoteCount>0?(rttRemoteSum/rttRemoteCount):0;
		if (remote > 0 && remote <= 5000)
			return remote;

		return ret;
	}

	/**
	 * Both operands are the latest reported counts and not running totals, since each statistics
	 * message overwrites them.
	 */
	public int getTotalPackages() {
		return normalPackage + missingPackage;
	}
	
	@SuppressLint("HandlerLeak")
	private class EventHandler extends Handler {
		YYMedia media;

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case 609:
				bundle = msg.getData();
				int mediaStatus = bundle.getInt("mediastatus");
				int wParam = bundle.getInt("wparam");
				int lParam = bundle.getInt("lparam");
				YLog.info(this, "Media Connect event "+mediaStatus);
				if (media.connectionStatusListener!=null) {
					media.connectionStatusListener.onConnectionStatus(mediaStatus, wParam, lParam);
				}
				break;
			case 604:
				int[] speakes = msg.getData().getIntArray("speaker");
				// Clearing first makes the stored list match exactly the latest array from the
				// service.
				media.speakerIds.clear();
				for(int i = 0; i < speakes.length; i++) {
					media.speakerIds.add(speakes[i]);
					YLog.info(this, "Speaker %d", speakes[i]);
				}
				media.notifySpeakerChange();
				YLog.info(this, "YYMedia Speaker change");
				break;
			case 611:
				bundle = msg.getData();
				int sendCount = bundle.getInt("sid");
				int rttMs = bundle.getInt("rttMS");
				// A value of -1 marks a missing sample; skipping it keeps the sample out of both
				// the sum and the count.
				if (rttMs != -1) {
					media.rttLocalSum += rttMs;
					media.rttLocalCount++;
				}
				int rttRs = bundle.getInt("rttRS");
				if (rttRs != -1) {
					media.rttRemoteSum += rttRs;
					media.rttRemoteCount++;
				}
				int normalCount = bundle.getInt("normalPackage");
				if(normalCount != -1)
					media.normalPackage = normalCount;
				int missCount = bundle.getInt("missingPackage");
				if(missCount != -1)
					media.missingPackage = missCount;
				media.speakTime = bundle.getInt("speakTime");
				media.listenTime = bundle.getInt("listenTime");
				// The loss rate is a truncated percentage of all packages, so 5 missing and 95
				// normal gives 5. With no normal packages it is -1, even if some are missing.
				if (media.normalPackage != 0)
					media.lossRate = (int) ((double) media.missingPackage
							/ (double) (media.normalPackage + media.missingPackage) * 100);
				else
					media.lossRate = -1;
				media.bytesReadSum += bundle.getInt("bytesRead");
				media.bytesWriteSum += bundle.getInt("bytesWrite");
				media.totalBytesRead += bundle.getInt("bytesRead");
				media.totalBytesWrite += bundle.getInt("bytesWrite");
				media.ipList = bundle.getString("iplist");
				YLog.info(this, media.ipList+" LR "+media.lossRate+"% MP "+media.missingPackage+" TP "+media.getTotalPackages()+" RTT-LOCAL "+media.getRttLocal()+" RTT-REMOTE "+
				media.getRttRemote()+" BR "+media.bytesReadSum+" BW "+media.bytesWriteSum+" ST "+media.speakTime+" LT "+media.listenTime);
				// The arguments fill the row by position: recvCount gets the combined RTT,
				// lostCount the missing count and errorCount the total packages.
				media.addStatisticsItem(sendCount, media.getRttTotal(), media.missingPackage, media.getTotalPackages());
				break;
			case 603:
				bundle = msg.getData();
				int fUID = bundle.getInt("from");
				int fIconID = bundle.getInt("color");
				String fPubText = bundle.getString("pubtext");
				if(media.pubTextListener != null) {
					media.pubTextListener.onPubText(fUID, fIconID, fPubText);
				}
				break;
			case 607:
				Bundle mDataBundle = new Bundle();
				int volume = msg.getData().getInt("volume");
				if(media.imListener != null) {
					media.imListener.onVolumeChanged(volume);
					YLog.info(this, "Volume update "+volume);
				}
				break;
			case 608:
				Bundle recordEvent = msg.getData();
				int event = recordEvent.getInt("event");
				int param1 = recordEvent.getInt("msgid");
				String param2 = recordEvent.getString("optionalmsg");
				if(media.imListener != null) {
					media.imListener.onRecordEvent(event, param1, param2);
					YLog.info(this, "Record event "+event);
				}
				break;
				// For error control
			case 400:
				Bundle b = msg.getData();
				int error = b.getInt("error");
				if(media.errorListener != null) {
					media.errorListener.onError(error);
				}
				break;
			case 910:
				Bundle b1 = msg.getData();
				// The value is only stored; no callback is made for this code.
				media.rtt = b1.getInt("rtt");
				break;
			case 617:
				int status = msg.getData().getInt("event");
				YLog.info(this, "Media audioplayer status chagne event %d",status);
				break;
			case 911:
				int appId = msg.getData().getInt("appid");
				// The result of transmit is ignored.
				if(media.transmitor != null) {
					media.transmitor.transmit(appId);
				}
				break;
			case 616:
				// The bundle is read only when a listener is registered.
				if(media.streamNotifyListener!=null) {
					int fEvent = msg.getData().getInt("event");
	            	long[] fStreamIds = msg.getData().getLongArray("streamid");
	            	int fCnt = msg.getData().getInt("cnt");
	            	long fGroupId = msg.getData().getLong("groupid");
	            	media.streamNotifyListener.onStreamNotify(fEvent, fStreamIds, fCnt, fGroupId);
				}
				break;
			case 620:
				long idx = msg.getData().getLong("idx");
				YLog.info(this, "Function Call finished "+idx);
				if(media.functionCallFinishedListener != null) {
					media.functionCallFinishedListener.onFunctionCallFinished(idx);
				}
				break;
			case 904:
				Bundle b2 = msg.getData();
				int a = b2.getInt("appid");
				int p = b2.getInt("event");
				int v = b2.getInt("val");
				if(media.videoUploadConnectListener != null) {
					media.videoUploadConnectListener.onUploadConnect(a, p, v);
				}
				YLog.info(this, "MEDIA_VIDEO_UPLOAD::appid %d, port %d, val %d",a, p ,v);
				break;
			default:
				YLog.warn(this, "YYMedia Unknow message type"+msg.what);
				break;
			}
		};
	}
	
	static{
		// Runs once when the class is initialized; if either library cannot be loaded, the
		// UnsatisfiedLinkError propagates and the class fails to initialize.
		System.loadLibrary("yycommonlib");
		System.loadLibrary("medialibrary");
	}
	
    // Copy the speaker list into an array and pass it to the listener
    private void notifySpeakerChange() {
    	// The listener gets a fresh array, so it cannot change speakerIds through it.
    	int [] speakers = new int[speakerIds.size()];
    	for(int i = 0; i < speakerIds.size(); i++) {
    		speakers[i] = speakerIds.get(i);
    	}
    	if(speakerChangeListener != null) {
    		speakerChangeListener.onSpeakerChanged(speakers);
    	}
    }
    
    private void addStatisticsItem(int sId, int recId, int lostId, int acc) {
		// A new row starts only when the list is empty or the send count differs from the last
		// row's. Reports with send counts 3, 3, 4 yield two rows, and the second 3 overwrites the
		// first row's values.
		if (statisticsItems.size() == 0
				|| statisticsItems.get(statisticsItems.size() - 1).sendCount != sId) {
			MediaChannelStatisticsItem item = new MediaChannelStatisticsItem();
			item.sendCount = sId;
			statisticsItems.add(item);
			YLog.info(this, "Add new static item for sid "+sId);
		}
		int size = statisticsItems.size() - 1;
		statisticsItems.get(size).recvCount = recId;
		statisticsItems.get(size).lostCount = lostId;
		statisticsItems.get(size).errorCount = acc;
		statisticsItems.get(size).timestamp = System.currentTimeMillis();
		
		// Logs every row on each call, so the log output grows with the list.
		for(int i = 0; i < statisticsItems.size(); i++) {
			MediaChannelStatisticsItem item = statisticsItems.get(i);
			YLog.info(this, "Static item "+(i+1)+" timStamp "+item.timestamp+" sid "+item.sendCount+" rtt "+item.recvCount+" lac "+item.lostCount+" acc "+item.errorCount);
		}
	}
}
