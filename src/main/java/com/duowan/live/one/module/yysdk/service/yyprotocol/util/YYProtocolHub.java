/*
 * Routes incoming packets to per-uri handlers. regAppId decides which srvIds are accepted, and
 * regProto pairs each uri with a Marshallable class and a Slot. dispatch then parses the header
 * into one reused Request, lets callbacks stop dispatch at two points, builds the class registered
 * for the uri, unmarshalls the body into it and passes it to the uri's Slot. Only instance() is
 * synchronized; the maps, sets, lists and the reused Request have no locking.
 */
package com.duowan.live.one.module.yysdk.service.yyprotocol.util;

import android.util.SparseArray;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.event.Slot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.Utils;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Request;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 按 uri 注册协议类及处理方法，并将收到的数据解包后分发。
 */
public class YYProtocolHub{

	private static final String TAG = "YYProtocolHub";
	/**
	 * Subtracted from a uri before the shift that yields the app id.
	 */
	private int mSvid = 0;

	/**
	 * Filled together with mProtoList under the same uri key by regProto.
	 */
	private SparseArray<Slot> mProtoHandlers;
	private SparseArray<Class<? extends Marshallable>> mProtoList;

	private YYProtocolHub(int svid) {
		mSvid = svid;
		mProtoHandlers = new SparseArray<Slot>();
		mProtoList = new SparseArray<Class<? extends Marshallable>>();
		mAppIds = new HashSet<>();

		mDispatchCallbacks = new ArrayList<>();
		mDispatchCallBackForNonUri = new ArrayList<>();
	}

	private List<IDispatchCallback> mDispatchCallbacks;
	private List<IDispatchCallBackForNonUri> mDispatchCallBackForNonUri;

	public void addDispatchCallback(IDispatchCallback callback) {
		mDispatchCallbacks.add(callback);
	}

	public void removeDispatchCallback(IDispatchCallback callback) {
		mDispatchCallbacks.remove(callback);
	}

	public void addDispatchCallback(IDispatchCallBackForNonUri callback) {
		mDispatchCallBackForNonUri.add(callback);
	}

	public void removeDispatchCallback(IDispatchCallBackForNonUri callback) {
		mDispatchCallBackForNonUri.remove(callback);
	}

	private static YYProtocolHub mInstance;
	/**
	 * Creates the single hub lazily; synchronized so two first calls cannot build two instances.
	 */
	public static synchronized YYProtocolHub instance() {
		if ( mInstance == null ) {
			mInstance = new YYProtocolHub(88);
		}
		return mInstance;
	}

	public void regProto(final int uri, Class<? extends Marshallable> protoClass, final Object handle, final String method) {
		regProto(uri, protoClass, handle, method, false);
	}

	/**
	 * The four-argument overload passes false for isPostMain, which goes straight to the Slot.
	 */
	public void regProto(final int uri, Class<? extends Marshallable> protoClass, final Object handle, final String method, final Boolean isPostMain) {
		// The puts below run after this check whatever its result, so a repeated uri replaces the
		// earlier class and handler unless crashIfDebug stops execution.
		if (mProtoList.get(uri) != null || mProtoHandlers.get(uri) != null) {
			ArkUtils.crashIfDebug("can not register single uri more than once!");
		}
		mProtoList.put(uri, protoClass);
		mProtoHandlers.put(uri, new Slot(handle, isPostMain, method, protoClass));
	}

	private Set<Integer> mAppIds;

	public void regAppId(int appId) {
		mAppIds.add(appId);
	}

	public void unRegAppId(int appId) {
		mAppIds.remove(appId);
	}

	/**
	 * Returns the live set rather than a copy, so changes made by callers change which srvIds
	 * dispatch accepts.
	 */
	public Set<Integer> appIds() {
		return mAppIds;
	}

	/**
	 * Package-private; created on the first accepted packet and reloaded for each later one, so
	 * any earlier contents are overwritten.
	 */
	Request mRequest;
	/**
	 * 消息分发，复用同一个 Request 解析 uri 和消息体
	 * @param srvId
	 * @param data
	 */
	public void dispatch(int srvId, byte[] data) {
		if ( mAppIds.contains(srvId) ) {
			for (IDispatchCallBackForNonUri callback : mDispatchCallBackForNonUri) {
				// The first callback returning true ends dispatch before the header is parsed, and
				// later callbacks are not asked.
				if (callback.aboutToUnmarshall(srvId, data)) {
					return;
				}
			}
			if ( mRequest == null ) {
				mRequest = new Request(data);
			} else {
				mRequest.reload(data);
			}
			// head() runs before getUri() and getPackData() read from the request.
			mRequest.head();
			int uri = mRequest.getUri().toInt();
			int totalSize = data.length;
			dispatch(srvId, uri, mRequest);
		}
	}

	private void dispatch(int srvId, int uri, Request request) {
		if ( !mAppIds.contains(srvId) ) {
			return;
		}
		// With mSvid 88 and uri 856: (856 - 88) >> 8 = 3, and the check below rebuilds (3 << 8) +
		// 88 = 856; the log lines print this app id in the slot labelled uri.
		int appId = (uri - mSvid) >> 8;
		Unpack pk = request.getPackData();
		for(IDispatchCallback callback: mDispatchCallbacks) {
			// Callbacks receive the full uri in the parameter named appId; the first one returning
			// true skips unmarshalling and the handler.
			if(callback.aboutToUnmarshall(srvId, uri, pk)) {
				return;
			}
		}

		// Null when no class is registered for the uri or the class cannot be instantiated.
		Marshallable proto = unmarshal(uri, pk);
		if ( proto == null ) {
			Utils.dwAssert((appId << 8) + mSvid == uri);
			L.info(TAG, "unknown proto, (srvId, uri) = (%d, %d)", srvId, appId);
			return;
		}
		L.info(TAG, "dispatch (srvId, uri) = (%d, %d)", srvId, appId);

		// Looked up under the same uri as the class, so it exists whenever regProto registered
		// both.
		Slot handle = mProtoHandlers.get(uri);
		if ( handle != null ) {
			handle.receive(proto);
		}
	}

	private Marshallable unmarshal(int uri, Unpack pk) {
		Class<? extends Marshallable> protoClass = mProtoList.get(uri);
		if (protoClass == null) {
			return null;
		}
		Marshallable proto;
		try {
			// Reflection needs an accessible no-argument constructor; when it fails, the error is
			// printed and the packet is dropped.
			proto = protoClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		// Reads the body from the Unpack positioned by the Request; anything it throws propagates
		// out of dispatch.
		proto.unmarshall(pk);
		return proto;
	}

	public interface IDispatchCallback{
		/**
		 * @return returns true to stop further dispatching
		 */
		boolean aboutToUnmarshall(int srvId,int appId, Unpack pk);
	}

	/**
	 * Sees the raw bytes before any header parsing or Request reuse.
	 */
	public interface IDispatchCallBackForNonUri {
		/**
		 * @return returns true to stop further dispatching
		 */
		boolean aboutToUnmarshall(int srvId, byte[] data);
	}
}
