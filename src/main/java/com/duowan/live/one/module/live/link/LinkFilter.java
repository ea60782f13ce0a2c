/*
 * Rejects outdated link updates by keeping the latest accepted version for each session id.
 */
package com.duowan.live.one.module.live.link;

import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

/**用来过滤不合法(过时的)连麦*/
public class LinkFilter {

	private static final String TAG = LinkFilter.class.getSimpleName();

	private Map<Long, Integer> mMapFilter = new HashMap<Long, Integer>();
	
	/** true if valid */
	public boolean isValid(long sessionId, int version) {
		boolean valid = false;
		Integer lastVer = mMapFilter.get(sessionId);
		// Equal or higher versions pass and are stored; only a strictly lower one fails. For
		// example, after version 3, versions 3 and 5 pass and 2 fails.
		if (null != lastVer && lastVer > version) {
			L.error(TAG, "isValid false, lastVer=%d, currVer=%d", lastVer, version);
		} else {
			mMapFilter.put(sessionId, version);
			valid = true;
		}
		return valid;
	}

}
