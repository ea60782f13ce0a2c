/*
 * Event types passed between the media SDK and listeners; MediaSDKACK carries a success flag.
 */
package com.duowan.live.one.module.huyasdk;

public class HuyaSdkCallback {
	public static class MediaSDKReady {

	}
	
	public static class MediaSDKACK {
		public boolean mSuccess;

		public MediaSDKACK(boolean succcess) {
			this.mSuccess = succcess;
		}
	}

	public static class GetPInfoFromVGResp {

	}

}
