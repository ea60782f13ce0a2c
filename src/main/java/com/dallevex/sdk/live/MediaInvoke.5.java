package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

public class MediaInvoke {

    /**
     * Payload is evtType 617 followed by the uid as int64. The 617 here must match the id
     * setLocalAnonymousUid puts on the event.
     */
    public static class MIESetLocalAnonymousUid extends HPMarshaller {
        private long localAnonymousUid;
		public final int evtType;

        public MIESetLocalAnonymousUid(long uid) {
            evtType = 617;
			localAnonymousUid = uid;
        }

        @Override
        public byte[] marshall() {
            // evtType is always pushed first, so each payload starts with its own event id.
            pushInt(this.evtType);
            pushInt64(localAnonymousUid);
            return super.marshall();
        }
    }
	
	/**
	 * Same layout as MIESetOnUiBegin: int, bool, then two int64. Only evtType 481 versus 445 tells
	 * the two apart.
	 */
	public static class MIESetOnBusinessBegin extends HPMarshaller {
	  private boolean begin;
	  private long timestamp;
	  private long streamId;
	  public final int evtType;

	  public MIESetOnBusinessBegin(boolean begin, long timestamp, long streamId) {
		  this.evtType = 481;
		  this.begin = begin;
		  this.timestamp = timestamp;
		  this.streamId = streamId;
	  }

	  @Override
	  public byte[] marshall() {
		  pushInt(this.evtType);
		  pushBool(begin);
		  pushInt64(this.timestamp);
		  pushInt64(this.streamId);

		  return super.marshall();
	  }
	}

  /**
   * Layout is evtType 445, the begin flag, then timestamp and streamId as int64. setOnUiBegin must
   * use the same id.
   */
  public static class MIESetOnUiBegin extends HPMarshaller {
	private boolean begin;
	private long timestamp;
	private long streamId;
	public final int evtType;

	public MIESetOnUiBegin(boolean begin, long timestamp, long streamId) {
		this.evtType = 445;
		this.begin = begin;
		this.timestamp = timestamp;
		this.streamId = streamId;
	}

	@Override
	public byte[] marshall() {
		pushInt(this.evtType);
		pushBool(begin);
		pushInt64(this.timestamp);
		pushInt64(this.streamId);
		return super.marshall();
	}
}

	/**
	 * Layout is evtType, status as int, then speakerId, groupid and streamid as int64, in that
	 * order.
	 */
	public static class MIESetHardDecoderStatus extends HPMarshaller {
  	        public final int evtType;
  	        private int status;
  	        private long speakerId;
  	        private long groupid;
  	        private long streamid;

  	        public MIESetHardDecoderStatus(int status, long speakerid, long groupid, long streamid) {
  		    evtType = 439;
  		    this.status = status;
		    this.speakerId = speakerid;
		    this.groupid = groupid;
		    this.streamid = streamid;
  	        }

  	        @Override
  	        public byte[] marshall() {
  		    pushInt(evtType);
  		    pushInt(this.status);
  		    pushInt64(this.speakerId);
		    pushInt64(this.groupid);
		    pushInt64(this.streamid);
  		    return super.marshall();
  	         }
  	      }

    /**
     * Layout is evtType, appId, the config map with String values, then streamId.
     */
    public static class MIESetP2PConfigs extends HPMarshaller {
        private int appId;
        public long streamId;
        public Map<Integer, String> configs;
        public final int evtType;

        /**
         * The map is kept by reference. Changes the caller makes before marshall() runs appear in
         * the payload.
         */
        public MIESetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            this.evtType = 332;
            this.appId = appId;
            this.streamId = streamId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            // The map goes out before streamId, unlike the constructor's argument order. The byte
            // layout follows push order, not field or argument order, so keep this sequence.
            pushMap(configs, String.class);
            pushInt64(this.streamId);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, appId, the JSON text as bytes, then streamID.
     */
    public static class MIESetJsonConfigs extends HPMarshaller {
        private int appId;
        private long streamID;
        public String jsonConfigs;
        public final int evtType;

