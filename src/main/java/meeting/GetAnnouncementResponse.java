/*
 * Wraps one GetMakeFriendsAnnouncementRsp in a final field fixed by the constructor.
 */
package meeting;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;

public class GetAnnouncementResponse {
	public final GetMakeFriendsAnnouncementRsp rsp;

	public GetAnnouncementResponse(GetMakeFriendsAnnouncementRsp rsp) {
		this.rsp = rsp;
	}
}
