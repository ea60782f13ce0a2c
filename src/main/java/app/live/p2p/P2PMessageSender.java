/*
 * Static fire-and-forget senders for client messages. Each builds a request stamped with the
 * current user id and passes it to the IMultiLiveWup service. Both subscribe and observe on the
 * default scheduler and return nothing. Failures are only logged, along with the caller's extra
 * text, so callers never learn whether delivery succeeded.
 */
package app.live.p2p;

import com.duowan.HUYA.ClientP2PMessage;
import com.duowan.HUYA.ClientP2PSendMessageReq;
import com.duowan.HUYA.ClientP2PSendMessageRsp;
import com.duowan.HUYA.DeliverByGuidsFromClientReq;
import com.duowan.HUYA.DeliverByGuidsFromClientRsp;
import com.duowan.HUYA.HuyaClientInteractiveMsg;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.multilive.wup.IMultiLiveWup;
import com.dallevex.mtp.hyns.NS;

import app.codec.JceEncoder;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

import java.util.ArrayList;

/**
  WUP异步协议发送工具
 */
public class P2PMessageSender {

	public static final String tag = "a";
	public static String getTag(){
		return tag;
	}
	/**
	 * Wraps the payload and its uri into a message addressed to the given destination connection
	 * ids; a successful response is ignored.
	 */
	public static void sendP2PMessage(final String sAppId,int iUri,byte[] vData, ArrayList<String> vDestConnectId,final String extra) {
		ClientP2PMessage message = new ClientP2PMessage();
		message.iUri = iUri;
		message.vData = vData;

		ClientP2PSendMessageReq req = new ClientP2PSendMessageReq();
		req.sAppId = sAppId;
		req.tId = UserApi.getUserId();
		req.tMsg = message;
		req.vDestConnectId = vDestConnectId;

		NS.get(IMultiLiveWup.class)
				.sendP2PMessage(req)
				.subscribeOn(RxSchedulers.defaultScheduler())
				.observeOn(RxSchedulers.defaultScheduler())
				.subscribe(new EmptyObserver<ClientP2PSendMessageRsp>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						L.error(getTag(), "onError: " + e.getMessage() + " , "+extra);
					}
				});

	}

	/**
	 * The caller's uri and payload are encoded with JceEncoder into the request body. The outer
	 * request always carries the fixed uri 1130100, whatever the argument. Success logs the
	 * response's sMsg.
	 */
	public static void deliverByGuids(int iUri, byte[] vMsg, ArrayList<String> vGuids,final String extra) {
		DeliverByGuidsFromClientReq req =
				new DeliverByGuidsFromClientReq();
		req.tId = UserApi.getUserId();
		req.vGuids = vGuids;

		req.iUri = 1130100;

		HuyaClientInteractiveMsg msg = new HuyaClientInteractiveMsg();
		msg.iUri = iUri;
		msg.vMsg = vMsg;
		req.vMsg = JceEncoder.encode(msg);

		NS.get(IMultiLiveWup.class)
				.deliverByGuids(req)
				.subscribeOn(RxSchedulers.defaultScheduler())
				.observeOn(RxSchedulers.defaultScheduler())
				.subscribe(new EmptyObserver<DeliverByGuidsFromClientRsp>() {

					@Override
					public void onNext(DeliverByGuidsFromClientRsp o) {
						super.onNext(o);
						L.info(getTag(), "deliverByGuidsFromClient success "+o.sMsg);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						L.error(getTag(), "onError: " + e.getMessage() + " , "+extra);
					}
				});
	}

}