        public MIESetJsonConfigs(int appId, String jsonConfigs, long streamId) {
            this.evtType = 340;
            this.appId = appId;
            this.jsonConfigs = jsonConfigs;
            this.streamID = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            // getBytes() with no charset uses the platform default encoding. jsonConfigs must be
            // non-null or this throws NullPointerException.
            pushBytes(jsonConfigs.getBytes());
            pushInt64(this.streamID);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, appId, then the map with Integer values.
     */
    public static class MIESetConfigs extends HPMarshaller {
        private int appId;
        public Map<Integer, Integer> configs;
        public final int evtType;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            this.evtType = 328;
            this.appId = appId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushInt(this.appId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Layout is evtType, the Integer-valued map, then the String-valued map. Swapping the two
     * pushes changes the layout.
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public Map<Integer, Integer> intDatas;
        public Map<Integer, String> stringDatas;
        public final int evtType;

        /**
         * Both maps are kept by reference, not copied.
         */
        public MIESetExtraAnchorBroadcastData(final Map<Integer, Integer> intData, final  Map<Integer, String> stringData) {
            this.evtType = 325;
            this.intDatas = intData;
            this.stringDatas = stringData;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

	/**
	 * Three ints: evtType 305, the key, then the value.
	 */
	public static class MIESetCommonConfig extends HPMarshaller {
	  private int configKey;
	  private int configVal;
	  public final int evtType;

	  public MIESetCommonConfig(int key, int val) {
		evtType = 305;
		configKey = key;
		configVal = val;
	  }

	  @Override
	  public byte[] marshall() {
		pushInt(evtType);
		pushInt(configKey);
		pushInt(configVal);
		return super.marshall();
	  }
	}

    /**
     * Result of every factory in this class: evtType is the event id and data is the marshalled
     * payload. The defaults are 0 and a one-byte array, so data is never null on a fresh instance.
     */
    public static class MediaInvokeEvent {
        public int evtType = 0;
        public byte[] data = new byte[1];
    }

    /**
     * Every factory below follows one pattern. It builds the marshaller and sets event.evtType
     * before the try, so the catch can log it. It then marshals into a 4096-byte MshBuffer from
     * MediaByteBufferPool, releases the buffer and returns the event. Any exception is logged
     * under the "MeidaSdk" tag and becomes a null return, so callers must check for null.
     */
    public static MediaInvokeEvent setVPList(final long topSid, final int mode, final byte[] vplist, final byte[] vphost, final long subSid, final byte[] reserve) {
        HPMarshaller encoder = new MIESetVPList(topSid, mode, vplist, vphost, subSid, reserve);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 20;
        try {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();

            return event;
        }
        catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setPlayCodeRate(final long subid, final byte[] rate, final long flag) {
        HPMarshaller encoder = new MIESetPlayCodeRate(subid, rate, flag);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 507;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setUidMute(long topid, int mediaType, int isMute) {
        HPMarshaller encoder = new MIESetUidMute(topid, mediaType, isMute);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 450;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setPlaybackMode(final long topid, final int speed, final byte[] loop) {
        HPMarshaller encoder = new MIEVodSetPlaybackMode(topid, speed, loop);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 449;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setRecorderConfigs(final String filepath, int appid, long topid) {
        HPMarshaller encoder = new MIESetRecorderConfigs(filepath, appid, topid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 509;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setUserInfo(int appid, final String userinfo, final long topid, final int role, final int platform, final int clientType, final long longsid, final byte[] auth, final int guid) {
        HPMarshaller encoder = new MIESetUserInfo(appid, userinfo, topid, role, platform, clientType, longsid, auth, guid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 442;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

    public  static MediaInvokeEvent setStreamConfigsInfo(final int appId, final Map<Integer, Integer> streamConfig, long streamId) {
        HPMarshaller encoder = new MIESetStreamConfigs(appId, streamConfig, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 337;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public static MediaInvokeEvent setRtmpFlowControlPolicy(long streamId, int policy) {
		HPMarshaller encoder = new MIERtmpPolicy(streamId, policy);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 338;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setFlvParam(final int appId, final long streamId, final int width, final int height,
											   final byte[] videoCodecId, final int frameRate, final int videoDataRate, final byte[] extraInfo,
											   final boolean isUws, final Map<String, String> actList) {
		HPMarshaller encoder = new MIESetFlvParam(appId, streamId, width, height, videoCodecId, frameRate, videoDataRate, extraInfo, isUws, actList);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 323;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    public  static MediaInvokeEvent setRealtimePath(final byte[] path) {
        HPMarshaller encoder = new MIERealtimeCachePath(path);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 506;
        // path must not be null. This log runs before the try, so a null escapes as a
        // NullPointerException instead of a null return. Concatenating a byte[] prints its type
        // and identity hash, not its bytes.
        YCLog.info("MeidaSdk", "setRealtimePath:" + path.toString());
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public  static MediaInvokeEvent setStreamName(final byte[] name, long streamId, final byte[] extraInfo) {
		HPMarshaller encoder = new MIESetStreamName(name, streamId, extraInfo);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 23;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    /**
     * Unlike the other factories, the buffer size here depends on the map size.
     */
    public static MediaInvokeEvent setStreamMessages(long subSid, int appId, Map<Integer, HYConstant.HyStreamMessage> messages) {
        HPMarshaller encoder = new MIESetStreamMessages(subSid, appId, messages);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 610;
        try
        {
	    // buffer grows with the number of messages
	    int size = 4096;
	    // An empty map keeps the base 4096 bytes. Otherwise capacity is 4096 per message, so 3
	    // messages give 12288. The int product overflows from 524288 messages on. A null map
	    // throws at size() inside the try, so the method returns null.
	    if (messages.size() != 0)
		size *= messages.size();

            MshBuffer buffer = new MshBuffer(size, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	public static MediaInvokeEvent setPreloadCachePath(final byte[] path) {
		HPMarshaller encoder = new MIESetPreloadCachePath(path);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1201;
		// As in setRealtimePath, a null path throws here outside the try and reaches the caller.
		// The log shows the array's identity, not its contents.
		YCLog.info("MeidaSdk", "setPreloadCachePath:" + path.toString());
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setPreloadParams(final int level, long param) {
		HPMarshaller encoder = new MIESetPreloadParams(level, param);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1202;
		YCLog.info("MeidaSdk", "setPreloadParams:" + level + " param: " + param);
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setPingHostResult(final long id, final int bestDelay, final int avgDelay, final boolean isSuccess) {
		HPMarshaller encoder = new MIESetPingHostResult(id, bestDelay, avgDelay, isSuccess);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 1260;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	public static MediaInvokeEvent setSdkHeartbeatReport(final long topSid, Map<String, String> report) {
		HPMarshaller encoder = new MIESetSdkHeartbeatReport(topSid, report);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 624;
		try
		{
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    public  static MediaInvokeEvent setPublisherConfigsInfo(final int appId, long streamId, final Map<Integer, Integer> streamConfig) {
        HPMarshaller encoder = new MIESetPublisherConfigs(appId, streamId, streamConfig);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 468;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            // This is logged only after a successful marshal. Failures log through the catch
            // instead.
            YCLog.info("MeidaSdk", "setPublisherConfigsInfo, evtType:" + event.evtType);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	/**
	 * Event id 445 must equal MIESetOnUiBegin.evtType.
	 */
	public static MediaInvokeEvent setOnUiBegin(boolean begin, long timestamp, long streamId) {
		HPMarshaller marshaller = new MIESetOnUiBegin(begin, timestamp, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 445;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception e) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

	/**
	 * Event id 481 must equal MIESetOnBusinessBegin.evtType.
	 */
	public static MediaInvokeEvent setOnBusinessBegin(boolean begin, long timestamp, long streamId) {
		HPMarshaller marshaller = new MIESetOnBusinessBegin(begin, timestamp, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 481;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		} catch (Exception e) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

  /**
   * Event id 439 must equal MIESetHardDecoderStatus.evtType.
   */
  public static MediaInvokeEvent setHardDecoderStatus(final int status,final long speakerId,final long groupId, final long streamId) {
		HPMarshaller encoder = new MIESetHardDecoderStatus(status, speakerId, groupId, streamId);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 439;
		try  {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = encoder.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex) {
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

    /**
     * Event id 617 must equal MIESetLocalAnonymousUid.evtType.
     */
    public static MediaInvokeEvent setLocalAnonymousUid(long uid) {
        HPMarshaller encoder = new MIESetLocalAnonymousUid(uid);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 617;

        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 340 must equal MIESetJsonConfigs.evtType.
   */
  public static MediaInvokeEvent setJsonConfigsInfo(final int appId, final String jsonConfigs, long streamId) {
        HPMarshaller encoder = new MIESetJsonConfigs(appId, jsonConfigs, streamId);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 340;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            // The full JSON text is logged, and only on success, so log size grows with the
            // config.
            YCLog.info("MeidaSdk", "setJsonConfigsInfo, jsonConfigs:" + jsonConfigs);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 332 must equal MIESetP2PConfigs.evtType. Note that streamId comes before configs here
   * but after them on the wire.
   */
  public  static MediaInvokeEvent setP2PConfigsInfo(final int appId, long streamId, final Map<Integer, String> configs) {
        HPMarshaller encoder = new MIESetP2PConfigs(appId, streamId, configs);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 332;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            YCLog.info("MeidaSdk", "setP2PConfigsInfo, evtType:" + event.evtType);
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

  /**
   * Event id 328 must equal MIESetConfigs.evtType.
   */
  public  static MediaInvokeEvent setConfigsInfo(final int appId, final Map<Integer, Integer> configs) {
        HPMarshaller encoder = new MIESetConfigs(appId, configs);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 328;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

 /**
  * Event id 325 must equal MIESetExtraAnchorBroadcastData.evtType.
  */
 public  static MediaInvokeEvent setExtraAnchorBroadcastData(final Map<Integer, Integer> intData, final Map<Integer, String> stringData) {
        HPMarshaller encoder = new MIESetExtraAnchorBroadcastData(intData, stringData);
        MediaInvokeEvent event = new MediaInvokeEvent();
        event.evtType = 325;
        try
        {
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = encoder.HPmarshall(buffer);
            buffer.freeBuffer();
            return event;
        }
        catch (Exception ex)
        {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
    }

	/**
	 * Event id 305 must equal MIESetCommonConfig.evtType.
	 */
	public static MediaInvokeEvent setCommonConfigInfo(int configKey, int configVal) {
		HPMarshaller marshaller = new MIESetCommonConfig(configKey, configVal);
		MediaInvokeEvent event = new MediaInvokeEvent();
		event.evtType = 305;
		try {
			MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
			event.data = marshaller.HPmarshall(buffer);
			buffer.freeBuffer();
			return event;
		}
		catch (Exception ex)
		{
			YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
			return null;
		}
	}

}
