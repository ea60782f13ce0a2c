/*
 * Wraps one ClearMFCharmRsp in a final field fixed at construction.
 */
package meeting;

import com.duowan.HUYA.ClearMFCharmRsp;

public class ClearCharmResponse {
	public final ClearMFCharmRsp rsp;

	public ClearCharmResponse(ClearMFCharmRsp rsp) {
		this.rsp = rsp;
	}
}
