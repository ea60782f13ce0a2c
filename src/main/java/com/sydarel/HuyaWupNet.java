/*
 * Posts a WUP payload over HTTP on a new thread per call, choosing the developer or normal URL at
 * send time. The response bytes go to an optional callback, which runs on that worker thread.
 */
package com.sydarel;

import com.sydarel.util.HuyaWupUrlUtil;

public class HuyaWupNet {

	static String url = "http://wup.service.example";
	static String urlDev = "http://203.0.113.10:8084";
	static void sendWup(final byte[] data, final HttpUtilCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strUrl = HuyaAuth.getInstance().isDeveloper() ? urlDev : url;
				byte[] ret = HuyaWupUrlUtil.post(strUrl, data);
				if (callBack != null) {
					callBack.response(ret);
				}
			}
		}).start();
	}


	public interface HttpUtilCallBack {
		void response(byte[] result);
	}
}
