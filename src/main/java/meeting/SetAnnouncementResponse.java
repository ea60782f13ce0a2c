/*
 * Wraps one SetMakeFriendsAnnouncementRsp in a final field set by the constructor.
 */
package meeting;

import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;

public class SetAnnouncementResponse {
	public final SetMakeFriendsAnnouncementRsp rsp;

	public SetAnnouncementResponse(SetMakeFriendsAnnouncementRsp rsp) {
		this.rsp = rsp;
	}
}
