/*
 * Holds an event payload that carries a URL string, wrapped in the nested RtspCode class.
 */
package com.duowan.live.qrscan;

public class QrScanEvent {

	public static class RtspCode  {

		public String url;
		
		public RtspCode(String url) {
			this.url = url;
		}

	}

}
